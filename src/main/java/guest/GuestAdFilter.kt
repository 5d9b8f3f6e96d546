package guest

/** Guests that see no ads (e.g. test accounts); every other guest gets the ad checks. */
object GuestAdFilter {
    @JvmField
    val AD_FREE_GUEST_IDS = mutableSetOf<String>()

    @JvmStatic
    fun isAdFree(guestId: String): Boolean = guestId in AD_FREE_GUEST_IDS
}
