/*
 * Declares an AppCompat activity that adds nothing beyond inherited behaviour.
 */
package com.solvilin.client.view.activity

import androidx.appcompat.app.AppCompatActivity

class SessionDetailActivity : AppCompatActivity()
