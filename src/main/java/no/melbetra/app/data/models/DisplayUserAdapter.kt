package no.melbetra.app.data.models

import kotlinx.serialization.Serializable
import no.melbetra.app.data.interfaces.Id

// Sealed base for users shown in user lists; isGroupOwnerOrSelf defaults to false.
@Serializable
sealed class DisplayUserAdapter(var isGroupOwnerOrSelf: Boolean = false) : Id
