/*
 * One version entry: a version string, des and des_en text, and a url.
 */
package com.calderio.colorful.utils

data class AppVersionDetail(
    val version: String,
    val des: String,
    val des_en: String,
    val url: String  // 下载地址
)
