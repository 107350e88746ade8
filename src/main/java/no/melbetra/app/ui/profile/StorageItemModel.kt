package no.melbetra.app.ui.profile

/**
 * Items kept in Firebase Storage; StoragePath names the folder an item goes in.
 */
class StorageItemModel {
    enum class StoragePath(val path: String) {
        USERS("users")
    }
}
