package com.prinoza.android.tveapps.feature.main

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.Text

/** The launcher activity: hosts the app's screens. */
class MainActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            Text(getString(com.prinoza.android.tveapps.R.string.app_name))
        }
    }
}
