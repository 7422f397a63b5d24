package com.calnolix.foolkeyboard

import android.os.Looper
import com.calnolix.foolkeyboard.stubs.BackendServer
import com.tencent.mmkv.MMKV
import java.io.File
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/**
 * The backend stand-in, started once per test JVM; the app's hosts point at it before its first
 * request.
 */
val backend: BackendServer by lazy {
    BackendServer.start(0, File("stubs/data")).also {
        // Retrofit and OkHttp pick their Android platform (main-thread callbacks) by this name, as on a device.
        System.setProperty("java.vm.name", "Dalvik")
        System.setProperty("foolkeyboard.scheme", "http")
        System.setProperty("foolkeyboard.api.host", "127.0.0.1:${it.port()}")
        System.setProperty("foolkeyboard.cover.host", "127.0.0.1:${it.port()}")
    }
}

/**
 * DataManager's folders outlive one test in the JVM: empties them and seeds the bundled data as
 * the app does on a first start.
 */
fun resetData() {
    backend
    DataManager.javaClass.declaredFields.filter { it.type == File::class.java }.forEach {
        it.isAccessible = true
        (it.get(DataManager) as File).apply { deleteRecursively(); mkdirs() }
    }
    MMKV.defaultMMKV().putBoolean("local_data_read", false)
    DataManager.loadLocalDataIfNeeded()
}

/** Runs the main looper, giving background work (network, EventBus) time to post back. */
fun idle(times: Int = 10) {
    repeat(times) {
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }
}

/** Idles until done holds, for at most 30 s of real time (the first request of a JVM is slow). */
fun idleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 30000
    while (!done() && System.currentTimeMillis() < end) idle(1)
}
