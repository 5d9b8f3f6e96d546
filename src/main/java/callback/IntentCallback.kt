package callback

/** Receives what the push handlers make of an intent. */
interface IntentCallback
