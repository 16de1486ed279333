/*
 * Sends one Firebase Analytics event, challenge_event, with four string parameters carrying the
 * given action, screen, package name and label.
 */
package com.solvilin.client.challenges.helpers

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.solvilin.client.OFSApplication

object ChallengeUtils {

    fun logChallenge(action: String, screen: String, packageName: String, extra: String) {
        val bundle = Bundle()
        bundle.putString("event_action", action)
        bundle.putString("screen_name", screen)
        bundle.putString("package_name", packageName)
        bundle.putString("event_label", extra)
        // Reads OFSApplication.context, so this must run after Application.onCreate has set it.
        FirebaseAnalytics.getInstance(OFSApplication.context).logEvent("challenge_event", bundle)
    }
}
