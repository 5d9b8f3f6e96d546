package bubble

/** Shows one bubble at a time. */
class BubbleManager {
    object Holder {
        @JvmField
        val INSTANCE = BubbleManager()
    }

    private var current: BubblePopup? = null

    /** Shows [popup]; a bubble already showing stays unless [replace] is true. */
    fun show(popup: BubblePopup, replace: Boolean) {
        val showing = current
        if (showing != null && showing.isShowing()) {
            if (!replace) return
            showing.dismiss()
        }
        current = popup
        popup.show()
    }
}
