/*
 * Inflates or binds the admob_ad_item_news_v4 layout and exposes its NativeAdView root as
 * admobContentAd. Control runs from inflate(inflater) to inflate(inflater, null, false) to bind,
 * so the three-argument overload decides attaching and bind enforces the view's type.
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

public final class AdmobAdItemNewsV4Binding implements ViewBinding {
    @NonNull
    private final NativeAdView rootView;

    @NonNull
    public final NativeAdView admobContentAd;

    private AdmobAdItemNewsV4Binding(@NonNull NativeAdView rootView,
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
    public static AdmobAdItemNewsV4Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdmobAdItemNewsV4Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // For example, inflate(inflater, list, true) inflates with list's layout params, adds the
        // view to list, then binds it; inflate(inflater, list, false) skips only the addView.
        View view = inflater.inflate(R.layout.admob_ad_item_news_v4, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static AdmobAdItemNewsV4Binding bind(@NonNull View rootView) {
        // A null view fails here with NullPointerException, while a non-null root of the wrong
        // type fails at the cast with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The root view itself is the native ad view
        NativeAdView admobContentAd = (NativeAdView) rootView;
        return new AdmobAdItemNewsV4Binding(admobContentAd,
                admobContentAd);
    }
}
