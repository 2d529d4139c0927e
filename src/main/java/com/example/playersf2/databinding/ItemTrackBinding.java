/*
 * Collects the twelve child views of the item_track layout under typed fields: three Buttons, an
 * ImageButton, a FaderView, three KnobView controls, two TextViews, a ToggleButton and a
 * ProgressBar, all inside a LinearLayout root. Both inflate overloads inflate that layout and pass
 * it to bind, which may also be called on a tree built elsewhere. bind looks each child up by id
 * in a fixed order and constructs the object only when all twelve are present, throwing with the
 * first absent view's resource name otherwise.
 */
package com.example.playersf2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.playersf2.KnobView;
import com.example.playersf2.R;
import com.example.playersf2.ui.FaderView;

public final class ItemTrackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnActiveSetup;

  @NonNull
  public final Button btnBlue;

  @NonNull
  public final Button btnLearn;

  @NonNull
  public final ImageButton btnTrackSettings;

  @NonNull
  public final FaderView fader;

  @NonNull
  public final KnobView knobAttack;

  @NonNull
  public final KnobView knobCutoff;

  @NonNull
  public final KnobView knobRelease;

  @NonNull
  public final TextView textInstrumentName;

  @NonNull
  public final TextView textTrackNumber;

  @NonNull
  public final ToggleButton toggleActive;

  @NonNull
  public final ProgressBar vuMeter;

  /**
   * Private; bind is the only caller and passes twelve views that each passed a null check.
   */
  private ItemTrackBinding(@NonNull LinearLayout rootView, @NonNull Button btnActiveSetup,
      @NonNull Button btnBlue, @NonNull Button btnLearn, @NonNull ImageButton btnTrackSettings,
      @NonNull FaderView fader, @NonNull KnobView knobAttack, @NonNull KnobView knobCutoff,
      @NonNull KnobView knobRelease, @NonNull TextView textInstrumentName,
      @NonNull TextView textTrackNumber, @NonNull ToggleButton toggleActive,
      @NonNull ProgressBar vuMeter) {
    this.rootView = rootView;
    this.btnActiveSetup = btnActiveSetup;
    this.btnBlue = btnBlue;
    this.btnLearn = btnLearn;
    this.btnTrackSettings = btnTrackSettings;
    this.fader = fader;
    this.knobAttack = knobAttack;
    this.knobCutoff = knobCutoff;
    this.knobRelease = knobRelease;
    this.textInstrumentName = textInstrumentName;
    this.textTrackNumber = textTrackNumber;
    this.toggleActive = toggleActive;
    this.vuMeter = vuMeter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; parent only provides layout params, and the manual
    // addView runs only for attachToParent true, where a null parent would throw.
    View root = inflater.inflate(R.layout.item_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrackBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is overwritten before every lookup, so at any break it names the failing one: a layout
      // lacking only knobCutoff passes the first six lookups and reports knobCutoff.
      id = R.id.btnActiveSetup;
      Button btnActiveSetup = ViewBindings.findChildViewById(rootView, id);
      if (btnActiveSetup == null) {
        break missingId;
      }

      id = R.id.btnBlue;
      Button btnBlue = ViewBindings.findChildViewById(rootView, id);
      if (btnBlue == null) {
        break missingId;
      }

      id = R.id.btnLearn;
      Button btnLearn = ViewBindings.findChildViewById(rootView, id);
      if (btnLearn == null) {
        break missingId;
      }

      id = R.id.btnTrackSettings;
      ImageButton btnTrackSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnTrackSettings == null) {
        break missingId;
      }

      // The fader and knobs are custom view classes, so these ids must sit on FaderView or
      // KnobView instances or their subclasses, or the implicit cast from the lookup fails.
      id = R.id.fader;
      FaderView fader = ViewBindings.findChildViewById(rootView, id);
      if (fader == null) {
        break missingId;
      }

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

      id = R.id.knobRelease;
      KnobView knobRelease = ViewBindings.findChildViewById(rootView, id);
      if (knobRelease == null) {
        break missingId;
      }

      id = R.id.textInstrumentName;
      TextView textInstrumentName = ViewBindings.findChildViewById(rootView, id);
      if (textInstrumentName == null) {
        break missingId;
      }

      id = R.id.textTrackNumber;
      TextView textTrackNumber = ViewBindings.findChildViewById(rootView, id);
      if (textTrackNumber == null) {
        break missingId;
      }

      id = R.id.toggleActive;
      ToggleButton toggleActive = ViewBindings.findChildViewById(rootView, id);
      if (toggleActive == null) {
        break missingId;
      }

      id = R.id.vuMeter;
      ProgressBar vuMeter = ViewBindings.findChildViewById(rootView, id);
      if (vuMeter == null) {
        break missingId;
      }

      // All twelve lookups have passed here; only the root cast remains, and it throws
      // ClassCastException if the root is not a LinearLayout.
      return new ItemTrackBinding((LinearLayout) rootView, btnActiveSetup, btnBlue, btnLearn,
          btnTrackSettings, fader, knobAttack, knobCutoff, knobRelease, textInstrumentName,
          textTrackNumber, toggleActive, vuMeter);
    }
    // The numeric id becomes a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
