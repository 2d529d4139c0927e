/*
 * Holds typed references to the views of the fragment_reverb layout: an ImageButton, three
 * KnobView controls and the ScrollView at its root. Callers either use one of the two inflate
 * overloads, which both end in bind, or pass an existing view tree to bind directly. bind resolves
 * every child by id before building the object, so a returned instance never has a null field.
 */
package com.example.playersf2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.playersf2.KnobView;
import com.example.playersf2.R;

public final class FragmentReverbBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton btnReverbPower;

  @NonNull
  public final KnobView knobDry;

  @NonNull
  public final KnobView knobRoomSize;

  @NonNull
  public final KnobView knobWet;

  @NonNull
  public final ScrollView scrollView;

  private FragmentReverbBinding(@NonNull ScrollView rootView,
      @NonNull ImageButton btnReverbPower, @NonNull KnobView knobDry,
      @NonNull KnobView knobRoomSize, @NonNull KnobView knobWet, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.btnReverbPower = btnReverbPower;
    this.knobDry = knobDry;
    this.knobRoomSize = knobRoomSize;
    this.knobWet = knobWet;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReverbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReverbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater size the root from parent's layout
    // params without adding it; the optional attach happens in the next step, where parent must
    // not be null.
    View root = inflater.inflate(R.layout.fragment_reverb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReverbBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnReverbPower;
      ImageButton btnReverbPower = ViewBindings.findChildViewById(rootView, id);
      if (btnReverbPower == null) {
        break missingId;
      }

      id = R.id.knobDry;
      KnobView knobDry = ViewBindings.findChildViewById(rootView, id);
      if (knobDry == null) {
        break missingId;
      }

      id = R.id.knobRoomSize;
      KnobView knobRoomSize = ViewBindings.findChildViewById(rootView, id);
      if (knobRoomSize == null) {
        break missingId;
      }

      id = R.id.knobWet;
      KnobView knobWet = ViewBindings.findChildViewById(rootView, id);
      if (knobWet == null) {
        break missingId;
      }

      ScrollView scrollView = (ScrollView) rootView;

      return new FragmentReverbBinding((ScrollView) rootView, btnReverbPower, knobDry,
          knobRoomSize, knobWet, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
