/*
 * Keeps the application Context in a static field, set in onCreate, for code with no Context of
 * its own.
 */
package com.solvilin.client

import android.app.Application
import android.content.Context

class OFSApplication : Application() {

    companion object {
        lateinit var context: Context
    }

    override fun onCreate() {
        super.onCreate()
        context = applicationContext
    }
}
