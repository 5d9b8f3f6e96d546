package app.exception

import errors.ErrorHandler
import functions.ValueMapper
import java.util.Objects

class ThrowableMapper : ValueMapper<Throwable?, Any?> {
    override fun map(any: Throwable?): Any? {
        // Throws NullPointerException when no reporter is current; otherwise the input is returned
        // unchanged.
        Objects.requireNonNull(ErrorHandler.reporter.current())
        return any
    }
}
