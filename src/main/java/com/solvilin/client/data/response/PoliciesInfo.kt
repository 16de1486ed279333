/*
 * A named policy whose checked flag starts false and can change later.
 */
package com.solvilin.client.data.response

data class PoliciesInfo(val policyName: String, var policyChecked: Boolean = false)
