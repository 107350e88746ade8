/*
 * Renders a Material 3 text field for entering a decimal number, with a unit label and an optional
 * leading icon. Each edit is passed through the formatter's cleanup before reaching the caller's
 * onValueChange. The field is controlled: it shows whatever value the caller passes back. Focus
 * changes go to onFocus. The Done key clears focus, hides the keyboard, then calls onDone.
 */
package no.melbetra.app.ui.compose.components

import android.icu.text.DecimalFormatSymbols
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import java.util.Locale

/**
 * A null or non-positive icon id hides the leading icon. The unit string is always shown as
 * trailing text. The hint string serves as both the placeholder and the icon's content
 * description.
 */
@Composable
fun InputField(
  value: String,
  modifier: Modifier = Modifier,
  @DrawableRes icon: Int? = null,
  @StringRes unit: Int,
  @StringRes hint: Int,
  enabled: Boolean = true,
  backgroundColor: Color = MaterialTheme.colorScheme.surface,
  leadingIconModifier: Modifier = Modifier,
  onDone: () -> Unit = {},
  onValueChange: (String) -> Unit,
  onFocus: (Boolean) -> Unit = {}
) {
  // US symbols fix the separators the formatter works with, independent of the device locale.
  val formatter = DecimalFormatter(
    symbols = (DecimalFormatSymbols(Locale.US)),
  )
  // Used by the Done action; clearing focus there also triggers onFocusChanged, so onFocus(false)
  // is reported.
  val focusManager = LocalFocusManager.current
  // May be null, which is why the Done action hides the keyboard through a safe call.
  val keyboardController = LocalSoftwareKeyboardController.current
  val showTrailingIcon = rememberSaveable { mutableStateOf(false) }

  // Only positive resource ids are shown as a leading icon
  val iconId = if (icon != null && icon > 0) icon else null

  // No text is stored here, so if the caller does not feed the cleaned string back as value, the
  // field keeps showing the old text.
  TextField(
    value = value,
    onValueChange = { onValueChange(formatter.cleanup(it)) },
    modifier = modifier.onFocusChanged {
      // Every focus change is forwarded to onFocus with the new focused state.
      showTrailingIcon.value = it.isFocused
      onFocus(it.isFocused)
    },
    enabled = enabled,
    readOnly = false,
    textStyle = MaterialTheme.typography.bodySmall.copy(fontWeight = FontWeight.Bold),
    placeholder = { Text(text = stringResource(id = hint), style = MaterialTheme.typography.bodySmall) },
    leadingIcon = iconId?.let {
      {
        // Reusing the hint as the description lets screen readers announce the same text as the
        // placeholder.
        Icon(
          painter = painterResource(it),
          contentDescription = stringResource(id = hint),
          modifier = leadingIconModifier,
        )
      }
    },
    trailingIcon = {
      Row {
        // The unit text is shown whether or not the field is focused.
        Text(
          stringResource(id = unit),
          style = MaterialTheme.typography.bodySmall.copy(fontWeight = FontWeight.Bold)
        )
      }
    },
    isError = false,
    visualTransformation = DecimalInputVisualTransformation(),
    keyboardOptions = KeyboardOptions(
      keyboardType = KeyboardType.Decimal,
      imeAction = ImeAction.Done,
    ),
    keyboardActions = KeyboardActions(onDone = {
      focusManager.clearFocus()
      keyboardController?.hide()
      onDone.invoke()
    }),
    singleLine = false,
    colors = TextFieldDefaults.colors(
      focusedContainerColor = backgroundColor,
      unfocusedContainerColor = backgroundColor,
      focusedIndicatorColor = MaterialTheme.colorScheme.primary,
      disabledIndicatorColor = Color.Transparent,
      focusedLabelColor = MaterialTheme.colorScheme.onSurface,
    ),
  )
}
