/*
 * Gives typed access to the views of contactless_checkin_policies_row: a checkbox, a
 * RelativeLayout and a text view under a FrameLayout root. The inflate overloads create the tree
 * and bind resolves the three children by id. bind either returns a complete binding or throws,
 * naming the first missing view, so a binding never holds a partial set of views.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/** Binding for contactless_checkin_policies_row. */
public final class ContactlessCheckinPoliciesRowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatCheckBox policyCheckBox;

  @NonNull
  public final RelativeLayout policyLayout;

  @NonNull
  public final TextView policyText;

  private ContactlessCheckinPoliciesRowBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatCheckBox policyCheckBox, @NonNull RelativeLayout policyLayout,
      @NonNull TextView policyText) {
    this.rootView = rootView;
    this.policyCheckBox = policyCheckBox;
    this.policyLayout = policyLayout;
    this.policyText = policyText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactlessCheckinPoliciesRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params on the XML root are ignored and the row is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactlessCheckinPoliciesRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.contactless_checkin_policies_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactlessCheckinPoliciesRowBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so after a break it identifies the absent view. The checks
    // run checkbox, layout, then text, and stop at the first null.
    missingId: {
      id = R.id.policyCheckBox;
      AppCompatCheckBox policyCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (policyCheckBox == null) {
        break missingId;
      }

      id = R.id.policyLayout;
      RelativeLayout policyLayout = ViewBindings.findChildViewById(rootView, id);
      if (policyLayout == null) {
        break missingId;
      }

      id = R.id.policyText;
      TextView policyText = ViewBindings.findChildViewById(rootView, id);
      if (policyText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new ContactlessCheckinPoliciesRowBinding((FrameLayout) rootView, policyCheckBox,
          policyLayout, policyText);
    }
    // The resource name of the failed id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
