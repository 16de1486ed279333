/*
 * Gives typed access to session_row_layout: one text view under a LinearLayout root. inflate
 * builds the view and bind finds sessionText by id, throwing with that id's resource name if it is
 * absent.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/** Binding for session_row_layout. */
public final class SessionRowLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sessionText;

  private SessionRowLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView sessionText) {
    this.rootView = rootView;
    this.sessionText = sessionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SessionRowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SessionRowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is done by the following addView, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.session_row_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SessionRowLayoutBinding bind(@NonNull View rootView) {
    int id;
    // With a single required view, any failure reported here always names sessionText.
    missingId: {
      id = R.id.sessionText;
      TextView sessionText = ViewBindings.findChildViewById(rootView, id);
      if (sessionText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new SessionRowLayoutBinding((LinearLayout) rootView, sessionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
