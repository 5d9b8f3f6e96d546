package xp;

import android.widget.CompoundButton;

import top.niunaijun.blackboxa.view.xp.XpAdapter;

public final class XpCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final XpAdapter.XpVH holder;

    public XpCheckedListener(XpAdapter.XpVH holder) {
        this.holder = holder;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Only toggles made by the user are forwarded as a click on the item.
        if (button.isPressed()) {
            // Calling setChecked from code leaves the button unpressed, so updates made in code do
            // not click the row.
            holder.binding.root.performClick();
        }
    }
}
