/*
 * Draws a horizontal separator line in a text layout. k() returns one placeholder chunk tagged
 * SEPARATOR that carries this item, and draw() later strokes the line between llx and urx at
 * height y. With the fixed defaults the line is 1 unit thick and spans 100 percent of the width.
 */
package app.render;

import java.util.ArrayList;
import java.util.List;

import rb.g_2;
import rb.h_2;
import rb.k_2;
import rb.l_2;
import rb.n_2;

import xb.n0_2;

public final class SeparatorItem implements l_2, Renderable {

    public final float strokeWidth;
    public final float widthPercent;
    public final int alignment;

    public SeparatorItem() {
        this.strokeWidth   = 1f;
        this.widthPercent  = 100f;
        this.alignment     = 6;
    }

    @Override
    public final List k() {
        ArrayList<g_2> result = new ArrayList<g_2>();
        // U+FFFC is the object replacement character, which stands in for the separator in the
        // text flow.
        g_2 separator = new g_2("\ufffc",
                new n_2());
        separator.l(new Object[]{this, Boolean.TRUE}, "SEPARATOR");
        separator.g = null;
        result.add(separator);
        return result;
    }

    @Override
    public final int type() {
        return 55;
    }

    @Override
    public final void draw(n0_2 cs, float llx, float urx, float y) {
        cs.i0();

        float width;
        // A negative widthPercent is taken as an absolute width, so -50 gives 50 units. Otherwise
        // it is a percentage, so 100 over a span from 200 to 500 gives 300.
        if (widthPercent < 0.0f)
            width = -widthPercent;
        else
            width = (urx - llx) * widthPercent / 100.0f;

        // 0 keeps the line at the left edge, 2 pushes it to the right edge, anything else centres it
        float offset;
        if (alignment != 0) {
            // For example, with a span of 300 and a width of 120, alignment 2 gives an offset of
            // 180 and the centred case gives 90.
            offset = urx - llx - width;
            if (alignment != 2) {
                offset /= 2.0f;
            }
        } else {
            offset = 0.0f;
        }

        cs.w0(strokeWidth);
        float lineY = y + 0.0f;
        cs.T(offset + llx, lineY);
        cs.Q(offset + width + llx, lineY);

        cs.O0();
        cs.f0();
    }

    @Override
    public final boolean h() { return true; }
    @Override
    public final boolean e() { return false; }

    @Override
    public final boolean f(h_2 visitor) {
        // A k_2 thrown by the visitor is caught and reported as false.
        try {
            return visitor.g(this);
        } catch (k_2 ignored) {
            return false;
        }
    }
}
