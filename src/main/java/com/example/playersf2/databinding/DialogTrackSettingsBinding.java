/*
 * Binds the track-settings dialog layout, giving typed access to its name TextInputEditText and
 * preset Spinner under a LinearLayout root. Instances come from inflate, which calls bind, or from
 * bind directly on a view already inflated from the same layout; the private constructor runs only
 * after both children have been found.
 */
package com.example.playersf2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.playersf2.R;
import com.google.android.material.textfield.TextInputEditText;

public final class DialogTrackSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText editTrackName;

  @NonNull
  public final Spinner spinnerPresets;

  private DialogTrackSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText editTrackName, @NonNull Spinner spinnerPresets) {
    this.rootView = rootView;
    this.editTrackName = editTrackName;
    this.spinnerPresets = spinnerPresets;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTrackSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTrackSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets the method return the layout root itself; when
    // attachToParent is true the root is added to parent afterwards, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.dialog_track_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTrackSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.editTrackName;
      TextInputEditText editTrackName = ViewBindings.findChildViewById(rootView, id);
      if (editTrackName == null) {
        break missingId;
      }

      id = R.id.spinnerPresets;
      Spinner spinnerPresets = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPresets == null) {
        break missingId;
      }

      return new DialogTrackSettingsBinding((LinearLayout) rootView, editTrackName, spinnerPresets);
    }
    // For example, if spinnerPresets is absent, id still holds R.id.spinnerPresets from the last
    // assignment, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
