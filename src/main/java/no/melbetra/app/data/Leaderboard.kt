package no.melbetra.app.data

import com.google.firebase.firestore.Exclude
import no.melbetra.app.data.interfaces.Id
import no.melbetra.app.data.models.Catch
import no.melbetra.app.data.models.DisplayUser

// LEADERBOARD OBJECT
// Each leaderboard object represents a single user's position on a leaderboard
// Different types of leaderboards exist:
// - Weight: Heaviest catch
// - Length: Longest catch
// - Variety: Most species caught
// - Total: Combined result of several catches

sealed class Leaderboard(
    override var id: String? = null,
    @get:Exclude
    override var documentPath: String? = null, //full path the the document in Firestore
    open var user: DisplayUser? = null,
    open var position: Int = 0,
    var value: Number = 0
) : Id {
    // Enum to specify which leaderboard type to use
    enum class Type {
        LARGEST,
        VARIETY,
        WEIGHT,
        LENGTH,
        TOTAL
    }

    // Subclasses ---------------------------------------------------------------------------------
    // Each type stores a reference to the catch that defines the leaderboard position
    // (e.g. the catch of the highest weight in Weight)
    // or, for Variety, the number of species caught

    class Total(
        override var id: String? = null,
        @get:Exclude
        override var documentPath: String? = null,
        override var position: Int = 0,
        override var user: DisplayUser? = null,
        var catches: ArrayList<Catch> = arrayListOf(),
    ) : Leaderboard(id, documentPath, user, position)  {
        var total: Double = 0.0

        // Sorts the catches by length (longest first) and sums the three longest
        val totalLengthTop3: Double
            get() {
                // Sorting reorders the shared catches list in place, so reading this property
                // changes the order of catches. Lists of 0 or 1 items are left untouched.
                if (catches.size > 1) {
                    catches.sortByDescending { it.length }
                }

                // Fewer than three catches are all summed, and an empty list gives 0.0. For
                // example, lengths 62, 55, 40 and 30 give 157.
                return catches.take(3).sumOf { it.length }
            }

        /**
         * This is at most 3 whatever the order, and equals catches.size when there are fewer.
         */
        val top3Count: Int
            get() {
                return catches.take(3).size
            }
    }

    class Variety(
        override var id: String? = null,
        @get:Exclude
        override var documentPath: String? = null,
        override var position: Int = 0,
        override var user: DisplayUser? = null,
        var speciesCount: Int = 0
    ) : Leaderboard(id, documentPath, user, position) {
        /**
         * Value is copied once at construction, so later changes to speciesCount do not update it.
         */
        init {
            this.value = speciesCount
        }
        override fun toString(): String {
            return "user: ${user?.userName}, speciesCount: $speciesCount"
        }
    }

    class Weight(
        override var id: String? = null,
        @get:Exclude
        override var documentPath: String? = null,
        override var position: Int = 0,
        override var user: DisplayUser? = null,
        var catch: Catch? = null
    ) : Leaderboard(id, documentPath, user, position) {
        /**
         * A null catch leaves value at 0. As in Variety, value is set only here.
         */
        init {
            this.value = catch?.weight ?: 0
        }
    }

    class Length(
        override var id: String? = null,
        @get:Exclude
        override var documentPath: String? = null,
        override var position: Int = 0,
        override var user: DisplayUser? = null,
        var catch: Catch? = null
    ) : Leaderboard(id, documentPath, user, position) {
        init {
            this.value = catch?.length ?: 0
        }
    }
}
