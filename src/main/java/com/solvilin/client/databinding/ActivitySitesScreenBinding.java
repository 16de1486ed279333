/*
 * Turns the activity_sites_screen layout into one object holding a typed reference to its root and
 * to each of eighteen child views, so callers reach them through fields instead of repeated id
 * lookups. Control runs from inflate to bind to the private constructor: inflate builds the view
 * tree, and bind finds each child by id. bind then either passes all of them to the constructor or
 * throws, naming the first id it could not find. Every field is final and set once, so a binding
 * always refers to the tree that was passed to bind.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;
import com.solvilin.client.view.widgets.ToolBarTextView;

public final class ActivitySitesScreenBinding implements ViewBinding {
  /**
   * The layout's top view, stored after bind casts it; callers reach it only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView cancelTextView;

  @NonNull
  public final TextView chooseApreferredLocation;

  @NonNull
  public final RelativeLayout mainToolbar;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final NestedScrollView nestedSearchScrollView;

  @NonNull
  public final Button nextBtn;

  @NonNull
  public final TextView noResultsTextView;

  @NonNull
  public final RelativeLayout noSearchResultLayout;

  @NonNull
  public final RelativeLayout preferredLocationLayout;

  @NonNull
  public final ToolBarTextView preferredLocationTextView;

  @NonNull
  public final RecyclerView recyclerSearchViewSites;

  @NonNull
  public final RecyclerView recyclerViewSites;

  @NonNull
  public final ImageButton searchButton;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final LinearLayout searchll;

  @NonNull
  public final SearchView simpleSearchView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ActivitySitesScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull TextView cancelTextView,
      @NonNull TextView chooseApreferredLocation, @NonNull RelativeLayout mainToolbar,
      @NonNull NestedScrollView nestedScrollView, @NonNull NestedScrollView nestedSearchScrollView,
      @NonNull Button nextBtn, @NonNull TextView noResultsTextView,
      @NonNull RelativeLayout noSearchResultLayout,
      @NonNull RelativeLayout preferredLocationLayout,
      @NonNull ToolBarTextView preferredLocationTextView,
      @NonNull RecyclerView recyclerSearchViewSites, @NonNull RecyclerView recyclerViewSites,
      @NonNull ImageButton searchButton, @NonNull LinearLayout searchLayout,
      @NonNull LinearLayout searchll, @NonNull SearchView simpleSearchView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.cancelTextView = cancelTextView;
    this.chooseApreferredLocation = chooseApreferredLocation;
    this.mainToolbar = mainToolbar;
    this.nestedScrollView = nestedScrollView;
    this.nestedSearchScrollView = nestedSearchScrollView;
    this.nextBtn = nextBtn;
    this.noResultsTextView = noResultsTextView;
    this.noSearchResultLayout = noSearchResultLayout;
    this.preferredLocationLayout = preferredLocationLayout;
    this.preferredLocationTextView = preferredLocationTextView;
    this.recyclerSearchViewSites = recyclerSearchViewSites;
    this.recyclerViewSites = recyclerViewSites;
    this.searchButton = searchButton;
    this.searchLayout = searchLayout;
    this.searchll = searchll;
    this.simpleSearchView = simpleSearchView;
    this.toolbar = toolbar;
  }

  /**
   * Returns the root already narrowed to RelativeLayout, the type bind cast it to, so callers need
   * no cast of their own.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a tree with no parent and leaves it unattached; the caller decides where the root goes.
   */
  @NonNull
  public static ActivitySitesScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySitesScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because with true the inflater would return parent instead
    // of the layout's own root; the parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.activity_sites_screen, parent, false);
    // Attaching by hand keeps root pointing at the layout root that bind needs; when
    // attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView for every required child in declaration order, and the first null result
   * ends the search with an exception, so a returned binding never holds a null field. rootView
   * must be a RelativeLayout, otherwise the cast at the end throws ClassCastException after all
   * lookups have succeeded.
   */
  @NonNull
  public static ActivitySitesScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each step stores the id before its lookup, so on break id is exactly the one that failed;
      // for example, if nextBtn is absent, the six lookups before it succeed and the message names
      // nextBtn's resource.
      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.cancelTextView;
      TextView cancelTextView = ViewBindings.findChildViewById(rootView, id);
      if (cancelTextView == null) {
        break missingId;
      }

      id = R.id.chooseApreferredLocation;
      TextView chooseApreferredLocation = ViewBindings.findChildViewById(rootView, id);
      if (chooseApreferredLocation == null) {
        break missingId;
      }

      id = R.id.mainToolbar;
      RelativeLayout mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.nestedSearchScrollView;
      NestedScrollView nestedSearchScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedSearchScrollView == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      Button nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.noResultsTextView;
      TextView noResultsTextView = ViewBindings.findChildViewById(rootView, id);
      if (noResultsTextView == null) {
        break missingId;
      }

      id = R.id.noSearchResultLayout;
      RelativeLayout noSearchResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (noSearchResultLayout == null) {
        break missingId;
      }

      id = R.id.preferredLocationLayout;
      RelativeLayout preferredLocationLayout = ViewBindings.findChildViewById(rootView, id);
      if (preferredLocationLayout == null) {
        break missingId;
      }

      id = R.id.preferredLocationTextView;
      ToolBarTextView preferredLocationTextView = ViewBindings.findChildViewById(rootView, id);
      if (preferredLocationTextView == null) {
        break missingId;
      }

      id = R.id.recyclerSearchViewSites;
      RecyclerView recyclerSearchViewSites = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSearchViewSites == null) {
        break missingId;
      }

      id = R.id.recyclerViewSites;
      RecyclerView recyclerViewSites = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSites == null) {
        break missingId;
      }

      id = R.id.searchButton;
      ImageButton searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.searchll;
      LinearLayout searchll = ViewBindings.findChildViewById(rootView, id);
      if (searchll == null) {
        break missingId;
      }

      id = R.id.simpleSearchView;
      SearchView simpleSearchView = ViewBindings.findChildViewById(rootView, id);
      if (simpleSearchView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups found a view; the root cast happens here, after
      // them.
      return new ActivitySitesScreenBinding((RelativeLayout) rootView, bottomLayout, cancelTextView,
          chooseApreferredLocation, mainToolbar, nestedScrollView, nestedSearchScrollView, nextBtn,
          noResultsTextView, noSearchResultLayout, preferredLocationLayout,
          preferredLocationTextView, recyclerSearchViewSites, recyclerViewSites, searchButton,
          searchLayout, searchll, simpleSearchView, toolbar);
    }
    // getResourceName turns the numeric id into its package:type/entry name for a readable
    // message; it throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract of bind, inflate and every
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
