package no.melbetra.app.data.models

/**
 * Only likes and comments are compared; other Stats fields never affect equality.
 */
fun Post.Stats.Companion.isEqual(s1: Post.Stats?, s2: Post.Stats?): Boolean {
    if (s1 === s2) return true // Handle cases where both are null
    if (s1 == null || s2 == null) return false // Handle partial nulls
    if (s1.javaClass != s2.javaClass) return false // Ensure they are of the same type

    // Compare specific properties of the Stats class
    return s1.likes == s2.likes && s1.comments == s2.comments
}
