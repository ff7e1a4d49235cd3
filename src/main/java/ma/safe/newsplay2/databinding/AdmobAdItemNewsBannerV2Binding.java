/*
 * Binds the admob_ad_item_news_banner_v2 layout, whose root is a NativeAdView, to a typed object.
 * Both inflate overloads end in bind, which casts the root and stores it twice, as the root and as
 * admobContentAd. Callers either inflate a fresh view or bind one that already exists.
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

public final class AdmobAdItemNewsBannerV2Binding implements ViewBinding {
    @NonNull
    private final NativeAdView rootView;

    @NonNull
    public final NativeAdView admobContentAd;

    private AdmobAdItemNewsBannerV2Binding(@NonNull NativeAdView rootView,
                                           @NonNull NativeAdView admobContentAd) {
        this.rootView = rootView;
        this.admobContentAd = admobContentAd;
    }

    @NonNull
    @Override
    public NativeAdView getRoot() {
        return rootView;
    }

    @NonNull
    public static AdmobAdItemNewsBannerV2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdmobAdItemNewsBannerV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation always passes false, so the parent only supplies layout params; attaching is
        // done by addView below, which throws if attachToParent is true while parent is null.
        View view = inflater.inflate(R.layout.admob_ad_item_news_banner_v2, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static AdmobAdItemNewsBannerV2Binding bind(@NonNull View rootView) {
        // Fails with a NullPointerException naming rootView on null input, and the cast below
        // throws ClassCastException for a root of any other view type.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The root view itself is the native ad view
        NativeAdView admobContentAd = (NativeAdView) rootView;
        return new AdmobAdItemNewsBannerV2Binding(admobContentAd,
                admobContentAd);
    }
}
