/*
 * Picks the checksum the bitmap hash functions apply: MD5 digest or CRC32.
 */
package no.melbetra.app.data.models

enum class HashingAlgorithm {
    MD5,
    CRC32
}
