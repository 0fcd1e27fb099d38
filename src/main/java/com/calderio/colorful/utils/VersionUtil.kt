package com.calderio.colorful.utils

/**
 * True when the dotted version [remote] is strictly greater than [local], comparing the parts as
 * numbers from the left; a missing or non-numeric part counts as 0, so "6.11" equals "6.11.0".
 */
fun isVersionGreater(remote: String, local: String): Boolean {
    val remoteParts = remote.trim().split(".")
    val localParts = local.trim().split(".")
    // Runs over the longer list, so "6.11.1" beats "6.11" because 1 > 0.
    for (i in 0 until maxOf(remoteParts.size, localParts.size)) {
        // A part such as "1-beta" does not parse and counts as 0.
        val r = remoteParts.getOrNull(i)?.toIntOrNull() ?: 0
        val l = localParts.getOrNull(i)?.toIntOrNull() ?: 0
        if (r != l) {
            return r > l
        }
    }
    // Equal versions are not greater.
    return false
}
