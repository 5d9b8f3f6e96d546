// Stand-in for cbfg RVAdapter's view holder (cbfg.rvadapter.RVHolder, JitPack-only library): setContent fills the
// row for its item.
package cbfg.rvadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RVHolder<T> extends RecyclerView.ViewHolder {
    public RVHolder(View itemView) {
        super(itemView);
    }

    public abstract void setContent(T item, boolean isSelected, Object payload);
}
