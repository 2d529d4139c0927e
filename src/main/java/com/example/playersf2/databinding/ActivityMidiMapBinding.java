/*
 * Gives typed access to the views of the activity_midi_map layout: two MaterialButtons and the
 * mappingContainer LinearLayout. inflate builds the tree from R.layout.activity_midi_map and
 * passes the root to bind. bind looks up the three views in order and fails on the first one it
 * can't find.
 */
package com.example.playersf2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.playersf2.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityMidiMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnClearAll;

  @NonNull
  public final MaterialButton btnClose;

  @NonNull
  public final LinearLayout mappingContainer;

  private ActivityMidiMapBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnClearAll, @NonNull MaterialButton btnClose,
      @NonNull LinearLayout mappingContainer) {
    this.rootView = rootView;
    this.btnClearAll = btnClearAll;
    this.btnClose = btnClose;
    this.mappingContainer = mappingContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMidiMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMidiMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create fitting layout params. Attaching is
    // done separately by addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_midi_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMidiMapBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id is assigned before each lookup, so when a lookup returns null and the block is left, id
    // still holds that view's id for the error message below.
    missingId: {
      id = R.id.btnClearAll;
      MaterialButton btnClearAll = ViewBindings.findChildViewById(rootView, id);
      if (btnClearAll == null) {
        break missingId;
      }

      id = R.id.btnClose;
      MaterialButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.mappingContainer;
      LinearLayout mappingContainer = ViewBindings.findChildViewById(rootView, id);
      if (mappingContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a LinearLayout, even when all three
      // children were found.
      return new ActivityMidiMapBinding((LinearLayout) rootView, btnClearAll, btnClose,
          mappingContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException carries the qualified resource name, e.g. one ending in id/btnClose
    // if that button is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
