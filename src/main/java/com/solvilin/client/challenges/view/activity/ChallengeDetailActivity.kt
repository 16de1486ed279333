/*
 * Declares an AppCompat screen that adds nothing to the behaviour it inherits.
 */
package com.solvilin.client.challenges.view.activity

import androidx.appcompat.app.AppCompatActivity

class ChallengeDetailActivity : AppCompatActivity()
