/*
 * Binds the activity_file_select_pinned_item layout, a FrameLayout root holding the tv_date
 * TextView. inflate creates the layout, adds it to the parent only when asked, and hands it to
 * bind, which throws a NullPointerException naming tv_date if that view is absent.
 */
package top.niunaijun.blackboxa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hello.miheapp.R;

public final class ActivityFileSelectPinnedItemBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final TextView tvDate;

  private ActivityFileSelectPinnedItemBinding(FrameLayout rootView, TextView tvDate) {
    this.rootView = rootView;
    this.tvDate = tvDate;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivityFileSelectPinnedItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the layout root; attaching with addView requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_file_select_pinned_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityFileSelectPinnedItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }
      // The cast requires the root of this layout to be a FrameLayout.
      return new ActivityFileSelectPinnedItemBinding((FrameLayout) rootView, tvDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
