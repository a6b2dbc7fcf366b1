package com.prinoza.android.tveapps.feature.auth.widget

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
import com.prinoza.android.tveapps.feature.common.ui.Colors

/** A password field in the look of InputField, its text masked; [error] shows under it while [isError]. */
@Composable
fun PasswordInputField(
    value: String,
    label: String,
    error: String,
    isError: Boolean,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.fillMaxWidth(),
        label = { Text(label) },
        isError = isError,
        singleLine = true,
        supportingText = if (isError) ({ Text(error) }) else null,
        visualTransformation = PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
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
