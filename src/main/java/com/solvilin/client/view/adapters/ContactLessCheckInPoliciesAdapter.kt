/*
 * Shows check-in policies as rows, each with a clickable "agree" label and a checkbox, and reports
 * the checked state to the view model. Binding builds the label, restores the policy's checked
 * state with the old listener removed, tags the row with its position, then installs a new
 * checked-change listener. That listener keeps both the policy's policyChecked and
 * allCheckBoxStateList in step, then calls either btnValidate or validatePolicies depending on
 * noQuestionCheckIn. It also recolors the row and shows a snackbar with the selected count. The
 * state list must reach a row's position before that row's listener can fire, which the bind step
 * ensures.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView

import com.solvilin.client.R
import com.solvilin.client.data.response.PoliciesInfo
import com.solvilin.client.databinding.ContactlessCheckinPoliciesRowBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.getAvertaSemiBoldFont
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.home.ContactLessCheckInViewModel

class ContactLessCheckInPoliciesAdapter(
    internal val contactLessPoliciesList: ArrayList<PoliciesInfo>,
    val context: Context,
    private var postFields: HashMap<String, Any>,
    private val viewModel: ContactLessCheckInViewModel,
    private val noQuestionCheckIn: Boolean
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Replaced each time onCreateViewHolder runs, so it holds the most recently inflated row;
     * setPendingPoliciesText uses its root only as the snackbar anchor.
     */
    private lateinit var contactLessCheckInPoliciesRowBinding: ContactlessCheckinPoliciesRowBinding
    /**
     * One entry per bound position, taken from its policy on the first bind, and the checked-change
     * listener updates the entry whose index is the row's tag.
     */
    private val allCheckBoxStateList = arrayListOf<Boolean>()


    /**
     * attachToRoot is false because RecyclerView adds the row view to the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        contactLessCheckInPoliciesRowBinding =
            ContactlessCheckinPoliciesRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ChildViewHolder(contactLessCheckInPoliciesRowBinding)
    }

    override fun getItemCount(): Int {
        return contactLessPoliciesList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val contactLessPolicies = contactLessPoliciesList[position]
        val childViewHolder = holder as ChildViewHolder
        val type = context.resources.getString(R.string.labelPolicyAgreeText)
        var policyTypeAndName = ""
        var policyNamePart = ""
        // The constructor's context must be an Activity, or this cast throws ClassCastException.
        val avertaSemiBoldFont =
            getAvertaSemiBoldFont(context as Activity)

        // Long policy names are shortened so the whole label stays within 100 characters
        if ((type + " " + contactLessPolicies.policyName).length > 100) {
            // Only the first 81 characters of the name are kept, followed by "...".
            policyNamePart =
                " " + contactLessPolicies.policyName.substring(0, 81) + "..."
            policyTypeAndName = type + policyNamePart
        } else {
            policyNamePart =
                " " + contactLessPolicies.policyName
            policyTypeAndName = type + policyNamePart
        }

        val spannableStringBuilder = SpannableStringBuilder(policyTypeAndName)

        // Click does nothing; the span only draws the policy name semi-bold and without underline.
        val policyNameClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.typeface = avertaSemiBoldFont
                ds.isUnderlineText = false
            }
        }
        // Tapping the agree text toggles the checkbox, which runs the checked-change listener set
        // below.
        val iAgreeClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                childViewHolder.policyCheckBox.isChecked = !childViewHolder.policyCheckBox.isChecked
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }

        // policyNamePart begins with a space, so this span starts right after the agree text and
        // runs to the end.
        spannableStringBuilder.setSpan(
            policyNameClickableSpan, policyTypeAndName.indexOf(policyNamePart), policyTypeAndName.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The label is built starting with type, so indexOf gives 0 and this span covers exactly
        // the agree text.
        spannableStringBuilder.setSpan(
            iAgreeClickableSpan, policyTypeAndName.indexOf(type), type.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpans, so
        // neither onClick would run.
        childViewHolder.policyText.movementMethod = LinkMovementMethod.getInstance()

        childViewHolder.policyText.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE)
        // Bind always draws the default border; the secondary-color border is drawn only inside
        // the listener.
        setRectangleOutlinedDrawable(
            childViewHolder.policyLayout,
            4,
            getColorCompat(context, R.color.borderColor),
            getColorCompat(context, R.color.bgColor1),
            12f
        )

        // Adds entries only for positions not seen yet, seeded from policyChecked, and never
        // overwrites one. For example, if position 3 is bound first on an empty list, entries for
        // 0, 1, 2 and 3 are added.
        while (allCheckBoxStateList.size <= position) allCheckBoxStateList.add(contactLessPoliciesList[allCheckBoxStateList.size].policyChecked)
        // The old row's listener is dropped first, so showing this policy's state changes nothing.
        childViewHolder.policyCheckBox.setOnCheckedChangeListener(null)
        childViewHolder.policyCheckBox.isChecked = contactLessPolicies.policyChecked

        // The checkbox tag is what the listener reads to find its state-list index.
        childViewHolder.policyText.tag = position
        childViewHolder.policyCheckBox.tag = position

        // Tapping anywhere on the row also toggles the checkbox and so fires the listener.
        childViewHolder.policyLayout.setOnSingleClickListener {
            childViewHolder.policyCheckBox.isChecked = !childViewHolder.policyCheckBox.isChecked
        }

        childViewHolder.policyCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            val pos = buttonView.tag as Int
            allCheckBoxStateList[pos] = isChecked

            if (isChecked) {
                // This write uses the position captured when the row was bound, while the state
                // list uses the tag.
                contactLessPoliciesList[position].policyChecked = true
                if (noQuestionCheckIn) {
                    // Looks only at entries recorded so far: with five policies and rows 0 to 2
                    // bound, checking those three gives true.
                    if (isAllPolicyCheckedOrNot()) {
                        viewModel.btnValidate(true, allCheckBoxStateList)
                    } else {
                        viewModel.btnValidate(false, allCheckBoxStateList)
                    }
                } else {
                    // With questions to answer, the view model gets the whole policy list instead
                    // of a yes/no flag.
                    viewModel.validatePolicies(contactLessPoliciesList)
                }

                // Color.parseColor throws IllegalArgumentException if secondaryColor is not a
                // valid color string.
                childViewHolder.policyCheckBox.buttonTintList =
                    ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor))
                setRectangleOutlinedDrawable(
                    childViewHolder.policyLayout,
                    4,
                    Color.parseColor(ColorHelper.secondaryColor),
                    getColorCompat(context, R.color.bgColor1),
                    12f
                )
            } else {
                contactLessPoliciesList[position].policyChecked = false
                if (noQuestionCheckIn) {
                    // Unchecking means at least one entry is false, so false is passed without
                    // scanning.
                    viewModel.btnValidate(false, allCheckBoxStateList)
                } else {
                    viewModel.validatePolicies(contactLessPoliciesList)
                }

                childViewHolder.policyCheckBox.buttonTintList =
                    ColorStateList.valueOf(getColorCompat(context, R.color.grey40))
                setRectangleOutlinedDrawable(
                    childViewHolder.policyLayout,
                    4,
                    getColorCompat(context, R.color.borderColor),
                    getColorCompat(context, R.color.bgColor1),
                    12f
                )
            }

            // Runs after every checked change, in both branches.
            setPendingPoliciesText()
        }
    }

    /**
     * Holds the three views that onBindViewHolder reads and writes for each row.
     */
    inner class ChildViewHolder(contactLessCheckInPoliciesRowBinding: ContactlessCheckinPoliciesRowBinding) :
        RecyclerView.ViewHolder(contactLessCheckInPoliciesRowBinding.root) {
        val policyLayout: RelativeLayout = contactLessCheckInPoliciesRowBinding.policyLayout
        val policyText: TextView = contactLessCheckInPoliciesRowBinding.policyText
        val policyCheckBox: AppCompatCheckBox = contactLessCheckInPoliciesRowBinding.policyCheckBox
    }

    /**
     * Counts unchecked entries and shows size minus that count. For example, four entries with one
     * unchecked show "3 <labelOf> 4 <labelPoliciesSelected>". Nothing is shown when one or no
     * entry is recorded.
     */
    private fun setPendingPoliciesText() {
        var count = 0
        for (element in allCheckBoxStateList) if (!element) count++
        if (allCheckBoxStateList.size > 1)
            MethodHelper.snackBarShortMessage(
                contactLessCheckInPoliciesRowBinding.root,
                "${allCheckBoxStateList.size - count} ${context.resources.getString(R.string.labelOf)} ${allCheckBoxStateList.size} ${context.resources.getString(
                    R.string.labelPoliciesSelected
                )}"
            )
    }

    /**
     * Returns true on an empty list, since no entry is false.
     */
    private fun isAllPolicyCheckedOrNot(): Boolean {
        for (i in 0 until allCheckBoxStateList.size) {
            if (!allCheckBoxStateList[i])
                return false
        }
        return true
    }

    companion object {
        const val TAG = "ContactLessCheckInPoliciesAdapter"
    }
}
