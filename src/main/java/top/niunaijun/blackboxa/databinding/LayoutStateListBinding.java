/*
 * Holds the views of a list screen: a title, a StateView and a RecyclerView under a LinearLayout
 * root. AppsFragment inflates it, sets the title and hands the RecyclerView to appListAdapter.
 * inflate always ends in bind, so an instance exists only when all three children were found.
 */
package top.niunaijun.blackboxa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hello.miheapp.R;
import top.niunaijun.blackboxa.view.widget.StateView;

public final class LayoutStateListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TextView title;
  @NonNull
  public final StateView stateView;
  @NonNull
  public final RecyclerView recyclerView;

  private LayoutStateListBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull StateView stateView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.title = title;
    this.stateView = stateView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStateListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root take layout params from it; the root is added to
    // parent below only when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_state_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * title, stateView and recyclerView are looked up in that order, and the first null jumps to the
   * throw. With title absent, the message names title whatever else is missing.
   */
  @NonNull
  public static LayoutStateListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.stateView;
      StateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new LayoutStateListBinding((LinearLayout) rootView, title, stateView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
