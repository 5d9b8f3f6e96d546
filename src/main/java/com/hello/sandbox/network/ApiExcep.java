/*
 * Exception types for failed server answers, each holding the Response it came from. Server and
 * Client are separate branches, and Client has one nested subclass per error kind, so catching
 * Client catches all of those. Only TooManyRequests carries extra data.
 */
package com.hello.sandbox.network;

import okhttp3.Response;

/** The errors a server answer maps to; each keeps the response. */
public class ApiExcep extends Exception {
    /**
     * Stored as given; once the caller closes the Response its body can no longer be read, so read
     * what is needed before that.
     */
    public final Response response;

    public ApiExcep(Response response) {
        // The message holds only the status code, such as "code: 404"; a null response throws a
        // NullPointerException here, before the field is set.
        super("code: " + response.code());
        this.response = response;
    }

    /**
     * Not a subclass of Client, so a catch of Client lets server errors through.
     */
    public static class Server extends ApiExcep {
        public Server(Response response) {
            super(response);
        }
    }

    public static class Client extends ApiExcep {
        public Client(Response response) {
            super(response);
        }

        public static class BadRequest extends Client {
            public BadRequest(Response response) {
                super(response);
            }
        }

        public static class Unauthorized extends Client {
            public Unauthorized(Response response) {
                super(response);
            }
        }

        public static class Forbidden extends Client {
            public Forbidden(Response response) {
                super(response);
            }
        }

        public static class NotFound extends Client {
            public NotFound(Response response) {
                super(response);
            }
        }

        public static class MethodNotAllowed extends Client {
            public MethodNotAllowed(Response response) {
                super(response);
            }
        }

        public static class Conflict extends Client {
            public Conflict(Response response) {
                super(response);
            }
        }

        public static class Gone extends Client {
            public Gone(Response response) {
                super(response);
            }
        }

        public static class RequestEntityTooLarge extends Client {
            public RequestEntityTooLarge(Response response) {
                super(response);
            }
        }

        public static class UnsupportedMediaType extends Client {
            public UnsupportedMediaType(Response response) {
                super(response);
            }
        }

        public static class ImATeapot extends Client {
            public ImATeapot(Response response) {
                super(response);
            }
        }

        public static class UnprocessableEntity extends Client {
            public UnprocessableEntity(Response response) {
                super(response);
            }
        }

        public static class TooManyRequests extends Client {
            /**
             * Set by whoever builds the exception; the class does not check its range.
             */
            public final int resetSeconds;

            public TooManyRequests(Response response, int resetSeconds) {
                super(response);
                this.resetSeconds = resetSeconds;
            }
        }
    }
}
