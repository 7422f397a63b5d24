package com.calnolix.foolkeyboard.model

/**
 * @param use_s3_directly 是否直接使用S3
 */
data class AppConfigure(val use_s3_directly: Boolean)
