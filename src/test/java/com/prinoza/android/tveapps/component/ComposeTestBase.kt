package com.prinoza.android.tveapps.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.test.junit4.createComposeRule
import com.prinoza.android.tveapps.feature.common.ui.AppTheme
import org.junit.After
import org.junit.Rule
import org.koin.core.context.stopKoin

/** Compose rule plus the Koin stop each Robolectric test class needs; content is drawn in [AppTheme]. */
abstract class ComposeTestBase {
    @get:Rule
    val rule = createComposeRule()

    @After
    fun stopApp() = stopKoin()

    fun show(content: @Composable () -> Unit) = rule.setContent { AppTheme(content) }

    /** The test tag applyAccessibilityTag gives an element with this id. */
    fun tag(name: String) = "com.prinoza.android.tveapps:id/$name"
}
