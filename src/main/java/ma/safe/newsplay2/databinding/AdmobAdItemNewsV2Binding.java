/*
 * Binds R.layout.admob_ad_item_news_v2 to a NativeAdView field. inflate creates the view detached,
 * optionally adds it to the parent, then hands it to bind, which can also be called on a view
 * inflated elsewhere. There are no child lookups, so binding fails only on a null or
 * non-NativeAdView root.
 */
package ma.safe.newsplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.nativead.NativeAdView;

import ma.safe.newsplay2.R;

public final class AdmobAdItemNewsV2Binding implements ViewBinding {
    @NonNull
    private final NativeAdView rootView;

    @NonNull
    public final NativeAdView admobContentAd;

    private AdmobAdItemNewsV2Binding(@NonNull NativeAdView rootView,
                                           @NonNull NativeAdView admobContentAd) {
        // bind passes the same view for both arguments, so the two fields always refer to one
        // object and can be used interchangeably.
        this.rootView = rootView;
        this.admobContentAd = admobContentAd;
    }

    @NonNull
    @Override
    public NativeAdView getRoot() {
        return rootView;
    }

    @NonNull
    public static AdmobAdItemNewsV2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdmobAdItemNewsV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.admob_ad_item_news_v2, parent, false);
        if (attachToParent) {
            // parent must be non-null here; the Nullable annotation only holds when attachToParent
            // is false.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static AdmobAdItemNewsV2Binding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The root view itself is the native ad view
        NativeAdView admobContentAd = (NativeAdView) rootView;
        return new AdmobAdItemNewsV2Binding(admobContentAd,
                admobContentAd);
    }
}
