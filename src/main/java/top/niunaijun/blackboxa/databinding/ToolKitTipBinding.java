/*
 * Wraps a FrameLayout tip section holding one TextView. FragmentToolKitBinding passes its included
 * view to bind, so a tip layout lacking tv_tip_msg makes the whole toolkit bind throw with that
 * ID. A root that is not a FrameLayout fails at the cast.
 */
package top.niunaijun.blackboxa.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hello.miheapp.R;

public final class ToolKitTipBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final TextView tvTipMsg;

  private ToolKitTipBinding(FrameLayout rootView, TextView tvTipMsg) {
    this.rootView = rootView;
    this.tvTipMsg = tvTipMsg;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ToolKitTipBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.tv_tip_msg;
      TextView tvTipMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvTipMsg == null) {
        break missingId;
      }
      return new ToolKitTipBinding((FrameLayout) rootView, tvTipMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
