/*
 * Builds a horizontal bar in code: a back text view on the left and a title that takes the
 * remaining width. setTitle and setTitleView swap between the text title and a single custom view,
 * removing whichever custom view was there before.
 */
package v.navigationbar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hello.miheapp.R;
import com.hello.sandbox.calc.frag.ActivityClickListener;

/**
 * Title bar: a back view that finishes the host activity and a title, which a custom title view
 * can replace. A click listener set on the bar goes to its back view.
 */
public class VNavigationBar extends LinearLayout {
    private final TextView back;
    private final TextView title;
    private View titleView;

    public VNavigationBar(Context context) {
        this(context, null);
    }

    public VNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12 dp converted to pixels and rounded: at density 2.0 pad is 24 px and the minimum
        // height is 96 px.
        int pad = Math.round(12 * getResources().getDisplayMetrics().density);
        setMinimumHeight(4 * pad);
        back = new TextView(context);
        back.setText(R.string.shell_nav_back);
        back.setPadding(pad, pad, pad, pad);
        // host unwraps the context to its activity when there is one. A later setOnClickListener
        // on the bar replaces this listener.
        back.setOnClickListener(new ActivityClickListener(host(context), 14));
        addView(back);
        title = new TextView(context);
        title.setTextSize(18);
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    private static Context host(Context c) {
        // Stops at the first Activity or at a context that is not a wrapper; that context is
        // returned as is.
        while (!(c instanceof Activity) && c instanceof ContextWrapper) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // back is final but still null while the superclass constructor runs, so a call made from
        // there falls through to the bar itself.
        if (back == null) {
            super.setOnClickListener(l);
        } else {
            back.setOnClickListener(l);
        }
    }

    public void setTitle(CharSequence text) {
        if (titleView != null) {
            removeView(titleView);
            titleView = null;
        }
        title.setText(text);
        // Only the title is made visible again. back keeps its current visibility, so it stays
        // hidden after setTitleView.
        title.setVisibility(VISIBLE);
    }

    /** Shows view in place of the back view and title, as a whole custom bar. */
    public void setTitleView(View view) {
        if (titleView != null) {
            removeView(titleView);
        }
        // addView throws if the child already has a parent, so the view is detached first. A null
        // view fails here with NullPointerException.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        titleView = view;
        addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        back.setVisibility(GONE);
        title.setVisibility(GONE);
    }
}
