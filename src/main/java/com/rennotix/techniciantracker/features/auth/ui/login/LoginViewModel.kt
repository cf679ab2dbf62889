/*
 * Holds the login form and turns a submit into a login request whose progress lands in
 * loginUiState. The username and password fields are form_builder states prefilled from the saved
 * credential. onLogin validates them, sends them to LoginUseCase, and maps each Resource it emits
 * onto loading, user or error state. Errors are also raised as a toast event. When the caller
 * asks, a successful login stores the entered credential.
 */
package com.rennotix.techniciantracker.features.auth.ui.login

import androidx.lifecycle.viewModelScope
import com.dsc.form_builder.FormState
import com.dsc.form_builder.TextFieldState
import com.dsc.form_builder.Validators
import com.rennotix.techniciantracker.core.base.BaseViewModel
import com.rennotix.techniciantracker.core.util.Resource
import com.rennotix.techniciantracker.features.auth.data.model.Credential
import com.rennotix.techniciantracker.features.auth.domain.use_case.LoginUseCase
import com.rennotix.techniciantracker.features.preference.UserPreference
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class LoginViewModel @Inject constructor(
    private val loginUseCase: LoginUseCase,
    private val userPreference: UserPreference
) : BaseViewModel() {

    /**
     * Kept private and mutable; the screen reads only the read-only loginUiState view.
     */
    private val _loginUiState = MutableStateFlow(LoginUiState())
    val loginUiState: StateFlow<LoginUiState> = _loginUiState.asStateFlow()

    // Starts from the credential saved by an earlier remembered login (empty when none).
    private val username = TextFieldState(
        name = "username",
        initial = userPreference.savedCredential.username,
        validators = listOf(Validators.Required(), Validators.Phone())
    )
    /**
     * Only Required is checked, so any non-empty password passes validation.
     */
    private val password = TextFieldState(
        name = "password",
        initial = userPreference.savedCredential.password,
        validators = listOf(Validators.Required())
    )

    /**
     * validate() checks both fields together and marks each invalid one with its error.
     */
    val formState = FormState(fields = listOf(username, password))

    fun onLogin(rememberPassword: Boolean) {
        // An invalid form shows its field errors and sends nothing.
        if (!formState.validate()) return
        viewModelScope.launch {
            // The map keys "username" and "password" are what LoginUseCase receives. collectLatest
            // handles each Resource as it arrives.
            loginUseCase(hashMapOf("username" to username.value, "password" to password.value))
                .collectLatest { result ->
                    if (result is Resource.Loading) {
                        // A new Loading clears any earlier error flag.
                        _loginUiState.update { it.copy(isLoading = true, hasError = false) }
                    } else if (result is Resource.Success) {
                        if (rememberPassword) {
                            // With the box unchecked, nothing is written, so a credential saved
                            // earlier stays in place.
                            userPreference.savedCredential = Credential(username.value, password.value, true)
                        }
                        // user takes result.data, which can be null for a Success with no data.
                        _loginUiState.update { it.copy(isLoading = false, user = result.data) }
                    } else if (result is Resource.Error) {
                        _loginUiState.update { it.copy(isLoading = false, hasError = true) }
                        // A null message falls back to a fixed English text.
                        sendToastEvent(result.message ?: "Something went wrong")
                    }
                }
        }
    }
}
