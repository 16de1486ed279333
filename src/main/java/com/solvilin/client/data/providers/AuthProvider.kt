package com.solvilin.client.data.providers

import java.util.UUID

class AuthProvider {
    /**
     * A new random id each time it is read.
     */
    val salt: String
        get() = UUID.randomUUID().toString()
}
