/*
 * Holds typed references to a title bar's views: a RelativeLayout root, a LinearLayout for going
 * back and three TextViews. The constructor is private, so bind is the only way to get an
 * instance. bind takes a view that is already inflated, which leaves inflating and attaching it to
 * the caller.
 */
package top.niunaijun.blackboxa.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hello.miheapp.R;

public final class FileTitleBarBinding implements ViewBinding {
  private final RelativeLayout rootView;
  public final LinearLayout llLeftBack;
  public final TextView tvRightTxt;
  public final TextView tvSelectCount;
  public final TextView tvTitle;

  private FileTitleBarBinding(RelativeLayout rootView, LinearLayout llLeftBack, TextView tvRightTxt, TextView tvSelectCount, TextView tvTitle) {
    this.rootView = rootView;
    this.llLeftBack = llLeftBack;
    this.tvRightTxt = tvRightTxt;
    this.tvSelectCount = tvSelectCount;
    this.tvTitle = tvTitle;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Each ID is looked up in a fixed order inside the labeled block, and the first null jumps past
   * the return to the throw with id still holding the ID that failed. If tv_right_txt and tv_title
   * are both absent, the message names tv_right_txt.
   */
  public static FileTitleBarBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.ll_left_back;
      LinearLayout llLeftBack = ViewBindings.findChildViewById(rootView, id);
      if (llLeftBack == null) {
        break missingId;
      }
      id = R.id.tv_right_txt;
      TextView tvRightTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvRightTxt == null) {
        break missingId;
      }
      id = R.id.tv_select_count;
      TextView tvSelectCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCount == null) {
        break missingId;
      }
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      return new FileTitleBarBinding((RelativeLayout) rootView, llLeftBack, tvRightTxt, tvSelectCount, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
