/*
 * Returns the given throwable unchanged, but first requires that ErrorHandler.reporter.current()
 * is non-null.
 */
package app.exception

import errors.ErrorHandler
import java.util.Objects

class ThrowableMapper : (Throwable?) -> Any? {
    override fun invoke(error: Throwable?): Any? {
        Objects.requireNonNull(ErrorHandler.reporter.current())
        return error
    }
}
