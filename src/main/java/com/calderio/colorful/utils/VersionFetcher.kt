package com.calderio.colorful.utils

import com.google.gson.Gson

import java.util.concurrent.TimeUnit

import unnamed.dh
import unnamed.fx
import unnamed.nb1
import unnamed.pv0

/**
 * This client is separate from the one in ConnectDeviceUtil and sets only two 30-second timeouts.
 */
object VersionFetcher {
    private val client = pv0.a()
        .b(30, TimeUnit.SECONDS)
        .G(30, TimeUnit.SECONDS)
        .a()

    private val gson = Gson()

    suspend fun fetchAndroidVersions(url: String): AppVersionInfo? = dh.d(fx.b()) {
        return@d try {
            val request = nb1.a().i(url).b()
            // An empty body makes fromJson return null, so .android throws and the catch turns
            // that into null.
            client.u(request).d().use { response ->
                if (!response.q()) return@use null
                // 解析最外层JSON并提取android字段
                gson.fromJson(response.b()?.j(), AppVersionResponse::class.java).android
            }
        } catch (e: Exception) {
            LogUtil.e("lp/", "APP版本号请求或解析失败:  " + e)
            null
        }
    }

}
