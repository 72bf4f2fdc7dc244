/*
 * Decides break opportunities from the code point at a position: controls and spaces, hyphen codes
 * and several fixed code-point ranges allow a break, and invalid entries never do.
 */
package text.linebreak;

import text.TextCharSequence;

public final class CjkLineBreakRule implements LineBreakRule {
    @Override
    public final boolean canBreak(TextCharSequence charSequence, int position) {
        if (!charSequence.get(position).isValid()) {
            return false;
        }
        int code = charSequence.get(position).codePoint;
        // A leading hyphen followed by a digit is a minus sign, not a break point.
        if (position == 0 && code == 45 && charSequence.length() - 1 > position && Character.isDigit(charSequence.get(position + 1).chars[0])) {
            return false;
        }
        // Worked examples: code 12354 lies in 11904..55199, so a break is allowed; code 65 matches
        // no test, so it is not; the upper bounds written with "<" are exclusive.
        return code <= 32 || code == 45 || code == 8208 || (8194 <= code && code <= 8203) || ((11904 <= code && code < 55200) || ((63744 <= code && code < 64256) || ((65072 <= code && code < 65104) || (65377 <= code && code < 65440))));
    }
}
