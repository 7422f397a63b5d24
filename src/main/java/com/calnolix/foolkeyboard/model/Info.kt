package com.calnolix.foolkeyboard.model

/**
 * Parsed from the body of the GET info request in PackagesApi; nothing reads it.
 */
data class Info(val message: String?)
