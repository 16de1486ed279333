/*
 * Carries one integer error code; equality compares that code alone.
 */
package com.solvilin.client.data.response

data class ErrorInfo(val errorCode: Int)
