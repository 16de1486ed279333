/*
 * The site list response: city rows grouped by state name, plus a Sites list.
 */
package com.solvilin.client.data.response

data class SiteListRowModel(val stateName: String, val cityList: List<City>)

data class SitesListResponse(val siteListRows: List<SiteListRowModel>, val siteList: List<Sites>)
