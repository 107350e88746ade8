package no.melbetra.app.firestore.datasource.user

/**
 * Helper class to store combined flow data
 */
data class CombinedFlowData<A, B, C, D>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D,
)
