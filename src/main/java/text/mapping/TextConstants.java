/*
 * Shared constants: a zzv built from a newline string, and the singleton comparator that orders
 * entries by value.
 */
package text.mapping;

import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.internal.mlkit_vision_text_common.zzv;

public final class TextConstants {
    @VisibleForTesting
    public static final zzv NEWLINE_SPLITTER = zzv.zza("\n");
    public static final EntryValueComparator VALUE_COMPARATOR = EntryValueComparator.ENTRY_VALUE_ORDER;
}
