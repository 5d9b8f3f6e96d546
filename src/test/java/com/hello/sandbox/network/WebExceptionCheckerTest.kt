package com.hello.sandbox.network

import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import org.junit.Assert.*
import org.junit.Test

/** ExceptionChecker: 2xx → null, each listed 4xx → its class, 429 reset capped at 10, 5xx → Server. */
class WebExceptionCheckerTest {
    private fun resp(code: Int, reset: String? = null) = Response.Builder()
        .request(Request.Builder().url("http://127.0.0.1/").build()).protocol(Protocol.HTTP_1_1).code(code).message("m")
        .apply { if (reset != null) header("X-RateLimit-Reset", reset) }.build()

    @Test
    fun mapsStatusCodesToErrors() {
        assertNull(ExceptionChecker.check(resp(200)))
        assertNull(ExceptionChecker.check(resp(204)))
        mapOf(400 to ApiExcep.Client.BadRequest::class.java, 401 to ApiExcep.Client.Unauthorized::class.java,
            403 to ApiExcep.Client.Forbidden::class.java, 404 to ApiExcep.Client.NotFound::class.java,
            405 to ApiExcep.Client.MethodNotAllowed::class.java, 409 to ApiExcep.Client.Conflict::class.java,
            410 to ApiExcep.Client.Gone::class.java, 413 to ApiExcep.Client.RequestEntityTooLarge::class.java,
            415 to ApiExcep.Client.UnsupportedMediaType::class.java, 418 to ApiExcep.Client.ImATeapot::class.java,
            422 to ApiExcep.Client.UnprocessableEntity::class.java, 500 to ApiExcep.Server::class.java,
            503 to ApiExcep.Server::class.java,
        ).forEach { (code, cls) ->
            val r = resp(code)
            val e = ExceptionChecker.check(r)
            assertEquals("$code", cls, e!!.javaClass)
            assertSame(r, (e as ApiExcep).response)
        }
        fun reset(h: String?) = (ExceptionChecker.check(resp(429, h)) as ApiExcep.Client.TooManyRequests).resetSeconds
        assertEquals(listOf(3, 10, 5), listOf(reset("3"), reset("60"), reset(null)))
        val other = ExceptionChecker.check(resp(402))!!
        assertFalse(other is ApiExcep)
        assertEquals("code: 402", other.message)
    }
}
