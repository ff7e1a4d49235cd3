/*
 * Gives typed access to the admob_ad_item_news_v3 layout, whose root view is a NativeAdView. Both
 * inflate overloads end in bind, which checks for null, casts the root and passes it as both
 * constructor arguments. The private constructor limits instances to those created through bind.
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

public final class AdmobAdItemNewsV3Binding implements ViewBinding {
    @NonNull
    private final NativeAdView rootView;

    @NonNull
    public final NativeAdView admobContentAd;

    private AdmobAdItemNewsV3Binding(@NonNull NativeAdView rootView,
                                            @NonNull NativeAdView admobContentAd) {
        this.rootView = rootView;
        this.admobContentAd = admobContentAd;
    }

    @NonNull
    @Override
    public NativeAdView getRoot() {
        // Returns the inflated root typed as NativeAdView, narrowing the View return type declared
        // by ViewBinding.getRoot.
        return rootView;
    }

    @NonNull
    public static AdmobAdItemNewsV3Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdmobAdItemNewsV3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.admob_ad_item_news_v3, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // Binding happens after any addView call, so an attached view is already inside the parent
        // when the binding is returned.
        return bind(view);
    }

    @NonNull
    public static AdmobAdItemNewsV3Binding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The root view itself is the native ad view
        NativeAdView admobContentAd = (NativeAdView) rootView;
        return new AdmobAdItemNewsV3Binding(admobContentAd,
                admobContentAd);
    }
}
