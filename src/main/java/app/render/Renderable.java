/*
 * Contract for an item that draws itself into the content stream cs across the span from llx to
 * urx at height y.
 */
package app.render;

import xb.n0_2;

public interface Renderable {

    void draw(n0_2 cs, float llx, float urx, float y);
}
