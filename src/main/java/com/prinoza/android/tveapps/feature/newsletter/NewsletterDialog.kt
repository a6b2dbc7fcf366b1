/*
 * Builds the Compose dialogs for the newsletter feature: a sign-up form that collects and checks
 * an email address, and a message dialog with a single button. Both pass through the private
 * NewsletterDialog wrapper, which supplies the Dialog window, the white Surface, an optional close
 * icon and the title, then runs the caller's content inside its Column. The caller owns
 * visibility: the dismiss paths report showDialog(false), and the caller must stop composing the
 * dialog in response. The sign-up form keeps the typed email and its validity in remembered state
 * and checks the email only when the button is pressed, using the injected isValidEmail.
 */
package com.prinoza.android.tveapps.feature.newsletter

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.prinoza.android.tveapps.R
import com.prinoza.android.tveapps.feature.common.tools.Pixel4Preview
import com.prinoza.android.tveapps.feature.common.tools.PixelCPreview
import com.prinoza.android.tveapps.feature.common.ui.AppTheme
import com.prinoza.android.tveapps.feature.common.ui.clickable
import com.prinoza.android.tveapps.feature.common.ui.styles.TextStyles
import com.prinoza.android.tveapps.utils.onScreenSize
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * Sample dialog data shared by the phone and tablet previews at the end of this file.
 */
internal val previewData = NewsletterFormDialog.Data("ALONE",
  "Get updates on new episodes, sneak peeks, and more!",
  "GOT IT")

@Composable
private fun NewsletterDialog(title: String, showDialog: (Boolean) -> Unit, showCloseIcon: Boolean = true, content: @Composable ColumnScope.() -> Unit) {
  // Back presses and taps outside the dialog only report false through showDialog; the Dialog
  // stays on screen until the caller stops composing it.
  Dialog(onDismissRequest = { showDialog(false) }) {
    Surface(modifier = Modifier.padding(16.dp), color = Color.White) {
      Column(Modifier.padding(8.dp)) {
        if (showCloseIcon) {
          // CloseButton always passes false, so this forwards a dismiss request.
          CloseButton(modifier = Modifier.align(Alignment.End).padding(top = 8.dp, end = 8.dp).size(12.dp)) {
            showDialog(it)
          }
        }

        // The minimum height keeps the content below the title at a steady offset, and
        // wrapContentSize(TopCenter) centres the title horizontally at the top of that space.
        Title(title, modifier = Modifier.heightIn(min = onScreenSize({ 35.dp })).wrapContentSize(Alignment.TopCenter))
        // The content runs in this Column's scope, so its children stack below the title.
        content.invoke(this)
      }
    }
  }
}

@Composable
internal fun SingUpDialog(data: NewsletterFormDialog.Data,
                          showDialog: (Boolean) -> Unit,
                          isValidEmail: (String) -> Boolean,
                          onSignUpClick: ((String) -> Unit)? = null,
                          onPrivacyLinkClick: (() -> Unit)? = null,
                          onTermsLinkClick: (() -> Unit)? = null,
                          onContactLinkClick: (() -> Unit)? = null) {

  // Starts as true, so the error text stays invisible until the first failed submit. Typing does
  // not reset it, so the error stays visible until a later press passes the check.
  var isEmailValid by remember { mutableStateOf(true) }
  var email by remember { mutableStateOf("") }

  // Passes false for showCloseIcon, so this form has no close icon and is dismissed only by back,
  // an outside tap or a valid submit.
  NewsletterDialog(data.title, showDialog, false) {
    Heading()
    InvalidEmail(isEmailValid)
    Email(email) {
      email = it
    }

    NewsletterButton(R.string.newsletter_dialog_subscribe_button) {
      // The result is stored before the branch so that a failed check shows the error. For
      // example, if isValidEmail("") returns false, the dialog stays open and the red text
      // appears. On success, the dismiss request is sent before onSignUpClick receives the email.
      isEmailValid = isValidEmail(email)
      if (isEmailValid) {
        showDialog(false)
        onSignUpClick?.invoke(email)
      }
    }

    // The app name fills the brand placeholder of the legal text.
    LegalInfo(stringResource(R.string.app_name))
    // Links whose handler is null are still drawn, but tapping them invokes nothing.
    SetLinks(
      persistentListOf(Link(R.string.newsletter_dialog_privacy, onPrivacyLinkClick),
        Link(R.string.newsletter_dialog_terms, onTermsLinkClick),
        Link(R.string.newsletter_dialog_contact, onContactLinkClick))
    )
  }
}

@Composable
internal fun MessageDialog(data: NewsletterFormDialog.Data, showDialog: (Boolean) -> Unit, acceptClick: (() -> Unit)? = null) {
  // Unlike the sign-up form, this dialog takes its close icon setting from the data.
  NewsletterDialog(data.title, showDialog, data.showCloseIcon) {
    MessageInfo(data.message)
    // buttonText is a String, so the String overload of NewsletterButton is used here and no
    // resource lookup happens.
    NewsletterButton(data.buttonText) {
      showDialog(false)
      acceptClick?.invoke()
    }
  }
}

@Composable
internal fun CloseButton(modifier: Modifier, setShowDialog: (Boolean) -> Unit) {
  // Always reports false, so this button can only request a dismiss.
  IconButton(onClick = { setShowDialog(false) }, modifier) {
    Icon(Icons.Filled.Close, contentDescription = stringResource(R.string.newsletter_dialog_close), tint = Color.Black)
  }
}

@Composable
internal fun Title(title: String, modifier: Modifier) {

  // The given title is formatted into the title string resource, and the whole result is
  // uppercased.
  Text(text = stringResource(R.string.newsletter_dialog_title, title).uppercase(), modifier = modifier.padding(top = 4.dp),
    style = TextStyles.b1Bold.copy(color = Color.Black, fontSize = onScreenSize({ 32.sp })))
}

@Composable
private fun Heading() {
  Text(text = stringResource(R.string.newsletter_dialog_heading),
    modifier = Modifier.padding(start = 8.dp, top = 8.dp, end = 8.dp),
    style = TextStyles.b1Regular.copy(color = Color.Black, fontSize = onScreenSize({ 20.sp })))
}

@Composable
private fun InvalidEmail(isEmailValid: Boolean) {
  // The text is always laid out and only turns transparent when the email is valid, so showing the
  // error does not shift the fields below it.
  Text(text = stringResource(R.string.newsletter_dialog_invalid_email_address),
    modifier = Modifier.padding(start = 8.dp, end = 8.dp).background(Color.White),
    color = if (isEmailValid) Color.Transparent else colorResource(android.R.color.holo_red_light),
    fontSize = 10.sp)
}

@Composable
private fun Email(email: String, onValueChange: (String) -> Unit) {
  // The value is passed on untrimmed, so isValidEmail later receives exactly what was typed.
  TextField(value = email,
    onValueChange = { onValueChange.invoke(it) },
    modifier = Modifier.background(Color.White).padding(start = 8.dp, end = 8.dp).fillMaxWidth(),

    colors = TextFieldDefaults.colors(focusedContainerColor = Color.White,
      unfocusedContainerColor = Color.White,
      disabledContainerColor = Color.White),
    maxLines = 1, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email)
  )
}

@Composable
private fun LegalInfo(brand: String) {
  Text(text = stringResource(R.string.newsletter_dialog_legal_info, brand),
    modifier = Modifier.padding(start = 8.dp, top = 12.dp, end = 8.dp),
    style = TextStyles.b1Regular.copy(color = Color.Black.copy(alpha = .65f), fontSize = onScreenSize({ 24.sp })))
}

@Composable
private fun MessageInfo(message: String) {
  Text(text = message,
    modifier = Modifier.padding(start = 8.dp, top = 8.dp, end = 8.dp),
    style = TextStyles.b1Regular.copy(color = Color.Black, fontSize = onScreenSize({ 24.sp })))
}

@Composable
private fun SetLinks(links: ImmutableList<Link>) {

  Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {

    // The three links are placed side by side in one Row in list order.
    links.forEach { SetLink(it.text, it.onClick) }
  }
}

@Composable
private fun SetLink(@StringRes textRes: Int, onClick: (() -> Unit)?) {
  Text(text = stringResource(textRes).uppercase(),
    modifier = Modifier
      .padding(start = 8.dp, top = 12.dp, end = 8.dp)
      .clickable {
        // Does nothing when no handler was supplied.
        onClick?.invoke()
      },
    textDecoration = TextDecoration.Underline,
    style = TextStyles.b1Regular.copy(color = Color.Black.copy(alpha = .65f), fontSize = onScreenSize({ 24.sp })))
}

@Composable
private fun NewsletterButton(@StringRes textRes: Int, onClick: () -> Unit) {
  // Resolves the resource id, then delegates to the String overload. Kotlin picks the overload
  // from the parameter type, Int or String.
  NewsletterButton(stringResource(id = textRes), onClick)
}

@Composable
private fun NewsletterButton(text: String, onClick: () -> Unit) {

  val shape = RoundedCornerShape(2.dp)

  // The container colour is transparent, so the gradient from the background modifier shows
  // through. Because the background comes after padding, the gradient and the border share the
  // same shape inside the 8dp top inset.
  Button(onClick = { onClick.invoke() },
    modifier = Modifier.fillMaxWidth().padding(top = 8.dp).background(brush = Brush.horizontalGradient(

      listOf(colorResource(R.color.gradient_start), colorResource(R.color.gradient_end))), shape).border(1.dp, colorResource(R.color.gray50), shape),
    colors = ButtonDefaults.buttonColors(Color.Transparent)
  ) {
    // The label is uppercased, whether it came from a resource or from data.
    Text(text = text.uppercase())
  }
}


/**
 * isValidEmail always returns true here, so pressing subscribe in the preview passes the check and
 * requests a dismiss.
 */
@Pixel4Preview
@Composable
private fun PhoneSignUpViewPreview() {

  AppTheme {
    SingUpDialog(previewData, showDialog = {}, isValidEmail = { true })
  }
}

@PixelCPreview
@Composable
private fun TabletSignUpViewPreview() {

  AppTheme {
    SingUpDialog(previewData, showDialog = {}, isValidEmail = { true })
  }
}

/**
 * The message previews take the close icon setting from previewData.
 */
@Pixel4Preview
@Composable
private fun PhoneMessageViewPreview() {

  AppTheme {
    MessageDialog(previewData, showDialog = {})
  }
}

@PixelCPreview
@Composable
private fun TabletMessageViewPreview() {
  AppTheme {
    MessageDialog(previewData, showDialog = {})
  }
}
