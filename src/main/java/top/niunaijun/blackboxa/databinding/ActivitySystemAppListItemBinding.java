/*
 * Holds the views of a system app list row: the RelativeLayout root, a hide button, an icon, and
 * the app name and package name texts. It offers only a public constructor, so the caller must
 * find each view itself and pass it in; getRoot returns the root that was passed.
 */
package top.niunaijun.blackboxa.databinding;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

/** Binding of activity_system_app_list_item.xml; the constructor is public because ItemViewHolder calls it. */
public final class ActivitySystemAppListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;
  @NonNull
  public final Button btnHide;
  @NonNull
  public final AppCompatImageView imgAppIcon;
  @NonNull
  public final TextView tvAppName;
  @NonNull
  public final TextView tvAppPackageName;

  public ActivitySystemAppListItemBinding(@NonNull RelativeLayout rootView, @NonNull Button btnHide,
      @NonNull AppCompatImageView imgAppIcon, @NonNull TextView tvAppName,
      @NonNull TextView tvAppPackageName) {
    this.rootView = rootView;
    this.btnHide = btnHide;
    this.imgAppIcon = imgAppIcon;
    this.tvAppName = tvAppName;
    this.tvAppPackageName = tvAppPackageName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
