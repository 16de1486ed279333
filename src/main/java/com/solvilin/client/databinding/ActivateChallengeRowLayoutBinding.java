/*
 * Gives typed access to the views of activate_challenge_row_layout: a button and two text views
 * under a LinearLayout root. Both inflate overloads inflate the layout and hand the root to bind.
 * bind looks up each required child by id and either builds the binding or throws, naming the
 * first missing view. The fields are final and set once in the private constructor, so each
 * instance stays tied to one inflated view tree.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/** Binding for activate_challenge_row_layout. */
public final class ActivateChallengeRowLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnActivateChallenges;

  @NonNull
  public final TextView challengeMembershipName;

  @NonNull
  public final TextView challengeTitle;

  private ActivateChallengeRowLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnActivateChallenges, @NonNull TextView challengeMembershipName,
      @NonNull TextView challengeTitle) {
    this.rootView = rootView;
    this.btnActivateChallenges = btnActivateChallenges;
    this.challengeMembershipName = challengeMembershipName;
    this.challengeTitle = challengeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivateChallengeRowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivateChallengeRowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false still lets parent supply layout params. Attaching happens
    // in the next step, so a true flag needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.activate_challenge_row_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivateChallengeRowLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a lookup returns null the break leaves id naming that
    // view. Lookups run in field order and stop at the first missing one.
    missingId: {
      id = R.id.btnActivateChallenges;
      Button btnActivateChallenges = ViewBindings.findChildViewById(rootView, id);
      if (btnActivateChallenges == null) {
        break missingId;
      }

      id = R.id.challengeMembershipName;
      TextView challengeMembershipName = ViewBindings.findChildViewById(rootView, id);
      if (challengeMembershipName == null) {
        break missingId;
      }

      id = R.id.challengeTitle;
      TextView challengeTitle = ViewBindings.findChildViewById(rootView, id);
      if (challengeTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a LinearLayout.
      return new ActivateChallengeRowLayoutBinding((LinearLayout) rootView, btnActivateChallenges,
          challengeMembershipName, challengeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
