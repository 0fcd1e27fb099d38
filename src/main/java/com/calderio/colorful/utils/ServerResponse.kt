/*
 * Gson target for the POST reply, with a message and a numeric code.
 */
package com.calderio.colorful.utils

data class ServerResponse(val msg: String, val code: Int)
