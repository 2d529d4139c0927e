/*
 * Binds the EQ layout, a ScrollView root with a power ImageButton and five KnobView controls
 * labelled high, LFO, low, mid and pan. inflate builds the view tree and hands it to bind, which
 * resolves the six controls by id and fails on the first absent one. The scrollView field is the
 * root itself rather than a child, so it and getRoot refer to the same ScrollView.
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

public final class FragmentEqBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton btnEqPower;

  @NonNull
  public final KnobView knobHigh;

  @NonNull
  public final KnobView knobLFO;

  @NonNull
  public final KnobView knobLow;

  @NonNull
  public final KnobView knobMid;

  @NonNull
  public final KnobView knobPan;

  /**
   * Holds the same object as rootView, because the root element of the layout carries this id.
   */
  @NonNull
  public final ScrollView scrollView;

  private FragmentEqBinding(@NonNull ScrollView rootView, @NonNull ImageButton btnEqPower,
      @NonNull KnobView knobHigh, @NonNull KnobView knobLFO, @NonNull KnobView knobLow,
      @NonNull KnobView knobMid, @NonNull KnobView knobPan, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.btnEqPower = btnEqPower;
    this.knobHigh = knobHigh;
    this.knobLFO = knobLFO;
    this.knobLow = knobLow;
    this.knobMid = knobMid;
    this.knobPan = knobPan;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEqBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the layout without a parent; attaching is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView keeps bind working on the layout root in both
    // cases; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_eq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEqBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnEqPower;
      ImageButton btnEqPower = ViewBindings.findChildViewById(rootView, id);
      if (btnEqPower == null) {
        break missingId;
      }

      id = R.id.knobHigh;
      KnobView knobHigh = ViewBindings.findChildViewById(rootView, id);
      if (knobHigh == null) {
        break missingId;
      }

      id = R.id.knobLFO;
      KnobView knobLFO = ViewBindings.findChildViewById(rootView, id);
      if (knobLFO == null) {
        break missingId;
      }

      id = R.id.knobLow;
      KnobView knobLow = ViewBindings.findChildViewById(rootView, id);
      if (knobLow == null) {
        break missingId;
      }

      id = R.id.knobMid;
      KnobView knobMid = ViewBindings.findChildViewById(rootView, id);
      if (knobMid == null) {
        break missingId;
      }

      id = R.id.knobPan;
      KnobView knobPan = ViewBindings.findChildViewById(rootView, id);
      if (knobPan == null) {
        break missingId;
      }

      // Taken by casting the root because the child lookup never matches the root view itself; no
      // null check applies here.
      ScrollView scrollView = (ScrollView) rootView;

      return new FragmentEqBinding((ScrollView) rootView, btnEqPower, knobHigh, knobLFO, knobLow,
          knobMid, knobPan, scrollView);
    }
    // Only one failure is reported per call: the break leaves the block at the first missing view,
    // so later ones are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
