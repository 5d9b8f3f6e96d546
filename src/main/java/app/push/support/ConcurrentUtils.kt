/*
 * Holds lock-free helpers: a walk along a linked chain of segments that appends missing segments
 * with compare-and-set, capped add and subtract on an AtomicLong request counter, a dialog text
 * setter and a hash bit mixer. Invoking an instance returns a new empty LinkedHashSet each time.
 * The chain walk and closedMarker work together: a next link holding that marker ends the walk,
 * and the marker itself is returned.
 */
package app.push.support

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.utils.MDUtil
import segments.ChainSegment
import segments.SegmentRefs
import symbols.Sentinel
import java.util.LinkedHashSet
import java.util.concurrent.atomic.AtomicLong

class ConcurrentUtils() : () -> Any {
    override fun invoke(): Any {
        return LinkedHashSet<Any>()
    }

    companion object {
        @JvmField
        val closedMarker = Sentinel("CLOSED")

        @JvmField
        val instance = ConcurrentUtils()

        @JvmField
        val secondInstance = ConcurrentUtils()

        // Walks the chain up to the segment with the given id, appending new segments where missing
        @JvmStatic
        fun findSegment(start: ChainSegment, id: Long, create: (Any?, Any?) -> Any?): Any {
            var current = start
            // Stops at the first segment that is not removed and whose id is at least the target,
            // so removed segments are always stepped over.
            while (current.id < id || current.isRemoved()) {
                val updater = SegmentRefs.nextUpdater
                val next = updater.get(current)
                // A chain closed at this link yields closedMarker instead of a segment, so callers
                // must check for it by identity.
                if (next === closedMarker) return closedMarker
                var segment = next as ChainSegment?
                if (segment == null) {
                    // The new segment gets the next id in sequence and the current segment as its
                    // predecessor; from id 3 it creates id 4.
                    segment = create.invoke(current.id + 1L, current) as ChainSegment
                    var stored: Boolean
                    // Retries the compare-and-set until it succeeds or another thread's segment is
                    // found in the link; in the second case this segment is dropped and the outer
                    // loop reads the winner.
                    while (true) {
                        if (updater.compareAndSet(current, null, segment)) {
                            stored = true
                            break
                        }
                        if (updater.get(current) != null) {
                            stored = false
                            break
                        }
                    }
                    if (!stored) {
                        continue
                    }
                    // The current segment may have been removed while the link was set, so
                    // cleanPrev is run on it once the new segment is attached.
                    if (current.isRemoved()) {
                        current.cleanPrev()
                    }
                }
                current = segment
            }
            return current
        }

        @JvmStatic
        fun addCapped(al: AtomicLong, l: Long): Long {
            while (true) {
                val current = al.get()
                val next = current + l
                // A sum that overflows into negative values is clamped, so MAX_VALUE - 1 plus 5
                // stores MAX_VALUE; the previous value is returned, not the new one.
                val value = if (next < 0) java.lang.Long.MAX_VALUE else next
                if (al.compareAndSet(current, value)) return current
            }
        }

        // Bits of defaultsMask put the optional arguments back to their defaults
        @JvmStatic
        fun MaterialDialog.setTextOrHide(
            view: TextView,
            textRes: Int?,
            text: CharSequence?,
            fallbackRes: Int,
            typeface: Typeface?,
            colorRes: Int?,
            defaultsMask: Int
        ) {
            // Bits 2, 4, 8 and 0x20 reset textRes, text, fallbackRes and colorRes respectively.
            val resolvedTextRes = if ((defaultsMask and 2) != 0) null else textRes
            val resolvedText = if ((defaultsMask and 4) != 0) null else text
            val resolvedFallback = if ((defaultsMask and 8) != 0) 0 else fallbackRes
            val resolvedColorRes = if ((defaultsMask and 0x20) != 0) null else colorRes
            // Explicit text takes priority over the resource; if neither resolves to text, the
            // view is hidden and its parent is left as it was.
            val textResolved = resolvedText ?: MDUtil.resolveString(this, resolvedTextRes, resolvedFallback, false)
            if (textResolved == null) {
                view.visibility = View.GONE
            } else {
                (view.parent as View).visibility = View.VISIBLE
                view.visibility = View.VISIBLE
                view.text = textResolved
                if (typeface != null) {
                    view.typeface = typeface
                }
                with(MDUtil) { view.maybeSetTextColor(windowContext, resolvedColorRes, null) }
            }
        }

        @JvmStatic
        fun subtractRequested(al: AtomicLong, l: Long): Long {
            while (true) {
                val current = al.get()
                // MAX_VALUE means unbounded, so it is never decremented and is returned as is.
                if (current == java.lang.Long.MAX_VALUE) return current
                val next = current - l
                // Subtracting more than is held throws: 2 minus 3 gives -1 and the counter is left
                // at 2.
                if (next < 0) throw IllegalStateException(
                    "More produced than requested: $next"
                )
                if (al.compareAndSet(current, next)) return next
            }
        }

        /**
         * Multiplies, rotates left by 15 and multiplies again; the products are truncated to Int,
         * so they wrap like Int arithmetic.
         */
        @JvmStatic
        fun hashMix(hashCode: Int): Int =
            (Integer.rotateLeft((hashCode * -862048943L).toInt(), 15) * 461845907L).toInt()
    }
}
