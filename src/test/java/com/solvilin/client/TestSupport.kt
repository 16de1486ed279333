package com.solvilin.client

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import org.robolectric.RuntimeEnvironment
import com.solvilin.stub.ApiStubServer
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.robolectric.Shadows.shadowOf

/** The stand-in API server on the port of the apiBaseUrl setting, started once. */
object StubApi {
    val server: ApiStubServer by lazy {
        val context = RuntimeEnvironment.getApplication()
        ApiStubServer(context.getString(R.string.apiBaseUrl).toHttpUrl().port).also { it.start() }
    }
}

/** Runs the main looper until condition holds, while network calls finish on their threads. */
fun waitUntil(condition: () -> Boolean) {
    repeat(200) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(25)
    }
    throw AssertionError("condition not met in time")
}

/** Every text that a view tree shows. */
fun View.texts(): List<String> = when (this) {
    is TextView -> listOf(text.toString())
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> listOf()
}

/** Taps the toolbar's up arrow, the only image button without an id. */
fun Toolbar.tapUp() = (0 until childCount).map(::getChildAt).single { it is ImageButton && it.id == View.NO_ID }.performClick()
