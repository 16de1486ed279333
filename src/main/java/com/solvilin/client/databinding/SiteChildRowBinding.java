/*
 * Binds one site_child_row item: a RelativeLayout root that holds a checkbox, a city name, a star
 * image and an inner layout, each found by id in bind and kept in final fields. inflate builds the
 * tree detached, attaches it by hand when asked and passes it to bind, which throws with the first
 * missing id's name.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.refactor.library.SmoothCheckBox;

import com.solvilin.client.R;

public final class SiteChildRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SmoothCheckBox checkboxBtn;

  @NonNull
  public final RelativeLayout childCityLayout;

  @NonNull
  public final TextView childCityName;

  @NonNull
  public final ImageView favoriteStarImage;

  @NonNull
  public final RelativeLayout mainLayout;

  private SiteChildRowBinding(@NonNull RelativeLayout rootView,
      @NonNull SmoothCheckBox checkboxBtn, @NonNull RelativeLayout childCityLayout,
      @NonNull TextView childCityName, @NonNull ImageView favoriteStarImage,
      @NonNull RelativeLayout mainLayout) {
    this.rootView = rootView;
    this.checkboxBtn = checkboxBtn;
    this.childCityLayout = childCityLayout;
    this.childCityName = childCityName;
    this.favoriteStarImage = favoriteStarImage;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SiteChildRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SiteChildRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the row's own root rather than parent, because attachToRoot is false; the parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.site_child_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Child lookups run in the order checkboxBtn, childCityName, favoriteStarImage, mainLayout, so
   * the error always names the earliest of these that is absent.
   */
  @NonNull
  public static SiteChildRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.checkboxBtn;
      SmoothCheckBox checkboxBtn = ViewBindings.findChildViewById(rootView, id);
      if (checkboxBtn == null) {
        break missingId;
      }

      // childCityLayout is the root itself, not a child, so it needs no lookup or null check; it
      // and getRoot() return the same object. The cast throws ClassCastException if the root is
      // not a RelativeLayout.
      RelativeLayout childCityLayout = (RelativeLayout) rootView;

      id = R.id.childCityName;
      TextView childCityName = ViewBindings.findChildViewById(rootView, id);
      if (childCityName == null) {
        break missingId;
      }

      id = R.id.favoriteStarImage;
      ImageView favoriteStarImage = ViewBindings.findChildViewById(rootView, id);
      if (favoriteStarImage == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      // mainLayout is found below the root by id, so it is a different view from childCityLayout.
      RelativeLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      return new SiteChildRowBinding((RelativeLayout) rootView, checkboxBtn, childCityLayout,
          childCityName, favoriteStarImage, mainLayout);
    }
    // Turns the failed numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
