/*
 * Gives typed access to the home title bar: a RelativeLayout holding three TextViews and an
 * SVGAImageView from the SVGA player library. inflate creates the layout and always goes through
 * bind. bind finds each child by ID once and throws with the first missing ID's resource name
 * rather than returning a partial binding. The @NonNull marks state that every field is set
 * whenever an instance exists.
 */
package top.niunaijun.blackboxa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hello.miheapp.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class HomeTitleViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;
  @NonNull
  public final TextView imgHideRate;
  @NonNull
  public final SVGAImageView svgaImg;
  @NonNull
  public final TextView tvSwitch;
  @NonNull
  public final TextView tvTitle;

  private HomeTitleViewBinding(@NonNull RelativeLayout rootView, @NonNull TextView imgHideRate,
      @NonNull SVGAImageView svgaImg, @NonNull TextView tvSwitch, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgHideRate = imgHideRate;
    this.svgaImg = svgaImg;
    this.tvSwitch = tvSwitch;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params from that parent without attaching
    // it; the addView below does the attaching, and only when asked.
    View root = inflater.inflate(R.layout.home_title_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order of lookup decides which ID is reported. If svgaImg and tvTitle are both absent, the
   * exception names svgaImg, because id was last set to it before the break.
   */
  @NonNull
  public static HomeTitleViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imgHideRate;
      TextView imgHideRate = ViewBindings.findChildViewById(rootView, id);
      if (imgHideRate == null) {
        break missingId;
      }
      id = R.id.svgaImg;
      SVGAImageView svgaImg = ViewBindings.findChildViewById(rootView, id);
      if (svgaImg == null) {
        break missingId;
      }
      id = R.id.tvSwitch;
      TextView tvSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitch == null) {
        break missingId;
      }
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new HomeTitleViewBinding((RelativeLayout) rootView, imgHideRate, svgaImg, tvSwitch,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
