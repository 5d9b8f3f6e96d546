package errors;

public final class ErrorHandler {
    public static final Reporter reporter = new Reporter();

    /** Holds the error reporter currently installed, if any. */
    public static final class Reporter {
        private volatile Object current;

        public Object current() {
            return current;
        }

        public void setCurrent(Object reporter) {
            current = reporter;
        }
    }
}
