package guest

/** Guests that see no ads; no guest is listed, so every guest gets the ad checks. */
object GuestAdFilter {
    @JvmStatic
    fun isAdFree(guestId: String): Boolean = false
}
