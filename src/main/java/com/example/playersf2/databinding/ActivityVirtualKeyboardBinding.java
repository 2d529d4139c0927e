/*
 * Collects typed references to the activity_virtual_keyboard views under a LinearLayout root: a
 * close ImageButton, two octave buttons, a PianoView, a track spinner and an octave TextView.
 * inflate creates the tree from R.layout.activity_virtual_keyboard, and bind finds the six views
 * by id. bind throws at the first view it can't find, so a constructed instance has all six set.
 */
package com.example.playersf2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.playersf2.PianoView;
import com.example.playersf2.R;

public final class ActivityVirtualKeyboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final Button btnOctaveDown;

  @NonNull
  public final Button btnOctaveUp;

  /**
   * Typed as the app's own PianoView class, so the layout must declare that class under
   * R.id.pianoView for the assignment in bind to succeed.
   */
  @NonNull
  public final PianoView pianoView;

  @NonNull
  public final Spinner spinnerTrack;

  @NonNull
  public final TextView textOctave;

  private ActivityVirtualKeyboardBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnClose, @NonNull Button btnOctaveDown, @NonNull Button btnOctaveUp,
      @NonNull PianoView pianoView, @NonNull Spinner spinnerTrack, @NonNull TextView textOctave) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnOctaveDown = btnOctaveDown;
    this.btnOctaveUp = btnOctaveUp;
    this.pianoView = pianoView;
    this.spinnerTrack = spinnerTrack;
    this.textOctave = textOctave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVirtualKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with neither parent nor attaching, so the caller must add getRoot to a container or
    // set it as content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVirtualKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_virtual_keyboard, parent, false);
    // Calls addView on parent directly, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVirtualKeyboardBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The label marks the block that every failed lookup breaks out of, leaving id set to the id
    // of the view that returned null.
    missingId: {
      id = R.id.btnClose;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnOctaveDown;
      Button btnOctaveDown = ViewBindings.findChildViewById(rootView, id);
      if (btnOctaveDown == null) {
        break missingId;
      }

      id = R.id.btnOctaveUp;
      Button btnOctaveUp = ViewBindings.findChildViewById(rootView, id);
      if (btnOctaveUp == null) {
        break missingId;
      }

      id = R.id.pianoView;
      // A view of another class under this id makes the implicit cast from the generic lookup
      // throw ClassCastException here.
      PianoView pianoView = ViewBindings.findChildViewById(rootView, id);
      if (pianoView == null) {
        break missingId;
      }

      id = R.id.spinnerTrack;
      Spinner spinnerTrack = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTrack == null) {
        break missingId;
      }

      id = R.id.textOctave;
      TextView textOctave = ViewBindings.findChildViewById(rootView, id);
      if (textOctave == null) {
        break missingId;
      }

      // Requires the given root to be a LinearLayout; any other type throws ClassCastException.
      return new ActivityVirtualKeyboardBinding((LinearLayout) rootView, btnClose, btnOctaveDown,
          btnOctaveUp, pianoView, spinnerTrack, textOctave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name makes the message name the view, e.g. one ending in id/pianoView when it
    // is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
