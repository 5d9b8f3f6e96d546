// Stand-in for cbfg RVAdapter (cbfg.rvadapter.RVAdapter, JitPack-only library) with its members under the R8 names
// the callers use: b = the items, g = setItems(items, clearSelections, needNotify), static f = replace the item at
// an index and refresh that row. Items of one class share a view type; the holder factory makes the holders.
// There is no selection here, so clearSelections has nothing to clear and rows are bound as not selected.
package cbfg.rvadapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class RVAdapter<T> extends RecyclerView.Adapter<RVHolder<Object>> {
    public final ArrayList<T> b = new ArrayList<>();
    private final RVHolderFactory holderFactory;
    private final List<Class<?>> viewTypes = new ArrayList<>();

    public RVAdapter(Context context, RVHolderFactory holderFactory) {
        this.holderFactory = holderFactory;
    }

    public RVAdapter<T> g(List<T> items, boolean clearSelections, boolean needNotify) {
        b.clear();
        if (items != null) {
            b.addAll(items);
        }
        if (needNotify) {
            notifyDataSetChanged();
        }
        return this;
    }

    public static <T> void f(RVAdapter<T> adapter, int index, T item) {
        adapter.b.set(index, item);
        adapter.notifyItemChanged(index);
    }

    @Override
    public int getItemCount() {
        return b.size();
    }

    @Override
    public int getItemViewType(int position) {
        Class<?> type = b.get(position).getClass();
        if (!viewTypes.contains(type)) {
            viewTypes.add(type);
        }
        return viewTypes.indexOf(type);
    }

    @SuppressWarnings("unchecked")
    @Override
    public RVHolder<Object> onCreateViewHolder(ViewGroup parent, int viewType) {
        Object item = null;
        for (T t : b) {
            if (t.getClass() == viewTypes.get(viewType)) {
                item = t;
                break;
            }
        }
        return (RVHolder<Object>) holderFactory.createViewHolder(parent, viewType, item);
    }

    @Override
    public void onBindViewHolder(RVHolder<Object> holder, int position) {
        holder.setContent(b.get(position), false, null);
    }
}
