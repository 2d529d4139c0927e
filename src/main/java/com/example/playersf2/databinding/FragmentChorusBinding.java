/*
 * Binds the chorus layout, whose root is a ScrollView, to a power ImageButton and three KnobView
 * controls for depth, mix and rate. inflate produces the view tree and passes its root to bind,
 * which looks each control up by id and returns a binding only when all four exist. Otherwise bind
 * throws a NullPointerException naming the first missing id. Fields are final and set once, so a
 * binding stays tied to the one hierarchy it was built from.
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

public final class FragmentChorusBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton btnChorusPower;

  @NonNull
  public final KnobView knobDepth;

  @NonNull
  public final KnobView knobMix;

  @NonNull
  public final KnobView knobRate;

  private FragmentChorusBinding(@NonNull ScrollView rootView, @NonNull ImageButton btnChorusPower,
      @NonNull KnobView knobDepth, @NonNull KnobView knobMix, @NonNull KnobView knobRate) {
    this.rootView = rootView;
    this.btnChorusPower = btnChorusPower;
    this.knobDepth = knobDepth;
    this.knobMix = knobMix;
    this.knobRate = knobRate;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChorusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChorusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and only then optionally added to parent, so bind receives the
    // layout's own root rather than the container.
    View root = inflater.inflate(R.layout.fragment_chorus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChorusBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnChorusPower;
      ImageButton btnChorusPower = ViewBindings.findChildViewById(rootView, id);
      if (btnChorusPower == null) {
        break missingId;
      }

      id = R.id.knobDepth;
      KnobView knobDepth = ViewBindings.findChildViewById(rootView, id);
      if (knobDepth == null) {
        break missingId;
      }

      id = R.id.knobMix;
      KnobView knobMix = ViewBindings.findChildViewById(rootView, id);
      if (knobMix == null) {
        break missingId;
      }

      id = R.id.knobRate;
      KnobView knobRate = ViewBindings.findChildViewById(rootView, id);
      if (knobRate == null) {
        break missingId;
      }

      // Casting to ScrollView assumes the layout's top element is a ScrollView; getRoot returns
      // this same object.
      return new FragmentChorusBinding((ScrollView) rootView, btnChorusPower, knobDepth, knobMix,
          knobRate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
