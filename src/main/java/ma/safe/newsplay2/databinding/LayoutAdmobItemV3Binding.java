/*
 * Binds the views of the layout_admob_item_v3 layout to final fields so code that fills a native
 * ad can reach its title, text, icon, media and button views without repeated lookups. inflate
 * builds the view tree and delegates to bind; bind can also be called on a root inflated
 * elsewhere. bind looks up each required child in a fixed order and stops at the first one it
 * cannot find, so a constructed binding always holds non-null references to every view.
 */
package ma.safe.newsplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;

import de.hdodenhof.circleimageview.CircleImageView;

import ma.safe.newsplay2.R;

public final class LayoutAdmobItemV3Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView adButton;

  @NonNull
  public final ImageView adIcon;

  @NonNull
  public final MediaView adMedia;

  @NonNull
  public final TextView adSocialContext;

  @NonNull
  public final TextView adText;

  @NonNull
  public final TextView adTitle;

  @NonNull
  public final RelativeLayout infoLy;

  /**
   * Holds the root itself, cast in bind, so it is the same instance getRoot() returns.
   */
  @NonNull
  public final RelativeLayout item;

  @NonNull
  public final LinearLayout mediaLy;

  @NonNull
  public final CircleImageView publishIcon;

  private LayoutAdmobItemV3Binding(@NonNull RelativeLayout rootView, @NonNull TextView adButton,
      @NonNull ImageView adIcon, @NonNull MediaView adMedia, @NonNull TextView adSocialContext,
      @NonNull TextView adText, @NonNull TextView adTitle, @NonNull RelativeLayout infoLy,
      @NonNull RelativeLayout item, @NonNull LinearLayout mediaLy,
      @NonNull CircleImageView publishIcon) {
    this.rootView = rootView;
    this.adButton = adButton;
    this.adIcon = adIcon;
    this.adMedia = adMedia;
    this.adSocialContext = adSocialContext;
    this.adText = adText;
    this.adTitle = adTitle;
    this.infoLy = infoLy;
    this.item = item;
    this.mediaLy = mediaLy;
    this.publishIcon = publishIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdmobItemV3Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the root then carries no parent-specific
    // LayoutParams until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdmobItemV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's root, not the parent; addView
    // then attaches it only on request. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.layout_admob_item_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdmobItemV3Binding bind(@NonNull View rootView) {
    int id;
    // The id variable is updated before each search. A break therefore reports exactly the first
    // view that was not found, and no view after it is looked up.
    missingId: {
      id = R.id.ad_button;
      // Searches only beneath rootView; the found view is cast to TextView, so an id reused on a
      // different widget type throws ClassCastException rather than reaching the missing-view
      // path.
      TextView adButton = ViewBindings.findChildViewById(rootView, id);
      if (adButton == null) {
        break missingId;
      }

      id = R.id.ad_icon;
      ImageView adIcon = ViewBindings.findChildViewById(rootView, id);
      if (adIcon == null) {
        break missingId;
      }

      id = R.id.ad_media;
      MediaView adMedia = ViewBindings.findChildViewById(rootView, id);
      if (adMedia == null) {
        break missingId;
      }

      id = R.id.ad_social_context;
      TextView adSocialContext = ViewBindings.findChildViewById(rootView, id);
      if (adSocialContext == null) {
        break missingId;
      }

      id = R.id.ad_text;
      TextView adText = ViewBindings.findChildViewById(rootView, id);
      if (adText == null) {
        break missingId;
      }

      id = R.id.ad_title;
      TextView adTitle = ViewBindings.findChildViewById(rootView, id);
      if (adTitle == null) {
        break missingId;
      }

      id = R.id.info_ly;
      RelativeLayout infoLy = ViewBindings.findChildViewById(rootView, id);
      if (infoLy == null) {
        break missingId;
      }

      // The root is taken as the item container by cast, since child searches never return the
      // root; any other root class fails here with ClassCastException.
      RelativeLayout item = (RelativeLayout) rootView;

      id = R.id.media_ly;
      LinearLayout mediaLy = ViewBindings.findChildViewById(rootView, id);
      if (mediaLy == null) {
        break missingId;
      }

      id = R.id.publish_icon;
      CircleImageView publishIcon = ViewBindings.findChildViewById(rootView, id);
      if (publishIcon == null) {
        break missingId;
      }

      return new LayoutAdmobItemV3Binding((RelativeLayout) rootView, adButton, adIcon, adMedia,
          adSocialContext, adText, adTitle, infoLy, item, mediaLy, publishIcon);
    }
    // The message names the first absent view by its full resource name, for example one ending in
    // id/media_ly if media_ly was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
