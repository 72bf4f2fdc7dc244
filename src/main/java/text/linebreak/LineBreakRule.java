/*
 * Strategy interface deciding whether text may break at a given position.
 */
package text.linebreak;

import text.TextCharSequence;

public interface LineBreakRule {
    boolean canBreak(TextCharSequence charSequence, int position);
}
