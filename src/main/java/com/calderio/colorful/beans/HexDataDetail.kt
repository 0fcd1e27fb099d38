/*
 * Holds one parsed entry as a length, a type code and a string value.
 */
package com.calderio.colorful.beans

data class HexDataDetail(
    val len: Int,
    val type: Int,
    val value: String,
)
