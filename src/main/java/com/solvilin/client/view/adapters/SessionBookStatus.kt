/*
 * Booking states whose value strings are compared with a session's bookingStatus.
 */
package com.solvilin.client.view.adapters

enum class SessionBookStatus(val value: String) {
    Available("Available"),
    Booked("Booked"),
    InEligible("InEligible")
}
