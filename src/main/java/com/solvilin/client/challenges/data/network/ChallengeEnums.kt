/*
 * String constants sent as analytics values; each enum keeps its exact text in value.
 */
package com.solvilin.client.challenges.data.network

enum class Actions(val value: String) {
    ActivateChallengeClick("activate_challenge_click")
}

enum class AppScreen(val value: String) {
    Home("home")
}

enum class SourceType(val value: String) {
    Activate("activate")
}
