/*
 * Binds one row of a list of switchable items: a LinearLayout holding a name, a description and a
 * SwitchCompat. Callers inflate a row into a parent or bind an existing view, then read name, desc
 * and checkbox to fill it. root exposes the same row object that getRoot returns.
 */
package top.niunaijun.blackboxa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hello.miheapp.R;

public final class ItemXpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  /** The row itself, as a field for Java callers (XpCheckedListener). */
  @NonNull
  public final LinearLayout root;
  @NonNull
  public final TextView name;
  @NonNull
  public final TextView desc;
  @NonNull
  public final SwitchCompat checkbox;

  private ItemXpBinding(@NonNull LinearLayout rootView, @NonNull TextView name, @NonNull TextView desc, @NonNull SwitchCompat checkbox) {
    this.rootView = rootView;
    // Both fields hold the same object, so a change made through one is seen through the other.
    this.root = rootView;
    this.name = name;
    this.desc = desc;
    this.checkbox = checkbox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemXpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated against parent to get its layout params, and is added to parent only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_xp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds name, desc and checkbox in that order and throws with the first absent ID. A view whose
   * root is not a LinearLayout fails at the cast instead.
   */
  @NonNull
  public static ItemXpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }
      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }
      id = R.id.checkbox;
      SwitchCompat checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }
      return new ItemXpBinding((LinearLayout) rootView, name, desc, checkbox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
