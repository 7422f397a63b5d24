/*
 * Sets up the one OkHttp client and Retrofit instance that every service proxy shares, taking host
 * and scheme from system properties with defaults. An interceptor stamps each request with an Xs
 * header, plus a Platform header and an optional lang header. The Xs value is built from the
 * endpoint path and the current time in seconds, XORed with a repeating key and Base64-encoded.
 */
package com.calnolix.foolkeyboard

import com.calnolix.foolkeyboard.extension.K
import com.calnolix.foolkeyboard.extension._1
import com.calnolix.foolkeyboard.extension._2
import com.calnolix.foolkeyboard.extension._3
import com.calnolix.foolkeyboard.extension._f
import com.calnolix.foolkeyboard.extension._l
import com.calnolix.foolkeyboard.extension._o
import com.calnolix.foolkeyboard.extension.percent
import com.calnolix.foolkeyboard.extension.underscore
import java.time.Duration
import java.util.Base64
import java.util.Date
import kotlin.experimental.xor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

private val host = System.getProperty("foolkeyboard.api.host", "api.service.example")

val scheme = System.getProperty("foolkeyboard.scheme", "https")

private const val apiPath = "keyboard"

val okHttpClient = OkHttpClient.Builder()
    .callTimeout(Duration.ofSeconds(60))
    .addInterceptor {
        var segment = ""
        // Joins the path segments with slashes and skips any segment equal to apiPath, so
        // keyboard/pool/list yields pool/list.
        it.request().url.pathSegments.forEach { s ->
            if (s != apiPath) {
                if (segment.isEmpty()) {
                    segment = s
                } else {
                    segment += "/${s}"
                }
            }
        }

        // Whole seconds since the epoch, narrowed to Int.
        val ts = (Date().time / 1000).toInt()
        val data = (segment + "".underscore.percent.underscore + ts).toByteArray()
        val keyData = ""._f._o._o._l.percent
            ._3._2._1.percent.K.toByteArray()

        // XOR the signed payload with the repeating key, then Base64-encode it
        var xs = ByteArray(data.size)
        for (i in data.indices) {
            // i % keyData.size wraps the key, so when the key is n bytes long, data byte n reuses
            // key byte 0.
            xs[i] = data[i] xor keyData[i % keyData.size]
        }
        xs = Base64.getEncoder().encode(xs)

        var newRequest = it.request().newBuilder()
            .addHeader("Xs", String(xs))
            .addHeader("Platform", "android")

        // lang is sent only when the configuration lists a locale, using the language tag of the
        // first one.
        Global.appCtx.resources.configuration.locales.takeIf { locales ->
            !locales.isEmpty
        }?.let { locales ->
            newRequest = newRequest.addHeader("lang", locales[0].toLanguageTag())
        }

        return@addInterceptor it.proceed(newRequest.build())
    }.build()

private val retrofit = Retrofit.Builder()
    .baseUrl("${scheme}://${host}/${apiPath}/")
    .client(okHttpClient)
    .addConverterFactory(GsonConverterFactory.create())
    .build()

fun <T> retrofitApiService(service: Class<T>): T {
    return retrofit.create(service)
}
