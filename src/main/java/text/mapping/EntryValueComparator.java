/*
 * Raw comparator that orders Map entries ascending by their Integer values.
 */
package text.mapping;

import java.util.Comparator;
import java.util.Map;

public final class EntryValueComparator implements Comparator {
    public static final EntryValueComparator ENTRY_VALUE_ORDER = new EntryValueComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        // Non-entry arguments or non-Integer values throw ClassCastException, and a null value
        // throws NullPointerException.
        return ((Integer) ((Map.Entry) obj).getValue()).compareTo((Integer) ((Map.Entry) obj2).getValue());
    }
}
