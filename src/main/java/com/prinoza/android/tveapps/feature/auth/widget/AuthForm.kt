/*
 * Lays out the shared auth form: a full-size box below the header space, holding a white scrolling
 * column with the title, the step mark and the caller's fields, with the caller's alert drawn over
 * it. On tablets the column wraps its content and is centred; on phones it fills the screen and
 * starts at the top.
 */
package com.prinoza.android.tveapps.feature.auth.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.prinoza.android.tveapps.R
import com.prinoza.android.tveapps.feature.auth.AuthUIConstant
import com.prinoza.android.tveapps.feature.common.ui.styles.SVODLoginTextStyles
import com.prinoza.android.tveapps.utils.isTablet

/**
 * The white, scrolling form below the auth header that the sign-in and create-account steps share, with
 * [alert] laid over it.
 */
@Composable
fun AuthForm(title: String, alert: @Composable BoxScope.() -> Unit, content: @Composable ColumnScope.() -> Unit) {
    // navigationBarsPadding and imePadding shrink the box, so the bottom of the form stays above
    // the navigation bar and the keyboard.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = dimensionResource(R.dimen.auth_header_space))
            .navigationBarsPadding()
            .imePadding(),
        contentAlignment = if (isTablet()) Alignment.Center else Alignment.TopCenter
    ) {
        // The white background comes before the padding, so it covers the padded edges;
        // verticalScroll also comes first, so the padding scrolls with the fields.
        Column(
            modifier = Modifier
                .background(colorResource(R.color.white))
                .let { if (isTablet()) it else it.fillMaxSize() }
                .verticalScroll(rememberScrollState())
                .padding(horizontal = if (isTablet()) AuthUIConstant.tabletContentHorizontalPadding else 20.dp)
                .padding(bottom = if (isTablet()) AuthUIConstant.tabletContentBottomPadding else 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(31.dp))
            Text(text = title, style = SVODLoginTextStyles.title)
            Spacer(modifier = Modifier.height(20.dp))
            StepMark()
            Spacer(modifier = Modifier.height(30.dp))
            content()
        }
        // Drawn after the column, so the alert sits on top of the form.
        alert()
    }
}
