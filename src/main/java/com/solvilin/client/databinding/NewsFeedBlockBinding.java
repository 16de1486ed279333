/*
 * Gives typed access to the views of news_feed_block: two LinearLayouts, a caption text view, a
 * CardView and a cover image, under a LinearLayout root. inflate creates the tree and passes its
 * root to bind. bind looks up the five children by id and builds the binding only when all are
 * found; otherwise it throws, naming the first missing one. Fields are final and assigned once, so
 * a binding always refers to the tree it was built from.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/** Binding for news_feed_block. */
public final class NewsFeedBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout captionLayout;

  @NonNull
  public final TextView captionTitle;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView newsCover;

  @NonNull
  public final LinearLayout newsTitleLayout;

  private NewsFeedBlockBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout captionLayout,
      @NonNull TextView captionTitle, @NonNull CardView cardView, @NonNull ImageView newsCover,
      @NonNull LinearLayout newsTitleLayout) {
    this.rootView = rootView;
    this.captionLayout = captionLayout;
    this.captionTitle = captionTitle;
    this.cardView = cardView;
    this.newsCover = newsCover;
    this.newsTitleLayout = newsTitleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsFeedBlockBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's XML layout params are dropped and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsFeedBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.news_feed_block, parent, false);
    // Reaching this with a null parent throws, so attachToParent true requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsFeedBlockBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so the break leaves the failing view's id for the
    // message. The order is captionLayout, captionTitle, cardView, newsCover, newsTitleLayout.
    missingId: {
      id = R.id.captionLayout;
      LinearLayout captionLayout = ViewBindings.findChildViewById(rootView, id);
      if (captionLayout == null) {
        break missingId;
      }

      id = R.id.captionTitle;
      TextView captionTitle = ViewBindings.findChildViewById(rootView, id);
      if (captionTitle == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.newsCover;
      ImageView newsCover = ViewBindings.findChildViewById(rootView, id);
      if (newsCover == null) {
        break missingId;
      }

      id = R.id.newsTitleLayout;
      LinearLayout newsTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (newsTitleLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new NewsFeedBlockBinding((LinearLayout) rootView, captionLayout, captionTitle,
          cardView, newsCover, newsTitleLayout);
    }
    // Converts the failed id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
