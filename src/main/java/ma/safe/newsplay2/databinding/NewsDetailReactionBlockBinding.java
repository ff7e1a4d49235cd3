/*
 * Binds the news_detail_reaction_block layout, which holds five action groups (FbShareAction,
 * ShareAction, TwtShareAction, dislikeAction, likeAction). Each group is an ImageView, a
 * LinearLayout and a TextView, and the layout also has a heading TextView and a LinearLayout named
 * linearLayout10. bind resolves all seventeen children in a fixed order and only then casts the
 * root and constructs the holder, so any instance has every reference set. Callers reach bind
 * through either inflate overload, or call it directly on a view already inflated from this
 * layout.
 */
package ma.safe.newsplay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ma.safe.newsplay2.R;

public final class NewsDetailReactionBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names keep the ids' capital first letter, unlike the lower-camel dislike and like
   * fields; an _ll suffix in an id becomes Ll in the field name.
   */
  @NonNull
  public final ImageView FbShareAction;

  @NonNull
  public final LinearLayout FbShareActionLl;

  @NonNull
  public final TextView FbShareActionText;

  @NonNull
  public final ImageView ShareAction;

  @NonNull
  public final LinearLayout ShareActionLl;

  @NonNull
  public final TextView ShareActionText;

  @NonNull
  public final ImageView TwtShareAction;

  @NonNull
  public final LinearLayout TwtShareActionLl;

  @NonNull
  public final TextView TwtShareActionText;

  @NonNull
  public final ImageView dislikeAction;

  @NonNull
  public final LinearLayout dislikeActionLl;

  @NonNull
  public final TextView dislikeActionText;

  @NonNull
  public final ImageView likeAction;

  @NonNull
  public final LinearLayout likeActionLl;

  @NonNull
  public final TextView likeActionText;

  /**
   * linearLayout10 is required like the others: removing or renaming its id in the layout makes
   * bind throw.
   */
  @NonNull
  public final LinearLayout linearLayout10;

  @NonNull
  public final TextView reactionSection;

  private NewsDetailReactionBlockBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView FbShareAction, @NonNull LinearLayout FbShareActionLl,
      @NonNull TextView FbShareActionText, @NonNull ImageView ShareAction,
      @NonNull LinearLayout ShareActionLl, @NonNull TextView ShareActionText,
      @NonNull ImageView TwtShareAction, @NonNull LinearLayout TwtShareActionLl,
      @NonNull TextView TwtShareActionText, @NonNull ImageView dislikeAction,
      @NonNull LinearLayout dislikeActionLl, @NonNull TextView dislikeActionText,
      @NonNull ImageView likeAction, @NonNull LinearLayout likeActionLl,
      @NonNull TextView likeActionText, @NonNull LinearLayout linearLayout10,
      @NonNull TextView reactionSection) {
    this.rootView = rootView;
    this.FbShareAction = FbShareAction;
    this.FbShareActionLl = FbShareActionLl;
    this.FbShareActionText = FbShareActionText;
    this.ShareAction = ShareAction;
    this.ShareActionLl = ShareActionLl;
    this.ShareActionText = ShareActionText;
    this.TwtShareAction = TwtShareAction;
    this.TwtShareActionLl = TwtShareActionLl;
    this.TwtShareActionText = TwtShareActionText;
    this.dislikeAction = dislikeAction;
    this.dislikeActionLl = dislikeActionLl;
    this.dislikeActionText = dislikeActionText;
    this.likeAction = likeAction;
    this.likeActionLl = likeActionLl;
    this.likeActionText = likeActionText;
    this.linearLayout10 = linearLayout10;
    this.reactionSection = reactionSection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout passed in as rootView; no public field in this class aliases it.
    return rootView;
  }

  @NonNull
  public static NewsDetailReactionBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsDetailReactionBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The container is passed only for layout parameters; attaching is a separate addView, so when
    // attachToParent is true the parent must not be null.
    View root = inflater.inflate(R.layout.news_detail_reaction_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsDetailReactionBlockBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing child view.
    int id;
    missingId: {
      // Checks run in declaration order, grouped by action. With seventeen lookups, a layout
      // missing both ShareAction_text and likeAction reports ShareAction_text, the sixth check,
      // and never looks up likeAction, the thirteenth.
      id = R.id.FbShareAction;
      ImageView FbShareAction = ViewBindings.findChildViewById(rootView, id);
      if (FbShareAction == null) {
        break missingId;
      }

      // FbShareAction_ll is a separate view from FbShareAction; both ids must exist somewhere
      // below the root.
      id = R.id.FbShareAction_ll;
      LinearLayout FbShareActionLl = ViewBindings.findChildViewById(rootView, id);
      if (FbShareActionLl == null) {
        break missingId;
      }

      id = R.id.FbShareActionText;
      TextView FbShareActionText = ViewBindings.findChildViewById(rootView, id);
      if (FbShareActionText == null) {
        break missingId;
      }

      id = R.id.ShareAction;
      ImageView ShareAction = ViewBindings.findChildViewById(rootView, id);
      if (ShareAction == null) {
        break missingId;
      }

      id = R.id.ShareAction_ll;
      LinearLayout ShareActionLl = ViewBindings.findChildViewById(rootView, id);
      if (ShareActionLl == null) {
        break missingId;
      }

      // This id is ShareAction_text with an underscore, while the other two share labels use
      // FbShareActionText and TwtShareActionText; the field is ShareActionText either way.
      id = R.id.ShareAction_text;
      TextView ShareActionText = ViewBindings.findChildViewById(rootView, id);
      if (ShareActionText == null) {
        break missingId;
      }

      id = R.id.TwtShareAction;
      ImageView TwtShareAction = ViewBindings.findChildViewById(rootView, id);
      if (TwtShareAction == null) {
        break missingId;
      }

      id = R.id.TwtShareAction_ll;
      LinearLayout TwtShareActionLl = ViewBindings.findChildViewById(rootView, id);
      if (TwtShareActionLl == null) {
        break missingId;
      }

      id = R.id.TwtShareActionText;
      TextView TwtShareActionText = ViewBindings.findChildViewById(rootView, id);
      if (TwtShareActionText == null) {
        break missingId;
      }

      id = R.id.dislikeAction;
      ImageView dislikeAction = ViewBindings.findChildViewById(rootView, id);
      if (dislikeAction == null) {
        break missingId;
      }

      id = R.id.dislikeAction_ll;
      LinearLayout dislikeActionLl = ViewBindings.findChildViewById(rootView, id);
      if (dislikeActionLl == null) {
        break missingId;
      }

      id = R.id.dislikeActionText;
      TextView dislikeActionText = ViewBindings.findChildViewById(rootView, id);
      if (dislikeActionText == null) {
        break missingId;
      }

      id = R.id.likeAction;
      ImageView likeAction = ViewBindings.findChildViewById(rootView, id);
      if (likeAction == null) {
        break missingId;
      }

      id = R.id.likeAction_ll;
      LinearLayout likeActionLl = ViewBindings.findChildViewById(rootView, id);
      if (likeActionLl == null) {
        break missingId;
      }

      id = R.id.likeActionText;
      TextView likeActionText = ViewBindings.findChildViewById(rootView, id);
      if (likeActionText == null) {
        break missingId;
      }

      id = R.id.linearLayout10;
      LinearLayout linearLayout10 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout10 == null) {
        break missingId;
      }

      id = R.id.reaction_section;
      TextView reactionSection = ViewBindings.findChildViewById(rootView, id);
      if (reactionSection == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded. The root is cast to LinearLayout here,
      // so a differently typed root throws ClassCastException only after every child checks out.
      return new NewsDetailReactionBlockBinding((LinearLayout) rootView, FbShareAction,
          FbShareActionLl, FbShareActionText, ShareAction, ShareActionLl, ShareActionText,
          TwtShareAction, TwtShareActionLl, TwtShareActionText, dislikeAction, dislikeActionLl,
          dislikeActionText, likeAction, likeActionLl, likeActionText, linearLayout10,
          reactionSection);
    }
    // id is whichever lookup failed first, and its resource name is appended to the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
