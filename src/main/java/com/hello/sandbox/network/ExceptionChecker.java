/*
 * Maps an OkHttp response's status code to an exception object, or to null on success; the caller
 * decides whether to throw it. Specific 4xx codes get their own ApiExcep.Client types and 5xx
 * codes share ApiExcep.Server. Any other code becomes a plain Exception carrying the code.
 */
package com.hello.sandbox.network;


import okhttp3.Response;

public class ExceptionChecker {

    private final static String TAG = "ExceptionChecker";

    public static Exception check(Response response) {
        int statusCode = response.code();
        // Integer division gives the status class. For example, 204 / 100 = 2, so every 2xx code
        // returns null, and 503 / 100 = 5 reaches the server branch.
        int division = statusCode / 100;
        if (division == 2) {
            return null;
        }
        switch (statusCode) {
            case 400:
                return new ApiExcep.Client.BadRequest(response);
            case 401:
                return new ApiExcep.Client.Unauthorized(response);
            case 403:
                return new ApiExcep.Client.Forbidden(response);
            case 404:
                return new ApiExcep.Client.NotFound(response);
            case 405:
                return new ApiExcep.Client.MethodNotAllowed(response);
            case 409:
                return new ApiExcep.Client.Conflict(response);
            case 410:
                return new ApiExcep.Client.Gone(response);
            case 413:
                return new ApiExcep.Client.RequestEntityTooLarge(response);
            case 415:
                return new ApiExcep.Client.UnsupportedMediaType(response);
            case 418:
                return new ApiExcep.Client.ImATeapot(response);
            case 422:
                return new ApiExcep.Client.UnprocessableEntity(response);
            case 429:
                // The retry delay in seconds is capped at 10: a header of 30 gives 10, 3 gives 3,
                // and a missing header gives 5. A non-integer header makes parseInt throw
                // NumberFormatException out of check.
                String xRateLimitReset = response.header("X-RateLimit-Reset");
                if (xRateLimitReset != null) {
                    int resetSec = Math.min(Integer.parseInt(xRateLimitReset), 10);
                    return new ApiExcep.Client.TooManyRequests(response, resetSec);
                } else
                    return new ApiExcep.Client.TooManyRequests(response, 5);
            default:
                // Reached by 1xx, 3xx, unlisted 4xx codes such as 402, and all 5xx codes. For
                // example, 302 gives Exception("code: 302").
                if (division == 5)
                    return new ApiExcep.Server(response);
                else
                    return new Exception("code: " + statusCode);
        }
    }

}
