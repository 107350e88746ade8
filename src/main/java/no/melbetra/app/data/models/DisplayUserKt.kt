/*
 * Compares two display users by class, image and names, ignoring id, documentPath and userId.
 */
@file:JvmName("DisplayUserKt")

package no.melbetra.app.data.models

fun DisplayUser.Companion.isEqual(u1: DisplayUser?, u2: DisplayUser?): Boolean {
    // The same reference, including both null, counts as equal.
    if (u1 === u2) {
        return true
    }
    return u1 != null && u2 != null
            && u1.javaClass == u2.javaClass
            && Image.isEqual(u1.image, u2.image)
            && u1.firstName == u2.firstName
            && u1.lastName == u2.lastName
            && u1.userName == u2.userName
}
