// Stand-in for NewbieGuide's OnHighlightDrewListener under its R8 name (p0.b_2): a(canvas, rect) draws on the
// guide layer around a highlighted area.
package p0;

import android.graphics.Canvas;
import android.graphics.RectF;

public interface b_2 {
    void a(Canvas canvas, RectF rectF);
}
