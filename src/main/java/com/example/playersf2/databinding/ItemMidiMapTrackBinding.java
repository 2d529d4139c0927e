/*
 * Binds the item_midi_map_track layout, a LinearLayout root holding three Button children, three
 * TextViews named for arm, select and volume, and a title TextView. Inflation goes through one of
 * the two inflate overloads and ends in bind, which can also be called on its own. bind requires
 * all seven children, checking them in a fixed order and throwing with the resource name of the
 * first one it cannot find.
 */
package com.example.playersf2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.playersf2.R;

public final class ItemMidiMapTrackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLearnArm;

  @NonNull
  public final Button btnLearnSelect;

  @NonNull
  public final Button btnLearnVol;

  @NonNull
  public final TextView textCcArm;

  @NonNull
  public final TextView textCcSelect;

  @NonNull
  public final TextView textCcVol;

  @NonNull
  public final TextView textTrackTitle;

  /**
   * Only bind calls this constructor, after each lookup has returned a view, so no field here is
   * ever null.
   */
  private ItemMidiMapTrackBinding(@NonNull LinearLayout rootView, @NonNull Button btnLearnArm,
      @NonNull Button btnLearnSelect, @NonNull Button btnLearnVol, @NonNull TextView textCcArm,
      @NonNull TextView textCcSelect, @NonNull TextView textCcVol,
      @NonNull TextView textTrackTitle) {
    this.rootView = rootView;
    this.btnLearnArm = btnLearnArm;
    this.btnLearnSelect = btnLearnSelect;
    this.btnLearnVol = btnLearnVol;
    this.textCcArm = textCcArm;
    this.textCcSelect = textCcSelect;
    this.textCcVol = textCcVol;
    this.textTrackTitle = textTrackTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMidiMapTrackBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMidiMapTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done manually below, not by the inflater; with attachToParent true, parent has
    // to be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_midi_map_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMidiMapTrackBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnLearnArm;
      Button btnLearnArm = ViewBindings.findChildViewById(rootView, id);
      if (btnLearnArm == null) {
        break missingId;
      }

      id = R.id.btnLearnSelect;
      Button btnLearnSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnLearnSelect == null) {
        break missingId;
      }

      id = R.id.btnLearnVol;
      Button btnLearnVol = ViewBindings.findChildViewById(rootView, id);
      if (btnLearnVol == null) {
        break missingId;
      }

      id = R.id.textCcArm;
      TextView textCcArm = ViewBindings.findChildViewById(rootView, id);
      if (textCcArm == null) {
        break missingId;
      }

      id = R.id.textCcSelect;
      TextView textCcSelect = ViewBindings.findChildViewById(rootView, id);
      if (textCcSelect == null) {
        break missingId;
      }

      id = R.id.textCcVol;
      TextView textCcVol = ViewBindings.findChildViewById(rootView, id);
      if (textCcVol == null) {
        break missingId;
      }

      // The title is checked last, so it is only reported when every learn button and CC text view
      // was found.
      id = R.id.textTrackTitle;
      TextView textTrackTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTrackTitle == null) {
        break missingId;
      }

      return new ItemMidiMapTrackBinding((LinearLayout) rootView, btnLearnArm, btnLearnSelect,
          btnLearnVol, textCcArm, textCcSelect, textCcVol, textTrackTitle);
    }
    // Reached only through a break; id still holds the id of the lookup that returned null, for
    // example R.id.btnLearnSelect when only that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
