/*
 * Inflates the native ad layout and finds its headline, body, call-to-action, icon and media
 * views. The class only finds them; registering each on the root NativeAdView and setting the ad
 * is left to the caller.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R;

/** View binding of R.layout.native_ad_layout, the native ad shown on the main and listing screens. */
public final class NativeAdBinding {
    public NativeAdBinding(NativeAdView root, TextView headline, TextView body, Button callToAction, ImageView icon,
                           MediaView media) {
        this.root = root;
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.icon = icon;
        this.media = media;
    }

    public final NativeAdView root;
    public final TextView headline;
    public final TextView body;
    public final Button callToAction;
    public final ImageView icon;
    /**
     * MediaView is the ads library's view for the ad's main image or video.
     */
    public final MediaView media;

    public static NativeAdBinding inflate(LayoutInflater inflater) {
        // The cast requires the layout's top element to be a NativeAdView; otherwise it throws
        // ClassCastException.
        NativeAdView root = (NativeAdView) inflater.inflate(R.layout.native_ad_layout, null, false);
        // The lookups run on the root, so each id must be inside this layout, or its field is
        // null.
        return new NativeAdBinding(root, root.findViewById(R.id.ad_headline), root.findViewById(R.id.ad_body),
                root.findViewById(R.id.ad_call_to_action), root.findViewById(R.id.ad_app_icon),
                root.findViewById(R.id.ad_media));
    }
}
