/*
 * Holds typed references to the views of the item_weather layout. Its LinearLayout root doubles as
 * the card view, and alongside it are a bottom layout, a main icon, city, main and temperature
 * texts, and five numbered day slots, each made of an image, a day text, a max text and a min
 * text. The two inflate overloads end in bind, and bind can also be called on a root inflated
 * elsewhere. bind checks 26 child IDs in a fixed order and returns a holder only when every one is
 * found, so each public field is non-null; otherwise it throws, naming the first ID not found.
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

/**
 * Every field is final and set only by the private constructor, which is called only from bind, so
 * a holder always reflects the single root it was bound to.
 */
public final class ItemWeatherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind assigns the root itself here rather than looking up a child, so
   * this field and getRoot() return one view.
   */
  @NonNull
  public final LinearLayout cardViewWeather;

  @NonNull
  public final LinearLayout linearlayoutBottom;

  /**
   * Slot n is made of ImageViewDayn, TextViewDayn, TextViewMaxDayn and TextViewMinDayn, so the
   * number in the field name is what ties the four families together.
   */
  @NonNull
  public final ImageView weatherWidgetImageViewDay1;

  @NonNull
  public final ImageView weatherWidgetImageViewDay2;

  @NonNull
  public final ImageView weatherWidgetImageViewDay3;

  @NonNull
  public final ImageView weatherWidgetImageViewDay4;

  @NonNull
  public final ImageView weatherWidgetImageViewDay5;

  @NonNull
  public final ImageView weatherWidgetImageViewIcon;

  /**
   * Typed as a LinearLayout, the same as linearlayoutBottom, and looked up under that type in
   * bind.
   */
  @NonNull
  public final LinearLayout weatherWidgetImageViewMaker;

  @NonNull
  public final TextView weatherWidgetTextViewCity;

  @NonNull
  public final TextView weatherWidgetTextViewDay1;

  @NonNull
  public final TextView weatherWidgetTextViewDay2;

  @NonNull
  public final TextView weatherWidgetTextViewDay3;

  @NonNull
  public final TextView weatherWidgetTextViewDay4;

  @NonNull
  public final TextView weatherWidgetTextViewDay5;

  @NonNull
  public final TextView weatherWidgetTextViewMain;

  @NonNull
  public final TextView weatherWidgetTextViewMaxDay1;

  @NonNull
  public final TextView weatherWidgetTextViewMaxDay2;

  @NonNull
  public final TextView weatherWidgetTextViewMaxDay3;

  @NonNull
  public final TextView weatherWidgetTextViewMaxDay4;

  @NonNull
  public final TextView weatherWidgetTextViewMaxDay5;

  @NonNull
  public final TextView weatherWidgetTextViewMinDay1;

  @NonNull
  public final TextView weatherWidgetTextViewMinDay2;

  @NonNull
  public final TextView weatherWidgetTextViewMinDay3;

  @NonNull
  public final TextView weatherWidgetTextViewMinDay4;

  @NonNull
  public final TextView weatherWidgetTextViewMinDay5;

  @NonNull
  public final TextView weatherWidgetTextViewTemp;

  /**
   * Arguments arrive only from bind after every lookup has succeeded, so none is null. Their order
   * must match the call in bind exactly, since many share a type and a swapped pair of TextViews
   * would still compile.
   */
  private ItemWeatherBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout cardViewWeather,
      @NonNull LinearLayout linearlayoutBottom, @NonNull ImageView weatherWidgetImageViewDay1,
      @NonNull ImageView weatherWidgetImageViewDay2,
      @NonNull ImageView weatherWidgetImageViewDay3,
      @NonNull ImageView weatherWidgetImageViewDay4,
      @NonNull ImageView weatherWidgetImageViewDay5, @NonNull ImageView weatherWidgetImageViewIcon,
      @NonNull LinearLayout weatherWidgetImageViewMaker,
      @NonNull TextView weatherWidgetTextViewCity, @NonNull TextView weatherWidgetTextViewDay1,
      @NonNull TextView weatherWidgetTextViewDay2, @NonNull TextView weatherWidgetTextViewDay3,
      @NonNull TextView weatherWidgetTextViewDay4, @NonNull TextView weatherWidgetTextViewDay5,
      @NonNull TextView weatherWidgetTextViewMain,
      @NonNull TextView weatherWidgetTextViewMaxDay1,
      @NonNull TextView weatherWidgetTextViewMaxDay2,
      @NonNull TextView weatherWidgetTextViewMaxDay3,
      @NonNull TextView weatherWidgetTextViewMaxDay4,
      @NonNull TextView weatherWidgetTextViewMaxDay5,
      @NonNull TextView weatherWidgetTextViewMinDay1,
      @NonNull TextView weatherWidgetTextViewMinDay2,
      @NonNull TextView weatherWidgetTextViewMinDay3,
      @NonNull TextView weatherWidgetTextViewMinDay4,
      @NonNull TextView weatherWidgetTextViewMinDay5,
      @NonNull TextView weatherWidgetTextViewTemp) {
    this.rootView = rootView;
    this.cardViewWeather = cardViewWeather;
    this.linearlayoutBottom = linearlayoutBottom;
    this.weatherWidgetImageViewDay1 = weatherWidgetImageViewDay1;
    this.weatherWidgetImageViewDay2 = weatherWidgetImageViewDay2;
    this.weatherWidgetImageViewDay3 = weatherWidgetImageViewDay3;
    this.weatherWidgetImageViewDay4 = weatherWidgetImageViewDay4;
    this.weatherWidgetImageViewDay5 = weatherWidgetImageViewDay5;
    this.weatherWidgetImageViewIcon = weatherWidgetImageViewIcon;
    this.weatherWidgetImageViewMaker = weatherWidgetImageViewMaker;
    this.weatherWidgetTextViewCity = weatherWidgetTextViewCity;
    this.weatherWidgetTextViewDay1 = weatherWidgetTextViewDay1;
    this.weatherWidgetTextViewDay2 = weatherWidgetTextViewDay2;
    this.weatherWidgetTextViewDay3 = weatherWidgetTextViewDay3;
    this.weatherWidgetTextViewDay4 = weatherWidgetTextViewDay4;
    this.weatherWidgetTextViewDay5 = weatherWidgetTextViewDay5;
    this.weatherWidgetTextViewMain = weatherWidgetTextViewMain;
    this.weatherWidgetTextViewMaxDay1 = weatherWidgetTextViewMaxDay1;
    this.weatherWidgetTextViewMaxDay2 = weatherWidgetTextViewMaxDay2;
    this.weatherWidgetTextViewMaxDay3 = weatherWidgetTextViewMaxDay3;
    this.weatherWidgetTextViewMaxDay4 = weatherWidgetTextViewMaxDay4;
    this.weatherWidgetTextViewMaxDay5 = weatherWidgetTextViewMaxDay5;
    this.weatherWidgetTextViewMinDay1 = weatherWidgetTextViewMinDay1;
    this.weatherWidgetTextViewMinDay2 = weatherWidgetTextViewMinDay2;
    this.weatherWidgetTextViewMinDay3 = weatherWidgetTextViewMinDay3;
    this.weatherWidgetTextViewMinDay4 = weatherWidgetTextViewMinDay4;
    this.weatherWidgetTextViewMinDay5 = weatherWidgetTextViewMinDay5;
    this.weatherWidgetTextViewTemp = weatherWidgetTextViewTemp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no container from which to build layout parameters
    // for the root, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so inflate returns the item_weather root itself. Attaching is
    // done afterwards by addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWeatherBinding bind(@NonNull View rootView) {
    int id;
    // Every break leaves this block with id holding the ID just searched for, so control falls to
    // the throw below with exactly the missing ID. The return inside the block is the only way out
    // on success.
    missingId: {
      // The root is taken as the card view directly and needs no lookup or null check. The cast
      // throws ClassCastException if the bound view is not a LinearLayout.
      LinearLayout cardViewWeather = (LinearLayout) rootView;

      id = R.id.linearlayout_bottom;
      // findChildViewById is generic, so the result is cast to the declared type at this
      // assignment. A view of another class under this ID throws ClassCastException here before
      // the null check runs; a null result passes the cast and triggers the break.
      LinearLayout linearlayoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutBottom == null) {
        break missingId;
      }

      // Day images are checked from 1 to 5 before the main icon. With day_3 and the icon both
      // missing, the exception names weather_widget_image_view_day_3, because its break comes
      // first.
      id = R.id.weather_widget_image_view_day_1;
      ImageView weatherWidgetImageViewDay1 = ViewBindings.findChildViewById(rootView, id);
      if (weatherWidgetImageViewDay1 == null) {
        break missingId;
      }

      id = R.id.weather_widget_image_view_day_2;
      ImageView weatherWidgetImageViewDay2 = ViewBindings.findChildViewById(rootView, id);
      if (weatherWidgetImageViewDay2 == null) {
        break missingId;
      }

      id = R.id.weather_widget_image_view_day_3;
      ImageView weatherWidgetImageViewDay3 = ViewBindings.findChildViewById(rootView, id);
      if (weatherWidgetImageViewDay3 == null) {
        break missingId;
      }

      id = R.id.weather_widget_image_view_day_4;
      ImageView weatherWidgetImageViewDay4 = ViewBindings.findChildViewById(rootView, id);
      if (weatherWidgetImageViewDay4 == null) {
        break missingId;
      }

      id = R.id.weather_widget_image_view_day_5;
      ImageView weatherWidgetImageViewDay5 = ViewBindings.findChildViewById(rootView, id);
      if (weatherWidgetImageViewDay5 == null) {
        break missingId;
      }

      id = R.id.weather_widget_image_view_icon;
      ImageView weatherWidgetImageViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (weatherWidgetImageViewIcon == null) {
        break missingId;
      }

      id = R.id.weather_widget_image_view_maker;
      LinearLayout weatherWidgetImageViewMaker = ViewBindings.findChildViewById(rootView, id);
      if (weatherWidgetImageViewMaker == null) {
        break missingId;
      }

      id = R.id.weather_widget_text_view_city;
      TextView weatherWidgetTextViewCity = ViewBindings.findChildViewById(rootView, id);
      if (weatherWidgetTextViewCity == null) {
        break missingId;
      }

      id = R.id.weather_widget_text_view_day_1;
      TextView weatherWidgetTextViewDay1 = ViewBindings.findChildViewById(rootView, id);
      if (weatherWidgetTextViewDay1 == null) {
        break missingId;
      }

      id = R.id.weather_widget_text_view_day_2;
      TextView weatherWidgetTextViewDay2 = ViewBindings.findChildViewById(rootView, id);
      if (weatherWidgetTextViewDay2 == null) {
        break missingId;
      }

      id = R.id.weather_widget_text_view_day_3;
      TextView weatherWidgetTextViewDay3 = ViewBindings.findChildViewById(rootView, id);
      if (weatherWidgetTextViewDay3 == null) {
        break missingId;
      }

      id = R.id.weather_widget_text_view_day_4;
      TextView weatherWidgetTextViewDay4 = ViewBindings.findChildViewById(rootView, id);
      if (weatherWidgetTextViewDay4 == null) {
        break missingId;
      }

      id = R.id.weather_widget_text_view_day_5;
      TextView weatherWidgetTextViewDay5 = ViewBindings.findChildViewById(rootView, id);
      if (weatherWidgetTextViewDay5 == null) {
        break missingId;
      }

      id = R.id.weather_widget_text_view_main;
      TextView weatherWidgetTextViewMain = ViewBindings.findChildViewById(rootView, id);
      if (weatherWidgetTextViewMain == null) {
        break missingId;
      }

      // Max and min texts are checked as two runs of five, all maxima before any minima, so a
      // layout missing both min_day_1 and max_day_5 reports max_day_5.
      id = R.id.weather_widget_text_view_max_day_1;
      TextView weatherWidgetTextViewMaxDay1 = ViewBindings.findChildViewById(rootView, id);
      if (weatherWidgetTextViewMaxDay1 == null) {
        break missingId;
      }

      id = R.id.weather_widget_text_view_max_day_2;
      TextView weatherWidgetTextViewMaxDay2 = ViewBindings.findChildViewById(rootView, id);
      if (weatherWidgetTextViewMaxDay2 == null) {
        break missingId;
      }

      id = R.id.weather_widget_text_view_max_day_3;
      TextView weatherWidgetTextViewMaxDay3 = ViewBindings.findChildViewById(rootView, id);
      if (weatherWidgetTextViewMaxDay3 == null) {
        break missingId;
      }

      id = R.id.weather_widget_text_view_max_day_4;
      TextView weatherWidgetTextViewMaxDay4 = ViewBindings.findChildViewById(rootView, id);
      if (weatherWidgetTextViewMaxDay4 == null) {
        break missingId;
      }

      id = R.id.weather_widget_text_view_max_day_5;
      TextView weatherWidgetTextViewMaxDay5 = ViewBindings.findChildViewById(rootView, id);
      if (weatherWidgetTextViewMaxDay5 == null) {
        break missingId;
      }

      id = R.id.weather_widget_text_view_min_day_1;
      TextView weatherWidgetTextViewMinDay1 = ViewBindings.findChildViewById(rootView, id);
      if (weatherWidgetTextViewMinDay1 == null) {
        break missingId;
      }

      id = R.id.weather_widget_text_view_min_day_2;
      TextView weatherWidgetTextViewMinDay2 = ViewBindings.findChildViewById(rootView, id);
      if (weatherWidgetTextViewMinDay2 == null) {
        break missingId;
      }

      id = R.id.weather_widget_text_view_min_day_3;
      TextView weatherWidgetTextViewMinDay3 = ViewBindings.findChildViewById(rootView, id);
      if (weatherWidgetTextViewMinDay3 == null) {
        break missingId;
      }

      id = R.id.weather_widget_text_view_min_day_4;
      TextView weatherWidgetTextViewMinDay4 = ViewBindings.findChildViewById(rootView, id);
      if (weatherWidgetTextViewMinDay4 == null) {
        break missingId;
      }

      id = R.id.weather_widget_text_view_min_day_5;
      TextView weatherWidgetTextViewMinDay5 = ViewBindings.findChildViewById(rootView, id);
      if (weatherWidgetTextViewMinDay5 == null) {
        break missingId;
      }

      // Temperature text is the last required view; reaching the return below means all 26 lookups
      // found a view.
      id = R.id.weather_widget_text_view_temp;
      TextView weatherWidgetTextViewTemp = ViewBindings.findChildViewById(rootView, id);
      if (weatherWidgetTextViewTemp == null) {
        break missingId;
      }

      // rootView is cast again here, so the first argument and cardViewWeather are the same
      // object.
      return new ItemWeatherBinding((LinearLayout) rootView, cardViewWeather, linearlayoutBottom,
          weatherWidgetImageViewDay1, weatherWidgetImageViewDay2, weatherWidgetImageViewDay3,
          weatherWidgetImageViewDay4, weatherWidgetImageViewDay5, weatherWidgetImageViewIcon,
          weatherWidgetImageViewMaker, weatherWidgetTextViewCity, weatherWidgetTextViewDay1,
          weatherWidgetTextViewDay2, weatherWidgetTextViewDay3, weatherWidgetTextViewDay4,
          weatherWidgetTextViewDay5, weatherWidgetTextViewMain, weatherWidgetTextViewMaxDay1,
          weatherWidgetTextViewMaxDay2, weatherWidgetTextViewMaxDay3, weatherWidgetTextViewMaxDay4,
          weatherWidgetTextViewMaxDay5, weatherWidgetTextViewMinDay1, weatherWidgetTextViewMinDay2,
          weatherWidgetTextViewMinDay3, weatherWidgetTextViewMinDay4, weatherWidgetTextViewMinDay5,
          weatherWidgetTextViewTemp);
    }
    // getResourceName renders the numeric ID in package:type/entry form, ending in
    // id/weather_widget_text_view_temp when the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown type is NullPointerException, so a caller that wants to handle a missing view
    // must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
