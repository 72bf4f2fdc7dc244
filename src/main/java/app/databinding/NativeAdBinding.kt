package app.databinding

import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R

/** View binding of R.layout.native_ad_layout, the native ad shown on the main and listing screens. */
class NativeAdBinding(
    val root: NativeAdView,
    val headline: TextView,
    val body: TextView,
    val callToAction: Button,
    val icon: ImageView,
    val media: MediaView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): NativeAdBinding {
            val root = inflater.inflate(R.layout.native_ad_layout, null, false) as NativeAdView
            return NativeAdBinding(
                root,
                root.findViewById(R.id.ad_headline),
                root.findViewById(R.id.ad_body),
                root.findViewById(R.id.ad_call_to_action),
                root.findViewById(R.id.ad_app_icon),
                root.findViewById(R.id.ad_media),
            )
        }
    }
}
