/*
 * An empty ViewModel with no state or behaviour of its own.
 */
package com.solvilin.client.viewmodel.home

import androidx.lifecycle.ViewModel

class HomeViewModel : ViewModel()
