/*
 * Click listener that holds an owner and a data object and, on click, passes both plus the clicked
 * view to a static handler chosen by mode: 0 goes to SystemInstallAppActivity with a JSONObject, 1
 * to CalcFragment with an AlertDialog, and any other mode to FileListHolder with a ZFileBean.
 */
package com.hello.sandbox.ad.vsys;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.hello.sandbox.calc.frag.CalcFragment;
import com.hello.sandbox.ui.file.FileListHolder;
import com.hello.sandbox.ui.file.ZFileBean;

import org.json.JSONObject;

public final class VsysClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * Payload fixed at construction; its type must match what the mode's handler casts it to, or
     * the click throws ClassCastException.
     */
    public final Object data;
    public final Object owner;

    public VsysClickListener(Object owner, Object data, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.data = data;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                SystemInstallAppActivity.onOpenAppClick((SystemInstallAppActivity) this.owner, (JSONObject) this.data, view);
                return;
            case 1:
                CalcFragment.onDialogClick((CalcFragment) this.owner, (AlertDialog) this.data, view);
                return;
            default:
                FileListHolder.openFileOnClick((FileListHolder) this.owner, (ZFileBean) this.data, view);
                return;
        }
    }
}
