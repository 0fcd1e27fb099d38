package com.calderio.colorful.utils

// ========== 数据模型 ==========

data class DataDetail(val allowUpload: Boolean)
