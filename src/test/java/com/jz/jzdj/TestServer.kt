package com.jz.jzdj

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import server.Server

/**
 * The replacement server for every test: started on first use, on a free 127.0.0.1 port, and the
 * app's settings pointed at it before RetrofitClient is first used (touch TestServer before
 * launching a screen). Robolectric loads this class in its sandbox, which all test classes of one
 * SDK and configuration share, so one server serves them all.
 */
object TestServer {
    val server = Server(0).also {
        System.setProperty("jzdj.baseUrl", "http://127.0.0.1:${it.port}/api/")
        System.setProperty("jzdj.h5Url", "http://127.0.0.1:${it.port}/api/")
        System.setProperty("jzdj.rsaPublicKey", it.publicKey)
        for (tag in listOf("firim", "pgyer", "video")) System.setProperty("jzdj.${tag}Url", "http://127.0.0.1:${it.port}/$tag/")
        // Retrofit answers enqueue() on the main thread only where it finds Android's VM, as on a device
        val vm = System.setProperty("java.vm.name", "Dalvik")
        Class.forName("retrofit2.Platform")
        System.setProperty("java.vm.name", vm)
    }

    /** Runs the main looper until condition holds; fails the test after timeoutMillis. */
    fun waitFor(timeoutMillis: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("condition not met within $timeoutMillis ms")
            Thread.sleep(20)
        }
    }
}
