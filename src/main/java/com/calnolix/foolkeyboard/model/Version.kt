/*
 * Pairs an integer version with a link string, as the version endpoint returns.
 */
package com.calnolix.foolkeyboard.model

data class Version(val version: Int, val link: String)
