package message

/** A message parsed from a push intent. */
open class PushMessage
