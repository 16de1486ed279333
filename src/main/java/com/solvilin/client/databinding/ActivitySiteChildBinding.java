/*
 * Gives typed access to the views of activity_site_child under a RelativeLayout root: a bottom
 * LinearLayout, a next button, a progress bar, a RecyclerView, a ToolBarTextView and a Toolbar.
 * inflate builds the view tree and passes its root to bind. bind resolves all six children by id
 * or throws, naming the first one it cannot find. Every public field is final and non-null once
 * construction succeeds, so callers can use them without null checks.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;
import com.solvilin.client.view.widgets.ToolBarTextView;

/** Binding for activity_site_child. */
public final class ActivitySiteChildBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final Button nextBtn;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerViewSitesChild;

  @NonNull
  public final ToolBarTextView toolBarLocationTextView;

  @NonNull
  public final Toolbar toolbar;

  private ActivitySiteChildBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull Button nextBtn, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerViewSitesChild,
      @NonNull ToolBarTextView toolBarLocationTextView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.nextBtn = nextBtn;
    this.progressBar = progressBar;
    this.recyclerViewSitesChild = recyclerViewSitesChild;
    this.toolBarLocationTextView = toolBarLocationTextView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySiteChildBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout params declared on the XML root are not applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySiteChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; attaching waits for the explicit addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_site_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySiteChildBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup searches the views under rootView. id is updated before every lookup, so a break
    // leaves it naming the view that was not found. With several views missing, only the first in
    // this order is reported.
    missingId: {
      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      Button nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerViewSitesChild;
      RecyclerView recyclerViewSitesChild = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSitesChild == null) {
        break missingId;
      }

      id = R.id.toolBarLocationTextView;
      ToolBarTextView toolBarLocationTextView = ViewBindings.findChildViewById(rootView, id);
      if (toolBarLocationTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ActivitySiteChildBinding((RelativeLayout) rootView, bottomLayout, nextBtn,
          progressBar, recyclerViewSitesChild, toolBarLocationTextView, toolbar);
    }
    // getResourceName turns the failed id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
