@file:JvmName("RetroBuilderKt")

package com.calnolix.foolkeyboard

import com.calnolix.foolkeyboard.extension.getK
import com.calnolix.foolkeyboard.extension.get_1
import com.calnolix.foolkeyboard.extension.get_2
import com.calnolix.foolkeyboard.extension.get_3
import com.calnolix.foolkeyboard.extension.get_f
import com.calnolix.foolkeyboard.extension.get_l
import com.calnolix.foolkeyboard.extension.get_o
import com.calnolix.foolkeyboard.extension.getPercent
import com.calnolix.foolkeyboard.extension.getUndersocre
import java.time.Duration
import java.util.Base64
import java.util.Date
import kotlin.experimental.xor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

private const val host = "api.service.example"

private const val scheme = "https"

private const val apiPath = "keyboard"

val okHttpClient = OkHttpClient.Builder()
    .callTimeout(Duration.ofSeconds(60))
    .addInterceptor {
        var segment = ""
        it.request().url.pathSegments.forEach { s ->
            if (s != apiPath) {
                if (segment.isEmpty()) {
                    segment = s
                } else {
                    segment += "/${s}"
                }
            }
        }

        val ts = (Date().time / 1000).toInt()
        val data = (segment + "".getUndersocre().getPercent().getUndersocre() + ts).toByteArray()
        val keyData = "".get_f().get_o().get_o().get_l().getPercent()
            .get_3().get_2().get_1().getPercent().getK().toByteArray()

        // XOR the signed payload with the repeating key, then Base64-encode it
        var xs = ByteArray(data.size)
        for (i in data.indices) {
            xs[i] = data[i] xor keyData[i % keyData.size]
        }
        xs = Base64.getEncoder().encode(xs)

        var newRequest = it.request().newBuilder()
            .addHeader("Xs", String(xs))
            .addHeader("Platform", "android")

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
