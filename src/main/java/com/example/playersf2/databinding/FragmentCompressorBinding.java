/*
 * Binds the compressor layout: a ScrollView root holding a power ImageButton and six KnobView
 * controls for attack, knee, makeup gain, ratio, release and threshold. inflate creates the
 * hierarchy and bind resolves each control by id in turn, building the binding only after all
 * seven lookups succeed. scrollViewComp is not a separate child but the root itself, so it and
 * getRoot return the same object. Any missing control makes bind throw a NullPointerException
 * naming its id.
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

public final class FragmentCompressorBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton btnCompPower;

  @NonNull
  public final KnobView knobAttack;

  @NonNull
  public final KnobView knobKnee;

  @NonNull
  public final KnobView knobMakeupGain;

  @NonNull
  public final KnobView knobRatio;

  @NonNull
  public final KnobView knobRelease;

  @NonNull
  public final KnobView knobThreshold;

  /**
   * Same object as rootView; the layout's root element carries this id, so bind takes it from the
   * root instead of searching the children.
   */
  @NonNull
  public final ScrollView scrollViewComp;

  private FragmentCompressorBinding(@NonNull ScrollView rootView,
      @NonNull ImageButton btnCompPower, @NonNull KnobView knobAttack, @NonNull KnobView knobKnee,
      @NonNull KnobView knobMakeupGain, @NonNull KnobView knobRatio, @NonNull KnobView knobRelease,
      @NonNull KnobView knobThreshold, @NonNull ScrollView scrollViewComp) {
    this.rootView = rootView;
    this.btnCompPower = btnCompPower;
    this.knobAttack = knobAttack;
    this.knobKnee = knobKnee;
    this.knobMakeupGain = knobMakeupGain;
    this.knobRatio = knobRatio;
    this.knobRelease = knobRelease;
    this.knobThreshold = knobThreshold;
    this.scrollViewComp = scrollViewComp;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCompressorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root is returned detached and without layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompressorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_compressor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompressorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnCompPower;
      ImageButton btnCompPower = ViewBindings.findChildViewById(rootView, id);
      if (btnCompPower == null) {
        break missingId;
      }

      id = R.id.knobAttack;
      KnobView knobAttack = ViewBindings.findChildViewById(rootView, id);
      if (knobAttack == null) {
        break missingId;
      }

      id = R.id.knobKnee;
      KnobView knobKnee = ViewBindings.findChildViewById(rootView, id);
      if (knobKnee == null) {
        break missingId;
      }

      id = R.id.knobMakeupGain;
      KnobView knobMakeupGain = ViewBindings.findChildViewById(rootView, id);
      if (knobMakeupGain == null) {
        break missingId;
      }

      id = R.id.knobRatio;
      KnobView knobRatio = ViewBindings.findChildViewById(rootView, id);
      if (knobRatio == null) {
        break missingId;
      }

      id = R.id.knobRelease;
      KnobView knobRelease = ViewBindings.findChildViewById(rootView, id);
      if (knobRelease == null) {
        break missingId;
      }

      id = R.id.knobThreshold;
      KnobView knobThreshold = ViewBindings.findChildViewById(rootView, id);
      if (knobThreshold == null) {
        break missingId;
      }

      // The root is cast rather than looked up because findChildViewById searches only the root's
      // descendants; no missing-id check is needed since rootView is non-null.
      ScrollView scrollViewComp = (ScrollView) rootView;

      return new FragmentCompressorBinding((ScrollView) rootView, btnCompPower, knobAttack, knobKnee,
          knobMakeupGain, knobRatio, knobRelease, knobThreshold, scrollViewComp);
    }
    // Only the seven looked-up ids can reach this point; id is whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
