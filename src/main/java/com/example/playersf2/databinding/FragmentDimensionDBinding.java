/*
 * Binds the dimension layout, a ScrollView root with one power ImageButton and five KnobView
 * controls for cross mix, depth, high pass, mix and rate. A caller either inflates the layout
 * through inflate, which then delegates to bind, or calls bind on a root already inflated from
 * that layout. bind checks each id in declaration order and throws a NullPointerException naming
 * the first missing one, so every public field of a returned binding is non-null.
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

public final class FragmentDimensionDBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton btnDimDPower;

  @NonNull
  public final KnobView knobCrossMix;

  @NonNull
  public final KnobView knobDepth;

  @NonNull
  public final KnobView knobHighPass;

  @NonNull
  public final KnobView knobMix;

  @NonNull
  public final KnobView knobRate;

  private FragmentDimensionDBinding(@NonNull ScrollView rootView,
      @NonNull ImageButton btnDimDPower, @NonNull KnobView knobCrossMix,
      @NonNull KnobView knobDepth, @NonNull KnobView knobHighPass, @NonNull KnobView knobMix,
      @NonNull KnobView knobRate) {
    this.rootView = rootView;
    this.btnDimDPower = btnDimDPower;
    this.knobCrossMix = knobCrossMix;
    this.knobDepth = knobDepth;
    this.knobHighPass = knobHighPass;
    this.knobMix = knobMix;
    this.knobRate = knobRate;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDimensionDBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the view is created detached, and whoever
    // shows it must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDimensionDBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater give the root layout parameters suited
    // to that parent and still return the root itself.
    View root = inflater.inflate(R.layout.fragment_dimension_d, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDimensionDBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so on a failed lookup it already names the view that was
    // not found, for example R.id.knobHighPass when only that knob is absent.
    int id;
    missingId: {
      id = R.id.btnDimDPower;
      ImageButton btnDimDPower = ViewBindings.findChildViewById(rootView, id);
      if (btnDimDPower == null) {
        break missingId;
      }

      id = R.id.knobCrossMix;
      KnobView knobCrossMix = ViewBindings.findChildViewById(rootView, id);
      if (knobCrossMix == null) {
        break missingId;
      }

      id = R.id.knobDepth;
      KnobView knobDepth = ViewBindings.findChildViewById(rootView, id);
      if (knobDepth == null) {
        break missingId;
      }

      id = R.id.knobHighPass;
      KnobView knobHighPass = ViewBindings.findChildViewById(rootView, id);
      if (knobHighPass == null) {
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

      // Reached only when all six lookups returned non-null; the cast requires the root element to
      // be a ScrollView.
      return new FragmentDimensionDBinding((ScrollView) rootView, btnDimDPower, knobCrossMix,
          knobDepth, knobHighPass, knobMix, knobRate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
