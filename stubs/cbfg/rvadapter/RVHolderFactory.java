// Stand-in for cbfg RVAdapter's holder factory (cbfg.rvadapter.RVHolderFactory): makes the holder for a view type;
// item is the first item of that type.
package cbfg.rvadapter;

import android.view.ViewGroup;

public abstract class RVHolderFactory {
    public abstract RVHolder<?> createViewHolder(ViewGroup parent, int viewType, Object item);
}
