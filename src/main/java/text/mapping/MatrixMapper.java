/*
 * Mapping function whose kind field picks the output type. Kind 0 turns a zzr into a
 * TextResultBuilder with its points, their bounding box, text and a tag, all carrying the stored
 * Matrix. Any other kind wraps a zznv in a TextBlockResult with the same Matrix.
 */
package text.mapping;

import android.graphics.Matrix;

import com.google.android.gms.internal.mlkit_vision_text_common.zzab;
import com.google.android.gms.internal.mlkit_vision_text_common.zznv;
import com.google.android.gms.internal.mlkit_vision_text_common.zzr;
import com.google.android.gms.internal.mlkit_vision_text_common.zzu;

import java.util.List;

import result.TextResult;

public final class MatrixMapper implements zzu {
    public final int kind;
    public final Matrix matrix;

    public MatrixMapper(int kind, Matrix matrix) {
        this.kind = kind;
        this.matrix = matrix;
    }

    @Override
    public final Object zza(Object obj) {
        int kind = this.kind;
        if (kind == 0) {
            Matrix matrix = this.matrix;
            zzr source = (zzr) obj;
            // The points are converted once and reused for both the bounding box and the point
            // list.
            List points = GeometryUtils.toPoints(source.zzb);
            String str = source.zzd;
            // When zzab.zzb is true, the text becomes "" and, below, zzf becomes "und", so the
            // builder gets fallbacks instead of those values.
            if (zzab.zzb(str)) {
                str = "";
            }
            return new TextResult.TextResultBuilder(str, GeometryUtils.boundingBox(points), points, zzab.zzb(source.zzf) ? "und" : source.zzf, matrix);
        } else {
            return new TextResult.TextBlockResult((zznv) obj, this.matrix);
        }
    }
}
