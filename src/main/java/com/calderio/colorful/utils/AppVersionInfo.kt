/*
 * Holds six AppVersionDetail entries, and Gson fills each from the JSON key with the same name as
 * its property.
 */
package com.calderio.colorful.utils

data class AppVersionInfo(
    val pro: AppVersionDetail,
    val lotus_collection: AppVersionDetail,
    val magin_lantern: AppVersionDetail,
    val pump_lights: AppVersionDetail,
    val light_play: AppVersionDetail,
    val lotus_pixel: AppVersionDetail
)
