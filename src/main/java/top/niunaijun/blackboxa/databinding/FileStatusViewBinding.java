/*
 * Binds the file_status_view include, a FrameLayout root with an import button, a status icon, a
 * status LinearLayout and a status text, for use by ActivityFileSelectBinding. bind looks up the
 * four children by id in order and throws a NullPointerException naming the first id it cannot
 * find.
 */
package top.niunaijun.blackboxa.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hello.miheapp.R;

public final class FileStatusViewBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final TextView btnImportFile;
  public final ImageView ivStatusIcon;
  public final LinearLayout llStatus;
  public final TextView tvStatusText;

  private FileStatusViewBinding(FrameLayout rootView, TextView btnImportFile, ImageView ivStatusIcon, LinearLayout llStatus, TextView tvStatusText) {
    this.rootView = rootView;
    this.btnImportFile = btnImportFile;
    this.ivStatusIcon = ivStatusIcon;
    this.llStatus = llStatus;
    this.tvStatusText = tvStatusText;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The caller passes the view already found under the include's id; lookups search only below it.
   */
  public static FileStatusViewBinding bind(View rootView) {
    int id;
    missingId: {
      // Setting id before each lookup lets a break report which view was missing.
      id = R.id.btn_import_file;
      TextView btnImportFile = ViewBindings.findChildViewById(rootView, id);
      if (btnImportFile == null) {
        break missingId;
      }
      id = R.id.iv_status_icon;
      ImageView ivStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivStatusIcon == null) {
        break missingId;
      }
      id = R.id.ll_status;
      LinearLayout llStatus = ViewBindings.findChildViewById(rootView, id);
      if (llStatus == null) {
        break missingId;
      }
      id = R.id.tv_status_text;
      TextView tvStatusText = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusText == null) {
        break missingId;
      }
      // The cast needs the included layout's root to be a FrameLayout.
      return new FileStatusViewBinding((FrameLayout) rootView, btnImportFile, ivStatusIcon, llStatus, tvStatusText);
    }
    // The id becomes a package:type/entry name in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
