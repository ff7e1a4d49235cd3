package ma.safe.newsplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.nativead.NativeAdView;

import ma.safe.newsplay2.R;

/**
 * A view binding class for the layout R.layout.admob_ad_item_news_banner
 */

public final class AdmobAdItemNewsBannerBinding implements ViewBinding {
    /**
     * The root view of the layout.
     */
    @NonNull
    private final NativeAdView rootView;

    /**
     * The native ad view, which is the root view of the layout.
     */
    @NonNull
    public final NativeAdView admobContentAd;

    /**
     * Only bind calls this constructor, and it passes one NativeAdView for both arguments. So
     * getRoot() and admobContentAd always refer to the same view.
     */
    private AdmobAdItemNewsBannerBinding(@NonNull NativeAdView rootView, @NonNull NativeAdView admobContentAd) {
        this.rootView = rootView;
        this.admobContentAd = admobContentAd;
    }

    /**
     * Returns the root view of the layout.
     * @return the root view of the layout
     */
    @NonNull
    @Override
    public NativeAdView getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout of this binding without attaching it to a parent view.
     *
     * @param inflater the layout inflater
     * @return the bound view binding
     */
    @NonNull
    public static AdmobAdItemNewsBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout of this binding.
     * If the attachToParent parameter is set to true, the newly inflated view is attached to the parent view.
     *
     * @param inflater the layout inflater
     * @param parent   the parent view
     * @param attachToParent whether to attach the inflated view to the parent view
     * @return the bound view binding
     */
    @NonNull
    public static AdmobAdItemNewsBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root's layout params are resolved against it. Attaching
        // is done in the next step, so this call returns the inflated root rather than the parent.
        View view = inflater.inflate(R.layout.admob_ad_item_news_banner, parent, false);
        // attachToParent set to true requires a non-null parent, because addView is then called on
        // it.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Binds the view hierarchy to the correct variables.
     * @param rootView the root view of the layout
     * @return the bound view binding
     */
    @NonNull
    public static AdmobAdItemNewsBannerBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Throws ClassCastException if the layout's root element is not a NativeAdView.
        NativeAdView admobContentAd = (NativeAdView) rootView;
        return new AdmobAdItemNewsBannerBinding(admobContentAd, admobContentAd);
    }
}
