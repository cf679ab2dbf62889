/*
 * Renders the login form and connects it to LoginViewModel. The phone and password fields are
 * looked up by name in the model's form state, and the button passes the remember-password flag to
 * onLogin. The screen then reacts to loginUiState: the button's loading indicator follows
 * isLoading, and once the state carries a non-null user the login screen is popped and the home
 * destination is opened. Toast events from the model are routed through OnToastEvent.
 */
package com.rennotix.techniciantracker.features.auth.ui.login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.PhoneAndroid
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.rennotix.techniciantracker.core.base.OnToastEvent
import com.rennotix.techniciantracker.core.component.TTButton
import com.rennotix.techniciantracker.core.component.TTTextInput
import com.rennotix.techniciantracker.features.destinations.HomeScreenDestination
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.rennotix.techniciantracker.core.component.TTBox

/**
 * Registered as a navigation destination. The navigator comes from the destinations library, and
 * the view model comes from Hilt unless a caller passes one in.
 */
@Destination
@Composable
fun LoginScreen(
    navigator: DestinationsNavigator,
    model: LoginViewModel = hiltViewModel()
) {
    // Collected with lifecycle awareness. Each new value recomposes the screen and restarts the
    // effect keyed on it.
    val loginUiState by model.loginUiState.collectAsStateWithLifecycle()
    // remember keeps the same form object across recompositions. The field states read below
    // belong to the model, so typed text lasts as long as the view model does.
    val formState = remember { model.formState }
    // Starts as true and is saved across configuration changes. No control on this screen changes
    // it, so every onLogin call here receives true.
    var rememberPassword by rememberSaveable { mutableStateOf(true) }

    OnToastEvent(model.toastEvent)

    // If login is successful, navigate to the next screen
    LaunchedEffect(key1 = loginUiState) {
        // The effect runs once per distinct state value. A state that is only loading, or that has
        // no user, leaves the user on this screen.
        if (loginUiState.user != null) {
            // Popping before navigating removes the login screen from the back stack, so pressing
            // back on home does not return here.
            navigator.popBackStack()
            navigator.navigate(HomeScreenDestination)
        }
    }

    // first() throws if the model's form has no field with this name. These names must match the
    // ones the view model registers.
    val usernameState = formState.fields.first { it.name == "username" }
    val passwordState = formState.fields.first { it.name == "password" }
    // One requester is shared by the phone field's Next action and the password field's modifier.
    // This lets the keyboard's Next key move focus from the phone field to the password field.
    val passwordFocusRequester = remember { FocusRequester() }

    // A hard-coded literal shown as "v1.0.8" under the button. It must be edited by hand when the
    // displayed number should change.
    val version = "1.0.8"
    Scaffold { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues = paddingValues)
                .fillMaxSize()
                .padding(horizontal = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            val focusManager = LocalFocusManager.current
            // weight(1f) gives the title area all the height left over after the inputs, button
            // and footer. This pushes the form toward the bottom and centres both titles in the
            // space above it.
            Box(Modifier.weight(1f), contentAlignment = Alignment.Center) {
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = "টেকনিশিয়ান ট্র্যাকার",
                        style = MaterialTheme.typography.headlineLarge.copy(
                            fontWeight = FontWeight.Bold
                        )
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    Text(
                        text = "লগইন করুন",
                        style = MaterialTheme.typography.headlineSmall
                    )
                }
            }

            TTBox {
                // The input accepts at most 11 characters, opens the phone keyboard, and uses its
                // Next action to jump to the password field.
                TTTextInput(textFieldState = usernameState,
                    label = "ফোন নম্বর",
                    leadingIcon = Icons.Filled.PhoneAndroid,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Phone, imeAction = ImeAction.Next
                    ),
                    keyboardActions = KeyboardActions(
                        onNext = { passwordFocusRequester.requestFocus() }
                    ),
                    maxLength = 11,
                    enabled = true)
            }

            Spacer(modifier = Modifier.height(24.dp))

            // Password
            TTBox {
                // The Done action only clears focus, which also hides the keyboard. It does not
                // call onLogin, so the user still has to tap the button.
                TTTextInput(
                    modifier = Modifier.focusRequester(passwordFocusRequester),
                    textFieldState = passwordState,
                    label = "পাসওয়ার্ড",
                    leadingIcon = Icons.Default.Lock,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Password,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(
                        onDone = { focusManager.clearFocus(true) }
                    ),
                    isPassword = true
                )
            }

            Spacer(modifier = Modifier.height(24.dp))

            val isLoading = loginUiState.isLoading
            // Focus is cleared before onLogin is called, so the keyboard closes as the request
            // starts. isLoading from the collected state drives the button's busy appearance until
            // the model reports a result.
            TTButton(
                text = "লগইন করুন",
                modifier = Modifier.fillMaxWidth(),
                cornerRadius = 8.dp,
                isLoading = isLoading,
                onClick = {
                    focusManager.clearFocus(true)
                    model.onLogin(rememberPassword)
                }
            )

            Spacer(modifier = Modifier.height(16.dp))
            // The version label sits between two 16 dp spacers at the bottom of the column, below
            // the button.
            Text(
                text = "v${version}",
                color = Color.Gray
            )
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
