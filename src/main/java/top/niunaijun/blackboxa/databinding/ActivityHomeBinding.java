/*
 * Binds the activity_home layout: the LinearLayout root, four icons, four RelativeLayout rows, an
 * SVGAImageView, a ViewPager2 and a VNavigationBar. inflate creates the layout and passes it to
 * bind, which looks up each view by id in a fixed order. If any lookup comes back null, bind
 * throws a NullPointerException naming that id, so no partly filled binding is ever returned. The
 * @NonNull marks describe this result; they are not checked at runtime.
 */
package top.niunaijun.blackboxa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.hello.miheapp.R;
import com.opensource.svgaplayer.SVGAImageView;

import v.navigationbar.VNavigationBar;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final ImageView imageAdd;
  @NonNull
  public final ImageView imageHome;
  @NonNull
  public final ImageView imageMe;
  @NonNull
  public final ImageView imageToolKit;
  @NonNull
  public final RelativeLayout rlAddApp;
  @NonNull
  public final RelativeLayout rlHome;
  @NonNull
  public final RelativeLayout rlMe;
  @NonNull
  public final RelativeLayout rlToolKit;
  @NonNull
  public final SVGAImageView svgaImg;
  @NonNull
  public final ViewPager2 viewPager;
  @NonNull
  public final VNavigationBar vnNavigationbar;

  private ActivityHomeBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageAdd,
      @NonNull ImageView imageHome, @NonNull ImageView imageMe, @NonNull ImageView imageToolKit,
      @NonNull RelativeLayout rlAddApp, @NonNull RelativeLayout rlHome, @NonNull RelativeLayout rlMe,
      @NonNull RelativeLayout rlToolKit, @NonNull SVGAImageView svgaImg, @NonNull ViewPager2 viewPager,
      @NonNull VNavigationBar vnNavigationbar) {
    this.rootView = rootView;
    this.imageAdd = imageAdd;
    this.imageHome = imageHome;
    this.imageMe = imageMe;
    this.imageToolKit = imageToolKit;
    this.rlAddApp = rlAddApp;
    this.rlHome = rlHome;
    this.rlMe = rlMe;
    this.rlToolKit = rlToolKit;
    this.svgaImg = svgaImg;
    this.viewPager = viewPager;
    this.vnNavigationbar = vnNavigationbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so the inflater returns the layout root rather than the
    // parent. The addView below then attaches it only on request, and it needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    int id;
    // Every step sets id before its lookup, so breaking out of the block leaves the missing view's
    // id for the error message.
    missingId: {
      id = R.id.imageAdd;
      ImageView imageAdd = ViewBindings.findChildViewById(rootView, id);
      if (imageAdd == null) {
        break missingId;
      }
      id = R.id.imageHome;
      ImageView imageHome = ViewBindings.findChildViewById(rootView, id);
      if (imageHome == null) {
        break missingId;
      }
      id = R.id.imageMe;
      ImageView imageMe = ViewBindings.findChildViewById(rootView, id);
      if (imageMe == null) {
        break missingId;
      }
      id = R.id.imageToolKit;
      ImageView imageToolKit = ViewBindings.findChildViewById(rootView, id);
      if (imageToolKit == null) {
        break missingId;
      }
      id = R.id.rlAddApp;
      RelativeLayout rlAddApp = ViewBindings.findChildViewById(rootView, id);
      if (rlAddApp == null) {
        break missingId;
      }
      id = R.id.rlHome;
      RelativeLayout rlHome = ViewBindings.findChildViewById(rootView, id);
      if (rlHome == null) {
        break missingId;
      }
      id = R.id.rlMe;
      RelativeLayout rlMe = ViewBindings.findChildViewById(rootView, id);
      if (rlMe == null) {
        break missingId;
      }
      id = R.id.rlToolKit;
      RelativeLayout rlToolKit = ViewBindings.findChildViewById(rootView, id);
      if (rlToolKit == null) {
        break missingId;
      }
      id = R.id.svgaImg;
      // The generic lookup is cast on assignment, so a view under this id that is not an
      // SVGAImageView throws ClassCastException rather than returning null.
      SVGAImageView svgaImg = ViewBindings.findChildViewById(rootView, id);
      if (svgaImg == null) {
        break missingId;
      }
      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }
      id = R.id.vnNavigationbar;
      // This is the last required view; only after it is found is the binding built.
      VNavigationBar vnNavigationbar = ViewBindings.findChildViewById(rootView, id);
      if (vnNavigationbar == null) {
        break missingId;
      }
      // The cast needs the root of activity_home to be a LinearLayout.
      return new ActivityHomeBinding((LinearLayout) rootView, imageAdd, imageHome, imageMe,
          imageToolKit, rlAddApp, rlHome, rlMe, rlToolKit, svgaImg, viewPager, vnNavigationbar);
    }
    // getResourceName turns the id into its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
