/*
 * Verifies that ExceptionChecker.check returns null for success codes and an ApiExcep subclass,
 * named after the status, for error codes. Each response is built in memory around a loopback
 * request, so no network is involved.
 */
package com.hello.sandbox.network

import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import org.junit.Assert.*
import org.junit.Test

class WebExceptionCheckerTest {
    /**
     * OkHttp's Response builder needs a request, a protocol, a code and a message. The reset
     * header is added only when one is given, so a 429 without it exercises the default.
     */
    private fun check(code: Int, reset: String? = null) = ExceptionChecker.check(Response.Builder().code(code).message("m")
        .request(Request.Builder().url("http://127.0.0.1/").build()).protocol(Protocol.HTTP_1_1)
        .apply { if (reset != null) header("X-RateLimit-Reset", reset) }.build())

    @Test
    fun mapsStatusCodesToErrors() {
        assertEquals(listOf(null, null), listOf(check(200), check(204)))
        assertEquals("BadRequest Unauthorized Forbidden NotFound MethodNotAllowed Conflict Gone RequestEntityTooLarge " +
            "UnsupportedMediaType ImATeapot UnprocessableEntity Server Server",
            listOf(400, 401, 403, 404, 405, 409, 410, 413, 415, 418, 422, 500, 503).joinToString(" ") {
                // Each error must also keep the response it came from. Both 500 and 503 map to the
                // same Server class.
                assertEquals(it, (check(it) as ApiExcep).response.code); check(it)!!.javaClass.simpleName })
        fun reset(h: String?) = (check(429, h) as ApiExcep.Client.TooManyRequests).resetSeconds
        // A reset header of "3" comes back as 3, "60" comes back as 10, and a missing header gives
        // 5.
        assertEquals(listOf(3, 10, 5), listOf(reset("3"), reset("60"), reset(null)))
        // 402 has no dedicated subclass, so it falls back to a class named Exception whose message
        // carries the code.
        assertEquals("Exception code: 402", check(402)!!.let { it.javaClass.simpleName + " " + it.message })
    }
}
