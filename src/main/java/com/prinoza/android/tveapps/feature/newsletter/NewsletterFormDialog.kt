package com.prinoza.android.tveapps.feature.newsletter

import android.util.Patterns
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import com.prinoza.android.tveapps.R
import com.prinoza.android.tveapps.core.domain.model.getSafeData
import com.prinoza.android.tveapps.core.domain.usecase.newsletter.SubscribeToNewsletterUseCase
import com.prinoza.android.tveapps.provider.ResProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/** A link under the sign-up form; a null [onClick] does nothing. */
data class Link(@StringRes val text: Int, val onClick: (() -> Unit)?)

/**
 * The newsletter sign-up: the form, then a message that tells how the subscription went. The
 * address goes to the newsletter service through [SubscribeToNewsletterUseCase].
 */
class NewsletterFormDialog(
    private val subscribeToNewsletterUseCase: SubscribeToNewsletterUseCase,
    private val resProvider: ResProvider,
) : ViewModel() {

    /** What a dialog shows: its title, and for the message dialog the text and button. */
    data class Data(val title: String, val message: String, val buttonText: String, val showCloseIcon: Boolean = true)

    private val _message = MutableStateFlow<Data?>(null)

    /** The outcome of the last sign-up, null until it is known. */
    val message: StateFlow<Data?> = _message.asStateFlow()

    fun isValidEmail(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()

    fun subscribe(data: Data, email: String) {
        _message.value = null
        viewModelScope.launch {
            val subscribed = subscribeToNewsletterUseCase(email).getSafeData() == true
            _message.value = data.copy(
                message = resProvider.getString(
                    if (subscribed) R.string.newsletter_dialog_subscribed else R.string.error_something_went_wrong
                ),
                buttonText = resProvider.getString(R.string.newsletter_dialog_done_button),
            )
        }
    }
}

/** Shows the sign-up form for [data], then the outcome; [onClose] runs when the user leaves. */
@Composable
fun NewsletterFormDialog(data: NewsletterFormDialog.Data, onClose: () -> Unit, model: NewsletterFormDialog = koinViewModel()) {
    var showForm by remember { mutableStateOf(true) }
    var subscribing by remember { mutableStateOf(false) }
    val message by model.message.collectAsStateWithLifecycle()
    val result = message
    when {
        showForm -> SingUpDialog(
            data,
            showDialog = { showForm = it },
            isValidEmail = model::isValidEmail,
            onSignUpClick = {
                subscribing = true
                model.subscribe(data, it)
            }
        )
        result != null -> MessageDialog(result, showDialog = { if (!it) onClose() })
        !subscribing -> LaunchedEffect(Unit) { onClose() }
    }
}
