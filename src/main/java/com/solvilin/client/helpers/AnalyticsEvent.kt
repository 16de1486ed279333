/*
 * Gathers the fixed error-type labels sent with analytics events, one constant per category.
 */
package com.solvilin.client.helpers

/**
 * Each value is its category name plus an _error suffix, so the bare names in the list below
 * differ from the sent strings.
 */
object AnalyticsEvent {
    // Error types (invalid_parameter | network | refresh_token | unauthorized | url | json | server)
    const val INVALID_PARAMETER_ERROR = "invalid_parameter_error"
    const val NETWORK_ERROR = "network_error"
    const val REFRESH_TOKEN_ERROR = "refresh_token_error"
    const val UNAUTHORIZED_ERROR = "unauthorized_error"
    const val URL_ERROR = "url_error"
    const val JSON_ERROR = "json_error"
    const val SERVER_ERROR = "server_error"
}
