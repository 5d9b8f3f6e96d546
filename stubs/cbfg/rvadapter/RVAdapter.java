// Stand-in for cbfg RVAdapter (cbfg.rvadapter.RVAdapter, JitPack-only library): getItems, setItems(items,
// clearSelections, needNotify), and replaceAt, which replaces the item at an index and refreshes that row. Items
// of one class share a view type; the holder factory makes the holders.
// There is no selection here, so clearSelections has nothing to clear and rows are bound as not selected.
package cbfg.rvadapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class RVAdapter<T> extends RecyclerView.Adapter<RVHolder<Object>> {
    private final ArrayList<T> items = new ArrayList<>();
    private final RVHolderFactory holderFactory;
    private final List<Class<?>> viewTypes = new ArrayList<>();

    public RVAdapter(Context context, RVHolderFactory holderFactory) {
        this.holderFactory = holderFactory;
    }

    public List<T> getItems() {
        return items;
    }

    public RVAdapter<T> setItems(List<T> newItems, boolean clearSelections, boolean needNotify) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        if (needNotify) {
            notifyDataSetChanged();
        }
        return this;
    }

    public void replaceAt(int index, T item) {
        items.set(index, item);
        notifyItemChanged(index);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Class<?> type = items.get(position).getClass();
        if (!viewTypes.contains(type)) {
            viewTypes.add(type);
        }
        return viewTypes.indexOf(type);
    }

    @SuppressWarnings("unchecked")
    @Override
    public RVHolder<Object> onCreateViewHolder(ViewGroup parent, int viewType) {
        Object item = null;
        for (T t : items) {
            if (t.getClass() == viewTypes.get(viewType)) {
                item = t;
                break;
            }
        }
        return (RVHolder<Object>) holderFactory.createViewHolder(parent, viewType, item);
    }

    @Override
    public void onBindViewHolder(RVHolder<Object> holder, int position) {
        holder.setContent(items.get(position), false, null);
    }
}
