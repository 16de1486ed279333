package com.solvilin.client.viewmodel.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.solvilin.client.data.response.PoliciesInfo

class ContactLessCheckInViewModel : ViewModel() {

    private val checkInEnabled = MutableLiveData<Boolean>()

    /**
     * Whether the check-in button is enabled.
     */
    val isCheckInEnabled: LiveData<Boolean> = checkInEnabled

    fun btnValidate(enabled: Boolean, states: List<Boolean>) {
        checkInEnabled.value = enabled
    }

    /**
     * The check-in button is enabled only when every policy is checked.
     */
    fun validatePolicies(policies: List<PoliciesInfo>) {
        checkInEnabled.value = policies.all { it.policyChecked }
    }
}
