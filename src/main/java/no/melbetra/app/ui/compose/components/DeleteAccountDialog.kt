/*
 * Shows a Compose alert dialog for deleting an account. The dialog offers a cancel button, a link
 * to group setup, and two ways to re-authenticate, and each choice is handed back to the caller
 * through a callback. The dialog's message is built by createHtmlStyledText, which turns simple
 * <b> and <u> markup in a string resource into bold and underlined spans.
 */
package no.melbetra.app.ui.compose.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import no.melbetra.app.R

/**
 * The dialog never hides itself: visibility depends only on showDialog, so the caller must set it
 * false, for example in onDismissRequest, after any callback it handles.
 */
@Composable
fun DeleteAccountDialog (
    showDialog: Boolean,
    onDismissRequest: () -> Unit,
    goToGroupSetup: () -> Unit,
    reAuthenticateWithGoogle: () -> Unit,
    reAuthenticateWithEmail: () -> Unit
) {
    // When showDialog is false, nothing is composed, so no dialog state survives between showings.
    if (showDialog) {
        // Only confirmButton is supplied, and it acts as cancel, so tapping outside the dialog and
        // pressing the button end in the same onDismissRequest call.
        AlertDialog(
            onDismissRequest = { onDismissRequest() },
            confirmButton = {
                TextButton(onClick = { onDismissRequest() }) {
                    Text(text = stringResource(R.string.dialog_cancel))
                }
            },
            title = {
                Text(text = stringResource(R.string.delete_account_dialog_title))
            },
            text = {
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The message resource may contain <b> and <u> tags; they are turned into
                    // styles here instead of being shown as literal text.
                    Text(
                        text = createHtmlStyledText(
                            stringResource(R.string.dialog_delete_account_message)
                        ),
                        style = MaterialTheme.typography.bodyMedium
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    // The padding comes before clickable, so the 8dp outer margin is not part of
                    // the tap target.
                    Row(
                        modifier = Modifier
                            .padding(8.dp)
                            .fillMaxWidth()
                            .clickable(onClick = {
                                goToGroupSetup()
                            }),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            "Go to Group Setup",
                            modifier = Modifier.padding(8.dp),
                            color = colorResource(id = R.color.orange_main),
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                    // Re-authentication options
                    Row(
                        modifier = Modifier
                            .padding(8.dp)
                            .fillMaxWidth()
                            .clickable(onClick = { reAuthenticateWithGoogle() }),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            stringResource(R.string.auth_verify_with_google),
                            modifier = Modifier.padding(8.dp),
                            color = colorResource(id = R.color.quantum_grey700),
                            style = MaterialTheme.typography.bodySmall
                        )
                    }

                    // This row works like the Google row but calls reAuthenticateWithEmail; the
                    // two rows differ only in their label and callback.
                    Row(
                        modifier = Modifier
                            .padding(8.dp)
                            .fillMaxWidth()
                            .clickable(onClick = { reAuthenticateWithEmail() }),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            stringResource(R.string.auth_verify_with_password),
                            modifier = Modifier.padding(8.dp),
                            color = colorResource(id = R.color.quantum_grey700),
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
            }
        )
    }
}

// Function to create styled text with bold and underlined sections
fun createHtmlStyledText(text: String): AnnotatedString {
    // Walks the text from left to right, appending plain runs unchanged and styled runs without
    // their tags. For example, "Delete <b>all</b> data" becomes "Delete ", then a bold "all", then
    // " data".
    return buildAnnotatedString {
        var startIndex = 0
        while (startIndex < text.length) {
            // Only <b> and <u> are recognised. Other tags, and closing tags with no opener, are
            // appended as literal text.
            var nextTagIndex = text.indexOfAny(listOf("<b>", "<u>"), startIndex)
            // When no opening tag remains, the rest of the string is plain text and the loop ends.
            if (nextTagIndex == -1) {
                append(text.substring(startIndex))
                break
            }
            append(text.substring(startIndex, nextTagIndex))

            // Tags are not nested: in "<b>x<u>y</u></b>", the text "x<u>y</u>" is made bold with
            // its inner tags kept as literal characters.
            if (text.startsWith("<b>", nextTagIndex)) {
                val boldStartIndex = nextTagIndex + "<b>".length
                // If "</b>" is missing, the bold span runs to the end of the text.
                nextTagIndex = text.indexOf("</b>", boldStartIndex).takeIf { it != -1 } ?: text.length
                withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                    append(text.substring(boldStartIndex, nextTagIndex))
                }
                // This skips past the four characters of "</b>". If the tag was missing,
                // startIndex ends up past text.length and the while condition stops the loop.
                startIndex = nextTagIndex + "</b>".length
            } else if (text.startsWith("<u>", nextTagIndex)) {
                val underlineStartIndex = nextTagIndex + "<u>".length
                nextTagIndex = text.indexOf("</u>", underlineStartIndex).takeIf { it != -1 } ?: text.length
                withStyle(style = SpanStyle(textDecoration = TextDecoration.Underline)) {
                    append(text.substring(underlineStartIndex, nextTagIndex))
                }
                // This mirrors the bold case: it skips "</u>", or ends the loop when the span ran
                // to the end of the text.
                startIndex = nextTagIndex + "</u>".length
            }
        }
    }
}
