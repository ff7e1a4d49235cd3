/*
 * Wraps the admob_ad_item_news layout in a ViewBinding whose only exposed view is its NativeAdView
 * root. Inflating hands the view to bind, so both paths share the same null check and cast, and
 * getRoot and admobContentAd return the same instance.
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

public final class AdmobAdItemNewsBinding implements ViewBinding {
    @NonNull
    private final NativeAdView rootView;

    @NonNull
    public final NativeAdView admobContentAd;

    private AdmobAdItemNewsBinding(@NonNull NativeAdView rootView,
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
    public static AdmobAdItemNewsBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the layout_ attributes on the layout's root are not turned into
        // layout params, so a container that later receives this view applies its own defaults.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdmobAdItemNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.admob_ad_item_news, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static AdmobAdItemNewsBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            // Reached only when a null view is passed despite the annotation; the message names
            // the parameter.
            throw new NullPointerException("rootView");
        }
        // The root view itself is the native ad view
        NativeAdView admobContentAd = (NativeAdView) rootView;
        return new AdmobAdItemNewsBinding(admobContentAd,
                admobContentAd);
    }
}
