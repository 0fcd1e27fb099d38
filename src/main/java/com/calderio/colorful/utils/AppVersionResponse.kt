package com.calderio.colorful.utils

// 最外层的 JSON 响应对象
data class AppVersionResponse(
    val android: AppVersionInfo
)
