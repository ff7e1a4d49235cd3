/*
 * Wraps the views of the layout_admob_item_v2 layout in one object whose final fields point
 * straight at the ad's button, icon, media, text and container views. Callers either inflate the
 * layout through one of the two inflate methods, which hand the new root to bind, or pass an
 * already inflated root to bind directly. bind resolves every view once, in a fixed order, and the
 * private constructor only stores the results. As a result, a binding object exists only when each
 * required view was found.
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

public final class LayoutAdmobItemV2Binding implements ViewBinding {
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
   * Same object as rootView: bind casts the root instead of searching for it, so item and
   * getRoot() always return one RelativeLayout.
   */
  @NonNull
  public final RelativeLayout item;

  @NonNull
  public final LinearLayout mediaLy;

  @NonNull
  public final CircleImageView publishIcon;

  private LayoutAdmobItemV2Binding(@NonNull RelativeLayout rootView, @NonNull TextView adButton,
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
  public static LayoutAdmobItemV2Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_* attributes get no parent LayoutParams, and nothing
    // is attached; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdmobItemV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching LayoutParams. Attaching is done
    // by hand below so that root stays the layout's own root rather than the parent, which is what
    // bind needs. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_admob_item_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdmobItemV2Binding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before searching, so breaking out of this labeled block leaves
    // id naming the first required view that was absent, and later views go unchecked.
    missingId: {
      id = R.id.ad_button;
      // findChildViewById searches the root's descendants, not the root itself. Its generic result
      // is cast to the variable's type, so a view with this id but another class throws
      // ClassCastException instead of breaking out.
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

      // The root cannot be found among its own children, so it is cast directly; a root that is
      // not a RelativeLayout throws ClassCastException here.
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

      return new LayoutAdmobItemV2Binding((RelativeLayout) rootView, adButton, adIcon, adMedia,
          adSocialContext, adText, adTitle, infoLy, item, mediaLy, publishIcon);
    }
    // getResourceName turns the numeric id into its package:id/name form. For example, a missing
    // ad_icon yields a message ending in id/ad_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
