/*
 * Named banner kinds, each carrying its own name as its string value.
 */
package com.solvilin.client.view.fragment

enum class BannerType(val value: String) {
    Banner11("Banner11"),
    Banner21("Banner21"),
    Banner31("Banner31"),
    Banner41("Banner41"),
    BannerAccuroFit("BannerAccuroFit")
}
