/*
 * Fetches a version manifest with one GET and keeps only its android section as AppVersionInfo.
 * Any failure returns null, and exceptions are logged.
 */
package com.calderio.colorful.utils

import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

import java.util.concurrent.TimeUnit

object VersionFetcher {
    /**
     * Only the connect and read timeouts are set, so the write timeout stays at OkHttp's default.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()

    private val gson = Gson()

    suspend fun fetchAndroidVersions(url: String): AppVersionInfo? = withContext(Dispatchers.IO) {
        return@withContext try {
            val request = Request.Builder().url(url).build()
            // If the body is empty, Gson returns null, and reading .android on that null throws;
            // the catch below then turns it into null.
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) return@use null
                // 解析最外层JSON并提取android字段
                gson.fromJson(response.body.string(), AppVersionResponse::class.java).android
            }
        } catch (e: Exception) {
            LogUtil.INSTANCE.e(LogUtil.TAG, "APP版本号请求或解析失败:  " + e)
            null
        }
    }

}
