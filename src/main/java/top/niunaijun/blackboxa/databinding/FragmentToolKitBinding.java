/*
 * Binds the toolkit screen: a LinearLayout root with seven row containers (all files, apk, photo,
 * radio, txt, video, zip), a count TextView for each row, and an included tip section wrapped in
 * its own ToolKitTipBinding. inflate builds the layout and hands its root to bind. bind resolves
 * every child by ID once and fails fast with the name of the first one absent. Callers then read
 * the public fields; the binding holds no state beyond these references.
 */
package top.niunaijun.blackboxa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hello.miheapp.R;

public final class FragmentToolKitBinding implements ViewBinding {
  private final LinearLayout rootView;
  /**
   * This is a nested binding, not a view; the tip's root and text are reached through
   * include.getRoot() and include.tvTipMsg.
   */
  public final ToolKitTipBinding include;
  public final LinearLayout llAllFiles;
  public final LinearLayout llApk;
  public final LinearLayout llPhoto;
  public final LinearLayout llRadio;
  public final LinearLayout llTxt;
  public final LinearLayout llVideo;
  public final LinearLayout llZip;
  public final TextView tvAllFileCount;
  public final TextView tvApkCount;
  public final TextView tvPhotoCount;
  public final TextView tvRadioCount;
  public final TextView tvTxtCount;
  public final TextView tvVideoCount;
  public final TextView tvZipCount;

  private FragmentToolKitBinding(LinearLayout rootView, ToolKitTipBinding include, LinearLayout llAllFiles, LinearLayout llApk, LinearLayout llPhoto, LinearLayout llRadio, LinearLayout llTxt, LinearLayout llVideo, LinearLayout llZip, TextView tvAllFileCount, TextView tvApkCount, TextView tvPhotoCount, TextView tvRadioCount, TextView tvTxtCount, TextView tvVideoCount, TextView tvZipCount) {
    this.rootView = rootView;
    this.include = include;
    this.llAllFiles = llAllFiles;
    this.llApk = llApk;
    this.llPhoto = llPhoto;
    this.llRadio = llRadio;
    this.llTxt = llTxt;
    this.llVideo = llVideo;
    this.llZip = llZip;
    this.tvAllFileCount = tvAllFileCount;
    this.tvApkCount = tvApkCount;
    this.tvPhotoCount = tvPhotoCount;
    this.tvRadioCount = tvRadioCount;
    this.tvTxtCount = tvTxtCount;
    this.tvVideoCount = tvVideoCount;
    this.tvZipCount = tvZipCount;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentToolKitBinding inflate(LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes cannot be turned into layout params, and
    // the view stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  public static FragmentToolKitBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. The false
    // argument keeps the inflater from attaching it, so attaching happens at most once, in the
    // next step, and only on request.
    View root = inflater.inflate(R.layout.fragment_tool_kit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order, and the first null leaves the labeled block with id naming that
   * view. The label and the local String below share a name without clashing, because Java keeps
   * labels apart from variables. If ll_apk and tv_zip_count are both absent, the message names
   * ll_apk.
   */
  public static FragmentToolKitBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // The include is bound before the remaining lookups, so a tip view without its text throws
      // from ToolKitTipBinding.bind naming tv_tip_msg, even if later IDs here are also absent.
      ToolKitTipBinding binding_include = ToolKitTipBinding.bind(include);
      id = R.id.ll_all_files;
      LinearLayout llAllFiles = ViewBindings.findChildViewById(rootView, id);
      if (llAllFiles == null) {
        break missingId;
      }
      id = R.id.ll_apk;
      LinearLayout llApk = ViewBindings.findChildViewById(rootView, id);
      if (llApk == null) {
        break missingId;
      }
      id = R.id.ll_photo;
      LinearLayout llPhoto = ViewBindings.findChildViewById(rootView, id);
      if (llPhoto == null) {
        break missingId;
      }
      id = R.id.ll_radio;
      LinearLayout llRadio = ViewBindings.findChildViewById(rootView, id);
      if (llRadio == null) {
        break missingId;
      }
      id = R.id.ll_txt;
      LinearLayout llTxt = ViewBindings.findChildViewById(rootView, id);
      if (llTxt == null) {
        break missingId;
      }
      id = R.id.ll_video;
      LinearLayout llVideo = ViewBindings.findChildViewById(rootView, id);
      if (llVideo == null) {
        break missingId;
      }
      id = R.id.ll_zip;
      LinearLayout llZip = ViewBindings.findChildViewById(rootView, id);
      if (llZip == null) {
        break missingId;
      }
      id = R.id.tv_all_file_count;
      TextView tvAllFileCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAllFileCount == null) {
        break missingId;
      }
      id = R.id.tv_apk_count;
      TextView tvApkCount = ViewBindings.findChildViewById(rootView, id);
      if (tvApkCount == null) {
        break missingId;
      }
      id = R.id.tv_photo_count;
      TextView tvPhotoCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoCount == null) {
        break missingId;
      }
      id = R.id.tv_radio_count;
      TextView tvRadioCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRadioCount == null) {
        break missingId;
      }
      id = R.id.tv_txt_count;
      TextView tvTxtCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTxtCount == null) {
        break missingId;
      }
      id = R.id.tv_video_count;
      TextView tvVideoCount = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoCount == null) {
        break missingId;
      }
      id = R.id.tv_zip_count;
      TextView tvZipCount = ViewBindings.findChildViewById(rootView, id);
      if (tvZipCount == null) {
        break missingId;
      }
      // This line is reached only when all fifteen children exist; the cast still throws
      // ClassCastException when rootView is not a LinearLayout.
      return new FragmentToolKitBinding((LinearLayout) rootView, binding_include, llAllFiles, llApk, llPhoto, llRadio, llTxt, llVideo, llZip, tvAllFileCount, tvApkCount, tvPhotoCount, tvRadioCount, tvTxtCount, tvVideoCount, tvZipCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
