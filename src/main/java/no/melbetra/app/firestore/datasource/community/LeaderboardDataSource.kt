/*
 * Streams leaderboards from Firestore as flows: each query method builds a query over every
 * collection named catches or over the users collection, attaches a snapshot listener and, for
 * each snapshot, rebuilds a ranked list of Leaderboard entries and sends it wrapped in
 * DataResponseState.success. Positions are numbered from 1 in the order the query returns
 * documents, counting every document read. If building the query throws, the flow is closed with
 * that exception. Listener errors never reach the collector. The listener stays attached until
 * collection stops, and then awaitClose removes it. Apart from the constant collection name and
 * log tag, the methods share no state.
 */
package no.melbetra.app.firestore.datasource.community

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import no.melbetra.app.data.DataResponseState
import no.melbetra.app.data.Leaderboard
import no.melbetra.app.data.models.Catch
import no.melbetra.app.data.models.User
import no.melbetra.app.utils.log.LogUtils

class LeaderboardDataSource {
    companion object {
        /**
         * Log tag for query-building and mapping failures. Listener errors are logged under a
         * separate literal tag instead.
         */
        internal val TAG: String = LogUtils.makeLogTag(LeaderboardDataSource::class.java)
    }

    /**
     * Name of the subcollection searched by the collection-group queries. Two methods repeat the
     * same literal rather than using this field.
     */
    private val COLLECTION = "catches"

    /**
     * The 50 longest catches, longest first, taken from every catches collection at any depth.
     * Firestore's orderBy leaves out documents that have no length field, so such catches never
     * appear. Each snapshot produces a freshly built list rather than a patch to the previous one.
     */
    fun getLeaderboardCatch(): Flow<DataResponseState<ArrayList<Leaderboard>>> =

        callbackFlow {

            // Building the query can throw, for example if Firebase has not been initialised. In
            // that case the flow is closed with the exception and ref becomes null, so no listener
            // is attached. Because the channel is already closed, awaitClose below returns at once
            // and its block runs with a null subscription.
            val ref = try {
                FirebaseFirestore.getInstance()
                    .collectionGroup(COLLECTION)
                    .orderBy("length", Query.Direction.DESCENDING)
                    .limit(50)
            } catch (e: Throwable) {
                LogUtils.LOGE(TAG, e.message.toString(), e)
                close(e)
                null
            }

            val subscription = ref?.let {
                // Firestore calls this once with the current results and again after every change
                // to them, so a collector receives a new list each time a ranked catch is added,
                // edited or removed.
                it.addSnapshotListener { snapshot, error ->
                    error?.let { LogUtils.LOGE("getLeaderboard", it.message.toString(), it) }

                    // When Firestore reports an error, it passes a null snapshot. This branch
                    // therefore sends an empty success list both for a failed listen and for a
                    // query with no matches, and the collector cannot tell the two apart.
                    if (snapshot == null || snapshot.isEmpty) {
                        LogUtils.LOGE("app_","snapshot empty")
                        trySend(DataResponseState.success(ArrayList<Leaderboard>()))
                    } else {

                        // An exception anywhere in the mapping aborts the whole snapshot. Nothing
                        // is sent for it, so the collector keeps whatever list it last received.
                        try {

                            val leaderboardList = arrayListOf<Leaderboard>()

                            //Reset leaderboard position
                            var position = 1
                            // Position advances once per document whether or not it maps. If
                            // toObject returns null for the second of three documents, the list
                            // holds entries at positions 1 and 3.
                            snapshot.documents.forEach { catchResult ->
                                catchResult.toObject(Catch::class.java)?.let { catch ->

                                    catch.id = catchResult.id
                                    catch.documentPath = catchResult.reference.path

                                    // The entry takes the id and path that were just copied from
                                    // the document snapshot onto the catch, so the entry and its
                                    // embedded catch carry the same values.
                                    val leaderboard = Leaderboard.Length(
                                        id = catch.id, documentPath = catch.documentPath, position = position, catch = catch
                                    )

                                    leaderboardList.add(leaderboard)
                                }

                                position++
                            }

                            // limit(50) keeps this list at 50 entries or fewer. Each element is a
                            // Length entry.
                            trySend(DataResponseState.success(leaderboardList))

                        } catch (e: Throwable) {
                            LogUtils.LOGE(TAG, e.message.toString(), e)
                        }
                    }
                }
            }

            awaitClose { subscription?.remove() }
        }

    /**
     * The 50 users with the most species registered, most first.
     */
    fun getLeaderboardCatchVariety(): Flow<DataResponseState<ArrayList<Leaderboard>>> =

        callbackFlow {

            // Users are ordered by a nested counter. Firestore omits users that lack this field,
            // so they never appear with a count of 0 here.
            val ref = try {
                FirebaseFirestore.getInstance()
                    .collection("users")
                    .orderBy("stats.scoreboard.uniqueRegistrations.total", Query.Direction.DESCENDING)
                    .limit(50)
            } catch (e: Throwable) {
                LogUtils.LOGE(TAG, e.message.toString(), e)
                close(e)
                null
            }

            val subscription = ref?.let {
                it.addSnapshotListener { snapshot, error ->
                    error?.let { LogUtils.LOGE("getLeaderboard", it.message.toString(), it) }

                    if (snapshot == null || snapshot.isEmpty) {
                        trySend(DataResponseState.success(ArrayList<Leaderboard>()))
                    } else {

                        try {

                            val leaderboardList = arrayListOf<Leaderboard>()

                            //Reset leaderboard position
                            var position = 1
                            snapshot.documents.forEach { result ->
                                result.toObject(User::class.java)?.let { user ->

                                    user.id = result.id
                                    user.documentPath = result.reference.path

                                    // speciesCount falls back to 0 when uniqueRegistrations is
                                    // null, and the stored user is converted with toDisplayUser
                                    // before it goes into the entry.
                                    val leaderboard = Leaderboard.Variety(
                                        id = user.id, documentPath = user.documentPath, position = position, user = user.toDisplayUser(), speciesCount = user.stats.scoreboard.uniqueRegistrations?.total ?: 0
                                    )

                                    leaderboardList.add(leaderboard)
                                }

                                position++
                            }

                            trySend(DataResponseState.success(leaderboardList))

                        } catch (e: Throwable) {
                            LogUtils.LOGE(TAG, e.message.toString(), e)
                        }
                    }
                }
            }

            awaitClose { subscription?.remove() }
        }

    fun getLeaderboardVariety(): Flow<DataResponseState<ArrayList<Leaderboard>>> = callbackFlow {

    }

    fun getLeaderboardByGroupId(id: String): Flow<DataResponseState<ArrayList<Leaderboard>>> = callbackFlow {

    }

    /**
     * This follows the same pipeline as getLeaderboardCatch but ranks by weight, heaviest first,
     * and wraps each catch in a Weight entry. Catches without a weight field are excluded by the
     * orderBy.
     */
    fun getLeaderboardGlobalWeightGreatest(): Flow<DataResponseState<ArrayList<Leaderboard>>> =

        callbackFlow {

            val ref = try {
                FirebaseFirestore.getInstance()
                    .collectionGroup(COLLECTION)
                    .orderBy("weight", Query.Direction.DESCENDING)
                    .limit(50)
            } catch (e: Throwable) {
                LogUtils.LOGE(TAG, e.message.toString(), e)
                close(e)
                null
            }

            val subscription = ref?.let {
                it.addSnapshotListener { snapshot, error ->
                    error?.let { LogUtils.LOGE("getLeaderboard", it.message.toString(), it) }

                    if (snapshot == null || snapshot.isEmpty) {
                        trySend(DataResponseState.success(ArrayList<Leaderboard>()))
                    } else {

                        try {

                            val leaderboardList = arrayListOf<Leaderboard>()

                            //Reset leaderboard position
                            var position = 1
                            snapshot.documents.forEach { catchResult ->
                                catchResult.toObject(Catch::class.java)?.let { catch ->

                                    catch.id = catchResult.id
                                    catch.documentPath = catchResult.reference.path

                                    val leaderboard = Leaderboard.Weight(
                                        id = catch.id, documentPath = catch.documentPath, position = position, catch = catch
                                    )

                                    leaderboardList.add(leaderboard)
                                }

                                position++
                            }

                            trySend(DataResponseState.success(leaderboardList))

                        } catch (e: Throwable) {
                            LogUtils.LOGE(TAG, e.message.toString(), e)
                        }
                    }
                }
            }

            awaitClose { subscription?.remove() }
        }

    /**
     * orderBy defaults to ascending, so the lightest catches come first. A catch stored with
     * weight 0 would take position 1.
     */
    fun getLeaderboardGlobalWeightSmallest(): Flow<DataResponseState<ArrayList<Leaderboard>>> =

        callbackFlow {

            val ref = try {
                FirebaseFirestore.getInstance()
                    .collectionGroup(COLLECTION)
                    .orderBy("weight")
                    .limit(50)
            } catch (e: Throwable) {
                LogUtils.LOGE(TAG, e.message.toString(), e)
                close(e)
                null
            }

            val subscription = ref?.let {
                it.addSnapshotListener { snapshot, error ->
                    error?.let { LogUtils.LOGE("getLeaderboard", it.message.toString(), it) }

                    if (snapshot == null || snapshot.isEmpty) {
                        trySend(DataResponseState.success(ArrayList<Leaderboard>()))
                    } else {

                        try {

                            val leaderboardList = arrayListOf<Leaderboard>()

                            //Reset leaderboard position
                            var position = 1
                            snapshot.documents.forEach { catchResult ->
                                catchResult.toObject(Catch::class.java)?.let { catch ->

                                    catch.id = catchResult.id
                                    catch.documentPath = catchResult.reference.path

                                    val leaderboard = Leaderboard.Weight(
                                        id = catch.id,
                                        documentPath = catch.documentPath,
                                        position = position,
                                        catch = catch
                                    )

                                    leaderboardList.add(leaderboard)
                                }

                                position++
                            }

                            trySend(DataResponseState.success(leaderboardList))

                        } catch (e: Throwable) {
                            LogUtils.LOGE(TAG, e.message.toString(), e)
                        }
                    }
                }
            }

            awaitClose { subscription?.remove() }
        }

    /**
     * Shortest catches first. Unlike the methods above, a null or empty snapshot sends nothing, so
     * a collector sees no list until the first non-empty result. If the results later become
     * empty, the collector keeps the last list it received.
     */
    fun getLeaderboardGlobalLengthSmallest(): Flow<DataResponseState<ArrayList<Leaderboard>>> =

        callbackFlow {

            val ref = try {
                FirebaseFirestore.getInstance()
                    .collectionGroup("catches")
                    .orderBy("length")
                    .limit(50)
            } catch (e: Throwable) {
                LogUtils.LOGE(TAG, e.message.toString(), e)
                close(e)
                null
            }

            val subscription = ref?.let {
                it.addSnapshotListener { snapshot, error ->
                    error?.let { LogUtils.LOGE("getLeaderboard", it.message.toString(), it) }

                    // Nothing is emitted when there are no documents
                    if (snapshot == null || snapshot.documents.isEmpty()) {
                        // The labelled return exits only this listener call. The flow and the
                        // listener stay active for later snapshots.
                        return@addSnapshotListener
                    } else {

                        try {

                            // This is an immutable list rebuilt with plus for each entry, then
                            // copied into an ArrayList at the end because the flow's element type
                            // requires one.
                            var leaderboardList = listOf<Leaderboard>()

                            //Reset leaderboard position
                            var position = 1
                            snapshot.documents.forEach { catchResult ->
                                catchResult.toObject(Catch::class.java)?.let { catch ->

                                    catch.id = catchResult.id
                                    catch.documentPath = catchResult.reference.path

                                    val leaderboard = Leaderboard.Length(
                                        id = catch.id,
                                        documentPath = catch.documentPath,
                                        position = position,
                                        catch = catch
                                    )

                                    leaderboardList = leaderboardList + leaderboard
                                }

                                position++
                            }

                            // take(50) caps the result at 50, which the query's limit(50) already
                            // ensures. The ArrayList constructor copies the taken elements.
                            trySend(DataResponseState.success(ArrayList(leaderboardList.take(50))))

                        } catch (e: Throwable) {
                            LogUtils.LOGE(TAG, e.message.toString(), e)
                        }
                    }
                }
            }

            awaitClose { subscription?.remove() }
        }

    /**
     * Longest catches first, with the same no-emission rule for empty snapshots as
     * getLeaderboardGlobalLengthSmallest. Here, though, each document is mapped inside its own try
     * block.
     */
    fun getLeaderboardGlobalLengthLargest(): Flow<DataResponseState<ArrayList<Leaderboard>>> =

        callbackFlow {

            val ref = try {
                FirebaseFirestore.getInstance()
                    .collectionGroup("catches")
                    .orderBy("length", Query.Direction.DESCENDING)
                    .limit(50)
            } catch (e: Throwable) {
                LogUtils.LOGE(TAG, e.message.toString(), e)
                close(e)
                null
            }

            val subscription = ref?.let {
                it.addSnapshotListener { snapshot, error ->
                    error?.let { LogUtils.LOGE("getLeaderboard", it.message.toString(), it) }

                    // Nothing is emitted when there are no documents
                    if (snapshot == null || snapshot.documents.isEmpty()) {
                        return@addSnapshotListener
                    } else {

                        try {

                            val leaderboardList = arrayListOf<Leaderboard>()
                            //Reset leaderboard position
                            var position = 1
                            snapshot.documents.forEach { catchResult ->


                                try {

                                    // If one document fails to deserialize, it is logged and
                                    // skipped while the rest still reach the list. Its position is
                                    // still consumed at the increment below, leaving a gap in the
                                    // numbering.
                                    catchResult.toObject(Catch::class.java)
                                        ?.let { catch ->

                                            catch.id = catchResult.id
                                            catch.documentPath = catchResult.reference.path

                                            val leaderboard = Leaderboard.Length(
                                                id = catch.id,
                                                documentPath = catch.documentPath,
                                                position = position,
                                                catch = catch
                                            )

                                            leaderboardList.add(leaderboard)
                                        }

                                } catch (e: Throwable) {
                                    LogUtils.LOGE(
                                        TAG,
                                       "ERROR WHILE MAPPING OBJECT " + e.message,
                                        e
                                    )
                                }

                                // This increment sits outside the per-document try block, so it
                                // runs even when mapping throws.
                                position++
                            }

                            trySend(DataResponseState.success(ArrayList(leaderboardList.take(50))))

                        } catch (e: Throwable) {
                            // This outer handler only catches failures outside the per-document
                            // block, such as in take or the ArrayList copy.
                            LogUtils.LOGE(TAG, e.message.toString(), e)
                        }
                    }
                }
            }

            awaitClose { subscription?.remove() }
        }

    /**
     * No limit is set, so every user that has the counter field is read on the first snapshot and
     * re-delivered on each change to any of them.
     */
    fun getLeaderboardGlobalVarietyMost(): Flow<DataResponseState<ArrayList<Leaderboard>>> =

        callbackFlow {

            val ref = try {
                FirebaseFirestore.getInstance()
                    .collection("users")
                    .orderBy("stats.scoreboard.uniqueRegistrations.total", Query.Direction.DESCENDING)
            } catch (e: Throwable) {
                LogUtils.LOGE(TAG, e.message.toString(), e)
                close(e)
                null
            }

            val subscription = ref?.let {
                // The error argument is ignored here. A failed listen arrives as a null snapshot
                // and goes straight to the empty-list branch without being logged.
                it.addSnapshotListener { snapshot, error ->

                    if (snapshot == null || snapshot.isEmpty) {
                        trySend(DataResponseState.success(ArrayList<Leaderboard>()))
                    } else {

                        try {

                            // The list is typed as Variety so the sort can read speciesCount. It
                            // is copied into an ArrayList of Leaderboard when sent.
                            val leaderboardList = arrayListOf<Leaderboard.Variety>()

                            //Reset leaderboard position
                            var position = 1
                            snapshot.documents.forEach { result ->
                                result.toObject(User::class.java)?.let { user ->

                                    user.id = result.id
                                    user.documentPath = result.reference.path

                                    // A null uniqueRegistrations reads as 0, and the sort below
                                    // uses the same value.
                                    val speciesCount = user.stats.scoreboard.uniqueRegistrations?.total ?: 0

                                    val leaderboard = Leaderboard.Variety(
                                        id = user.id, documentPath = user.documentPath, position = position, user = user.toDisplayUser(), speciesCount = speciesCount
                                    )

                                    leaderboardList.add(leaderboard)
                                }

                                position++
                            }

                            // sortByDescending is stable, so entries with equal speciesCount keep
                            // their query order. The position set above moves with its entry and is
                            // not recomputed after sorting.
                            if (leaderboardList.size > 1) {
                                // The sort key is the same total the query ordered by. So when
                                // stored totals map unchanged, for example query results (1, 9),
                                // (2, 9), (3, 4) as (position, count), the order and positions
                                // come out the same after sorting.
                                leaderboardList.sortByDescending {
                                    it.speciesCount
                                }
                            }

                            trySend(DataResponseState.success(ArrayList(leaderboardList)))

                        } catch (e: Throwable) {
                            LogUtils.LOGE(TAG, e.message.toString(), e)
                        }
                    }
                }
            }

            awaitClose { subscription?.remove() }
        }

    /**
     * Fewest species first, again with no limit, so the whole users collection that carries the
     * counter is read and ranked.
     */
    fun getLeaderboardGlobalVarietyLeast(): Flow<DataResponseState<ArrayList<Leaderboard>>> =

        callbackFlow {

            val ref = try {
                FirebaseFirestore.getInstance()
                    .collection("users")
                    .orderBy("stats.scoreboard.uniqueRegistrations.total", Query.Direction.ASCENDING)
            } catch (e: Throwable) {
                LogUtils.LOGE(TAG, e.message.toString(), e)
                close(e)
                null
            }

            val subscription = ref?.let {
                // As in getLeaderboardGlobalVarietyMost, listener errors are neither logged nor
                // forwarded, and a null snapshot yields an empty success list.
                it.addSnapshotListener { snapshot, error ->

                    if (snapshot == null || snapshot.isEmpty) {
                        trySend(DataResponseState.success(ArrayList<Leaderboard>()))
                    } else {

                        try {

                            val leaderboardList = arrayListOf<Leaderboard.Variety>()

                            //Reset leaderboard position
                            var position = 1
                            snapshot.documents.forEach { result ->
                                result.toObject(User::class.java)?.let { user ->

                                    user.id = result.id
                                    user.documentPath = result.reference.path

                                    // The same null-to-0 fallback applies here. In ascending
                                    // order, a 0 would sort ahead of every real count.
                                    val speciesCount = user.stats.scoreboard.uniqueRegistrations?.total ?: 0

                                    val leaderboard = Leaderboard.Variety(
                                        id = user.id, documentPath = user.documentPath, position = position, user = user.toDisplayUser(), speciesCount = speciesCount
                                    )

                                    leaderboardList.add(leaderboard)
                                }

                                position++
                            }

                            // sortBy is stable too. Positions assigned in query order travel with
                            // their entries and are not renumbered.
                            if (leaderboardList.size > 1) {
                                // This sorts ascending by the same total the query already ordered
                                // by. A single entry or an empty list skips the sort.
                                leaderboardList.sortBy {
                                    it.speciesCount
                                }
                            }

                            trySend(DataResponseState.success(ArrayList(leaderboardList)))

                        } catch (e: Throwable) {
                            LogUtils.LOGE(TAG, e.message.toString(), e)
                        }
                    }
                }
            }

            // Removing the registration when collection stops ends Firestore updates for this
            // query. Without it, the listener would keep calling trySend on a closed channel.
            awaitClose { subscription?.remove() }
        }

}
