/*
 * Wraps OutlinedTextField as the app's single-line form field, with dark text and gray borders
 * that turn red on error. The caller holds the value and gets each edit through onValueChange.
 * error and isError come from the caller's validation, and the keyboard type also decides whether
 * the text is masked.
 */
package com.prinoza.android.tveapps.feature.common.ui.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import com.prinoza.android.tveapps.feature.common.ui.Colors

/**
 * A labelled text field on a light background; [error] shows under it while [isError]. A password
 * [keyboardType] masks the text.
 */
@Composable
fun InputField(
    value: String,
    label: String,
    error: String,
    keyboardType: KeyboardType,
    imeAction: ImeAction,
    isError: Boolean,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Caller modifiers come before fillMaxWidth, so the field spans its parent's width. With
    // isError false, supportingText is null, so no error line is laid out and the error string
    // goes unused. errorTextColor stays black, so typed text stays dark while the field is red.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.fillMaxWidth(),
        label = { Text(label) },
        isError = isError,
        singleLine = true,
        supportingText = if (isError) ({ Text(error) }) else null,
        visualTransformation = if (keyboardType == KeyboardType.Password) PasswordVisualTransformation() else VisualTransformation.None,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = imeAction),
        colors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = Colors.black,
            unfocusedTextColor = Colors.black,
            focusedBorderColor = Colors.gray800,
            unfocusedBorderColor = Colors.gray400,
            focusedLabelColor = Colors.gray800,
            unfocusedLabelColor = Colors.gray700,
            errorBorderColor = Color.Red,
            errorLabelColor = Color.Red,
            errorSupportingTextColor = Color.Red,
            errorTextColor = Colors.black,
        )
    )
}
