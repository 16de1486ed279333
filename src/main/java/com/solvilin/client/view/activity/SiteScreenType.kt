/*
 * Screen modes passed around as strings; SiteChange turns on the favourite stars.
 */
package com.solvilin.client.view.activity

enum class SiteScreenType(val value: String) {
    Sites("Sites"),
    SiteChange("SiteChange")
}
