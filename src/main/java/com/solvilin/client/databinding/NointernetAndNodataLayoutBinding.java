/*
 * Gives typed access to nointernet_and_nodata_layout: a try-again button and a RelativeLayout
 * error container. inflate creates the tree and bind resolves both views by id, throwing and
 * naming the first one that is missing. Unlike the other bindings here, the root is typed as a
 * plain View.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/** Binding for nointernet_and_nodata_layout. */
public final class NointernetAndNodataLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button btnTryagain;

  @NonNull
  public final RelativeLayout noInternetAndNoDataErrorLayout;

  private NointernetAndNodataLayoutBinding(@NonNull View rootView, @NonNull Button btnTryagain,
      @NonNull RelativeLayout noInternetAndNoDataErrorLayout) {
    this.rootView = rootView;
    this.btnTryagain = btnTryagain;
    this.noInternetAndNoDataErrorLayout = noInternetAndNoDataErrorLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NointernetAndNodataLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NointernetAndNodataLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the row is attached by the explicit addView, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.nointernet_and_nodata_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NointernetAndNodataLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id holds the lookup in progress, so the break reports the button if it is missing, otherwise
    // the container.
    missingId: {
      id = R.id.btnTryagain;
      Button btnTryagain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryagain == null) {
        break missingId;
      }

      id = R.id.noInternetAndNoDataErrorLayout;
      RelativeLayout noInternetAndNoDataErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternetAndNoDataErrorLayout == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any view type is accepted as root.
      return new NointernetAndNodataLayoutBinding(rootView, btnTryagain,
          noInternetAndNoDataErrorLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
