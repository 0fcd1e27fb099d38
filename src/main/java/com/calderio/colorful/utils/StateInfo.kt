/*
 * Gson target for the status GET: message, code and a nested DataDetail.
 */
package com.calderio.colorful.utils

data class StateInfo(
    val msg: String,
    val code: Int,
    val data: DataDetail
)
