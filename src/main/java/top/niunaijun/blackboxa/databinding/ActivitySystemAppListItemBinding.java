package top.niunaijun.blackboxa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hello.miheapp.R;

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

  @NonNull
  public static ActivitySystemAppListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySystemAppListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_system_app_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySystemAppListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_hide;
      Button btnHide = ViewBindings.findChildViewById(rootView, id);
      if (btnHide == null) {
        break missingId;
      }
      id = R.id.img_app_icon;
      AppCompatImageView imgAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgAppIcon == null) {
        break missingId;
      }
      id = R.id.tv_app_name;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }
      id = R.id.tv_app_package_name;
      TextView tvAppPackageName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppPackageName == null) {
        break missingId;
      }
      return new ActivitySystemAppListItemBinding((RelativeLayout) rootView, btnHide, imgAppIcon,
          tvAppName, tvAppPackageName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
