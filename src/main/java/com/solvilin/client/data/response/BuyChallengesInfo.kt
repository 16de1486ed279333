/*
 * Holds one purchasable challenge entry; matchedPackage may be null.
 */
package com.solvilin.client.data.response

data class BuyChallengesInfo(val title: String, val matchedPackage: String?, val entryID: String)
