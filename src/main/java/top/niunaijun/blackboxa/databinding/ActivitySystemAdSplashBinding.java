/*
 * Binds the activity_system_ad_splash layout: a FrameLayout root, the splashContainer FrameLayout,
 * an icon, and the title, skip and open-app texts. inflate builds the layout, attaches it only
 * when asked, and hands it to bind. bind finds the five children by id in turn and throws a
 * NullPointerException naming the first one missing, so a returned binding always has every field
 * set.
 */
package top.niunaijun.blackboxa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hello.miheapp.R;

public final class ActivitySystemAdSplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final TextView btnOpenApp;
  @NonNull
  public final FrameLayout splashContainer;
  @NonNull
  public final ImageView splashIcon;
  @NonNull
  public final TextView splashSkip;
  @NonNull
  public final TextView splashTitle;

  private ActivitySystemAdSplashBinding(@NonNull FrameLayout rootView, @NonNull TextView btnOpenApp,
      @NonNull FrameLayout splashContainer, @NonNull ImageView splashIcon,
      @NonNull TextView splashSkip, @NonNull TextView splashTitle) {
    this.rootView = rootView;
    this.btnOpenApp = btnOpenApp;
    this.splashContainer = splashContainer;
    this.splashIcon = splashIcon;
    this.splashSkip = splashSkip;
    this.splashTitle = splashTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySystemAdSplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySystemAdSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root. When attachToParent is true, the
    // addView below requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_system_ad_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySystemAdSplashBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break from this block leaves the id of the missing
    // view for the error below.
    missingId: {
      id = R.id.btnOpenApp;
      TextView btnOpenApp = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenApp == null) {
        break missingId;
      }
      id = R.id.splashContainer;
      FrameLayout splashContainer = ViewBindings.findChildViewById(rootView, id);
      if (splashContainer == null) {
        break missingId;
      }
      id = R.id.splashIcon;
      ImageView splashIcon = ViewBindings.findChildViewById(rootView, id);
      if (splashIcon == null) {
        break missingId;
      }
      id = R.id.splashSkip;
      TextView splashSkip = ViewBindings.findChildViewById(rootView, id);
      if (splashSkip == null) {
        break missingId;
      }
      id = R.id.splashTitle;
      TextView splashTitle = ViewBindings.findChildViewById(rootView, id);
      if (splashTitle == null) {
        break missingId;
      }
      // The cast requires activity_system_ad_splash's root to be a FrameLayout.
      return new ActivitySystemAdSplashBinding((FrameLayout) rootView, btnOpenApp, splashContainer,
          splashIcon, splashSkip, splashTitle);
    }
    // Reports the missing view by its package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
