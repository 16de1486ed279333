/*
 * Two immutable session records; the upcoming-session one also carries a site id.
 */
package com.solvilin.client.data.response

data class SessionInfo(val sessionID: String, val sessionDate: String, val bookingStatus: String)

data class UpcomingInstructorSessions(
    val sessionID: String,
    val sessionDate: String,
    val siteID: String,
    val bookingStatus: String
)
