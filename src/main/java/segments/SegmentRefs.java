/*
 * Shares one atomic field updater for the volatile ChainSegment.next, so that link can be
 * compare-and-set.
 */
package segments;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class SegmentRefs {
    public static final AtomicReferenceFieldUpdater<ChainSegment, Object> nextUpdater =
            AtomicReferenceFieldUpdater.newUpdater(ChainSegment.class, Object.class, "next");

    private SegmentRefs() {
    }
}
