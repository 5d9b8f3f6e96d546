/*
 * Binds the views of the activity_file_select layout to typed fields. inflate builds the layout
 * and can attach it to a parent; bind then looks up each required child by id and wraps the
 * status_view and title_bar includes in their own bindings. bind throws a NullPointerException
 * that names the first id it cannot find, so every view listed here must exist in the layout.
 */
package top.niunaijun.blackboxa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hello.miheapp.R;

public final class ActivityFileSelectBinding implements ViewBinding {
  private final RelativeLayout rootView;
  public final FrameLayout bottomMenu;
  public final LinearLayout bottomTip;
  public final TextView btnConfirm;
  public final RecyclerView recyclerView;
  public final FileStatusViewBinding statusView;
  public final FileTitleBarBinding titleBar;
  public final TextView tvMenu1;
  public final TextView tvMenu2;

  private ActivityFileSelectBinding(RelativeLayout rootView, FrameLayout bottomMenu, LinearLayout bottomTip, TextView btnConfirm, RecyclerView recyclerView, FileStatusViewBinding statusView, FileTitleBarBinding titleBar, TextView tvMenu1, TextView tvMenu2) {
    this.rootView = rootView;
    this.bottomMenu = bottomMenu;
    this.bottomTip = bottomTip;
    this.btnConfirm = btnConfirm;
    this.recyclerView = recyclerView;
    this.statusView = statusView;
    this.titleBar = titleBar;
    this.tvMenu1 = tvMenu1;
    this.tvMenu2 = tvMenu2;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityFileSelectBinding inflate(LayoutInflater inflater) {
    // Inflates without a parent, so the layout's root params are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  public static ActivityFileSelectBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so that the returned view is the layout's own root, then
    // adds it by hand; passing true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_file_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityFileSelectBinding bind(View rootView) {
    int id;
    // Each lookup stores its id before searching. Breaking out of the block therefore leaves id
    // set to the view that was missing, and the message below reports it.
    missingId: {
      id = R.id.bottom_menu;
      FrameLayout bottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenu == null) {
        break missingId;
      }
      id = R.id.bottom_tip;
      LinearLayout bottomTip = ViewBindings.findChildViewById(rootView, id);
      if (bottomTip == null) {
        break missingId;
      }
      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.status_view;
      View statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }
      // The include is bound at once, so if one of its own children is missing,
      // FileStatusViewBinding.bind throws before title_bar is checked.
      FileStatusViewBinding binding_statusView = FileStatusViewBinding.bind(statusView);
      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      FileTitleBarBinding binding_titleBar = FileTitleBarBinding.bind(titleBar);
      id = R.id.tv_menu1;
      TextView tvMenu1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMenu1 == null) {
        break missingId;
      }
      id = R.id.tv_menu2;
      TextView tvMenu2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMenu2 == null) {
        break missingId;
      }
      // The cast needs the layout's root element to be a RelativeLayout.
      return new ActivityFileSelectBinding((RelativeLayout) rootView, bottomMenu, bottomTip, btnConfirm, recyclerView, binding_statusView, binding_titleBar, tvMenu1, tvMenu2);
    }
    // getResourceName gives the id in package:type/entry form for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
