package segments;

/** One link of a singly linked chain of numbered segments; next is updated through SegmentRefs.nextUpdater. */
public class ChainSegment {
    public final long id;
    public volatile Object next;
    public volatile ChainSegment prev;
    public volatile boolean removed;

    public ChainSegment(long id, ChainSegment prev) {
        this.id = id;
        this.prev = prev;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void cleanPrev() {
        prev = null;
    }
}
