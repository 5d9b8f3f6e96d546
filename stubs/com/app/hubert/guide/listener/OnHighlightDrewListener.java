// Stand-in for NewbieGuide's OnHighlightDrewListener: onHighlightDrew(canvas, rect) draws on the guide layer
// around a highlighted area.
package com.app.hubert.guide.listener;

import android.graphics.Canvas;
import android.graphics.RectF;

public interface OnHighlightDrewListener {
    void onHighlightDrew(Canvas canvas, RectF rectF);
}
