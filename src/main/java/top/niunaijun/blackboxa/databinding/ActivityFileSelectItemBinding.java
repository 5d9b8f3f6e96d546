/*
 * Binds the nine child views of an activity_file_select_item row to typed fields. The
 * three-argument inflate creates the row and can add it to a parent; bind then finds each child by
 * id in a fixed order. The first id that is not found stops the lookup, and bind throws a
 * NullPointerException naming that id, so the layout must contain every view listed. The check box
 * is held as a plain View, so any view type with that id is accepted.
 */
package top.niunaijun.blackboxa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hello.miheapp.R;

public final class ActivityFileSelectItemBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView btnSelectOne;
  public final FrameLayout flAdContainer;
  public final FrameLayout flAdContainerCard;
  public final View itemZfileListFileCheckBox;
  public final FrameLayout itemZfileListFileCheckBoxParent;
  public final TextView itemZfileListFileDateTxt;
  public final TextView itemZfileListFileNameTxt;
  public final ImageView itemZfileListFilePic;
  public final TextView itemZfileListFileSizeTxt;

  private ActivityFileSelectItemBinding(LinearLayout rootView, TextView btnSelectOne, FrameLayout flAdContainer, FrameLayout flAdContainerCard, View itemZfileListFileCheckBox, FrameLayout itemZfileListFileCheckBoxParent, TextView itemZfileListFileDateTxt, TextView itemZfileListFileNameTxt, ImageView itemZfileListFilePic, TextView itemZfileListFileSizeTxt) {
    this.rootView = rootView;
    this.btnSelectOne = btnSelectOne;
    this.flAdContainer = flAdContainer;
    this.flAdContainerCard = flAdContainerCard;
    this.itemZfileListFileCheckBox = itemZfileListFileCheckBox;
    this.itemZfileListFileCheckBoxParent = itemZfileListFileCheckBoxParent;
    this.itemZfileListFileDateTxt = itemZfileListFileDateTxt;
    this.itemZfileListFileNameTxt = itemZfileListFileNameTxt;
    this.itemZfileListFilePic = itemZfileListFilePic;
    this.itemZfileListFileSizeTxt = itemZfileListFileSizeTxt;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflation always passes attachToParent false, so the result is the row's own root. Attaching
   * is then done with addView, and that call needs a non-null parent when attachToParent is true.
   */
  public static ActivityFileSelectItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_file_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityFileSelectItemBinding bind(View rootView) {
    int id;
    // The id is set before each lookup. A break from this block therefore carries the id of the
    // view that was missing.
    missingId: {
      id = R.id.btn_select_one;
      TextView btnSelectOne = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectOne == null) {
        break missingId;
      }
      id = R.id.fl_ad_container;
      FrameLayout flAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (flAdContainer == null) {
        break missingId;
      }
      id = R.id.fl_ad_container_card;
      FrameLayout flAdContainerCard = ViewBindings.findChildViewById(rootView, id);
      if (flAdContainerCard == null) {
        break missingId;
      }
      id = R.id.item_zfile_list_file_check_box;
      // Typed as View, this lookup succeeds for any view type found under this id.
      View itemZfileListFileCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (itemZfileListFileCheckBox == null) {
        break missingId;
      }
      id = R.id.item_zfile_list_file_check_box_parent;
      FrameLayout itemZfileListFileCheckBoxParent = ViewBindings.findChildViewById(rootView, id);
      if (itemZfileListFileCheckBoxParent == null) {
        break missingId;
      }
      id = R.id.item_zfile_list_file_date_txt;
      TextView itemZfileListFileDateTxt = ViewBindings.findChildViewById(rootView, id);
      if (itemZfileListFileDateTxt == null) {
        break missingId;
      }
      id = R.id.item_zfile_list_file_name_txt;
      TextView itemZfileListFileNameTxt = ViewBindings.findChildViewById(rootView, id);
      if (itemZfileListFileNameTxt == null) {
        break missingId;
      }
      id = R.id.item_zfile_list_file_pic;
      // The generic lookup is cast to the local's type on assignment, so a view of a different
      // class under this id throws ClassCastException.
      ImageView itemZfileListFilePic = ViewBindings.findChildViewById(rootView, id);
      if (itemZfileListFilePic == null) {
        break missingId;
      }
      id = R.id.item_zfile_list_file_size_txt;
      TextView itemZfileListFileSizeTxt = ViewBindings.findChildViewById(rootView, id);
      if (itemZfileListFileSizeTxt == null) {
        break missingId;
      }
      // This runs only after all nine lookups succeed, and the root must be a LinearLayout for the
      // cast.
      return new ActivityFileSelectItemBinding((LinearLayout) rootView, btnSelectOne, flAdContainer, flAdContainerCard, itemZfileListFileCheckBox, itemZfileListFileCheckBoxParent, itemZfileListFileDateTxt, itemZfileListFileNameTxt, itemZfileListFilePic, itemZfileListFileSizeTxt);
    }
    // Converts the numeric id to its package:type/entry name so that the error message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
