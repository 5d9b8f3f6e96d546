/*
 * Builds a plain dialog in code. The content is a vertical layout with the message text and one
 * button labelled from shell_ok, and it is set when the dialog is constructed, so the message is
 * fixed from then on.
 */
package com.hello.sandbox.common;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hello.miheapp.R;
import com.hello.sandbox.calc.frag.ActivityClickListener;

/** A message dialog with one button that closes it. */
public class Dialog extends android.app.Dialog {

    public Dialog(Context context, CharSequence message) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels and rounds the result. At density 2.625 this is 42 px, and at
        // density 2 it is 32 px.
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView text = new TextView(context);
        text.setText(message);
        root.addView(text);
        Button ok = new Button(context);
        ok.setText(R.string.shell_ok);
        ok.setOnClickListener(new ActivityClickListener(this, 1));
        root.addView(ok);
        setContentView(root);
    }

    /**
     * Dismisses the dialog passed in and does not read the view.
     */
    public static void onViewClick(Dialog dialog, View view) {
        dialog.dismiss();
    }
}
