/*
 * Binds the fragment_sound layout, whose ScrollView root holds four KnobView controls, to final
 * fields a caller can use without further lookups. Both inflate overloads build the view tree and
 * pass it to bind, which looks up each knob by id in a fixed order and stops at the first absent
 * one. bind can also be called alone on a tree inflated elsewhere.
 */
package com.example.playersf2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.playersf2.KnobView;
import com.example.playersf2.R;

public final class FragmentSoundBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final KnobView knobAttack;

  @NonNull
  public final KnobView knobCutoff;

  @NonNull
  public final KnobView knobFineTune;

  @NonNull
  public final KnobView knobRelease;

  private FragmentSoundBinding(@NonNull ScrollView rootView, @NonNull KnobView knobAttack,
      @NonNull KnobView knobCutoff, @NonNull KnobView knobFineTune,
      @NonNull KnobView knobRelease) {
    this.rootView = rootView;
    this.knobAttack = knobAttack;
    this.knobCutoff = knobCutoff;
    this.knobFineTune = knobFineTune;
    this.knobRelease = knobRelease;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only supplies layout params, and the addView below
    // runs only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_sound, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSoundBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Check order decides the reported id: with knobAttack present and knobCutoff absent, id
      // holds R.id.knobCutoff at the break and the exception names that resource.
      id = R.id.knobAttack;
      KnobView knobAttack = ViewBindings.findChildViewById(rootView, id);
      if (knobAttack == null) {
        break missingId;
      }

      id = R.id.knobCutoff;
      KnobView knobCutoff = ViewBindings.findChildViewById(rootView, id);
      if (knobCutoff == null) {
        break missingId;
      }

      id = R.id.knobFineTune;
      KnobView knobFineTune = ViewBindings.findChildViewById(rootView, id);
      if (knobFineTune == null) {
        break missingId;
      }

      id = R.id.knobRelease;
      KnobView knobRelease = ViewBindings.findChildViewById(rootView, id);
      if (knobRelease == null) {
        break missingId;
      }

      // Unlike the knobs, the root is not looked up; the cast throws ClassCastException if the
      // given view is not a ScrollView.
      return new FragmentSoundBinding((ScrollView) rootView, knobAttack, knobCutoff, knobFineTune,
          knobRelease);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
