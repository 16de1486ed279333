package com.solvilin.client.data.response

/**
 * errorType is an ordinal of NetworkResponseErrorType, apiType an ordinal of ApiType.
 */
data class NetworkResponseErrorInfo(val errorType: Int, val apiType: Int, val errorDescription: String)

enum class NetworkResponseErrorType { NoConnection, NoData, LogicalError, LogOut }

enum class ApiType { FavoriteSite, SiteList }
