/*
 * Gives typed access to the item_midi_map_global layout, a LinearLayout holding four Button and
 * four TextView children named for attack, cutoff, master volume and release. The inflate
 * overloads create the tree and delegate to bind, and bind may also be used on a tree inflated
 * elsewhere. bind looks up all eight children by id, buttons first and text views second, and only
 * constructs the object once every lookup succeeds, so each public field is non-null for the life
 * of the instance.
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

public final class ItemMidiMapGlobalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLearnAttack;

  @NonNull
  public final Button btnLearnCutoff;

  @NonNull
  public final Button btnLearnMasterVol;

  @NonNull
  public final Button btnLearnRelease;

  @NonNull
  public final TextView textCcAttack;

  @NonNull
  public final TextView textCcCutoff;

  @NonNull
  public final TextView textCcMasterVol;

  @NonNull
  public final TextView textCcRelease;

  private ItemMidiMapGlobalBinding(@NonNull LinearLayout rootView, @NonNull Button btnLearnAttack,
      @NonNull Button btnLearnCutoff, @NonNull Button btnLearnMasterVol,
      @NonNull Button btnLearnRelease, @NonNull TextView textCcAttack,
      @NonNull TextView textCcCutoff, @NonNull TextView textCcMasterVol,
      @NonNull TextView textCcRelease) {
    this.rootView = rootView;
    this.btnLearnAttack = btnLearnAttack;
    this.btnLearnCutoff = btnLearnCutoff;
    this.btnLearnMasterVol = btnLearnMasterVol;
    this.btnLearnRelease = btnLearnRelease;
    this.textCcAttack = textCcAttack;
    this.textCcCutoff = textCcCutoff;
    this.textCcMasterVol = textCcMasterVol;
    this.textCcRelease = textCcRelease;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMidiMapGlobalBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent, so the root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMidiMapGlobalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by hand after inflation rather than by the inflater; a true flag
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_midi_map_global, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMidiMapGlobalBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookups run in a fixed order, and id is reassigned before each one so the exception
      // below always names the view that failed: if only textCcCutoff is absent, the five lookups
      // before it pass and the message names its resource.
      id = R.id.btnLearnAttack;
      Button btnLearnAttack = ViewBindings.findChildViewById(rootView, id);
      if (btnLearnAttack == null) {
        break missingId;
      }

      id = R.id.btnLearnCutoff;
      Button btnLearnCutoff = ViewBindings.findChildViewById(rootView, id);
      if (btnLearnCutoff == null) {
        break missingId;
      }

      id = R.id.btnLearnMasterVol;
      Button btnLearnMasterVol = ViewBindings.findChildViewById(rootView, id);
      if (btnLearnMasterVol == null) {
        break missingId;
      }

      id = R.id.btnLearnRelease;
      Button btnLearnRelease = ViewBindings.findChildViewById(rootView, id);
      if (btnLearnRelease == null) {
        break missingId;
      }

      id = R.id.textCcAttack;
      TextView textCcAttack = ViewBindings.findChildViewById(rootView, id);
      if (textCcAttack == null) {
        break missingId;
      }

      id = R.id.textCcCutoff;
      TextView textCcCutoff = ViewBindings.findChildViewById(rootView, id);
      if (textCcCutoff == null) {
        break missingId;
      }

      id = R.id.textCcMasterVol;
      TextView textCcMasterVol = ViewBindings.findChildViewById(rootView, id);
      if (textCcMasterVol == null) {
        break missingId;
      }

      id = R.id.textCcRelease;
      TextView textCcRelease = ViewBindings.findChildViewById(rootView, id);
      if (textCcRelease == null) {
        break missingId;
      }

      return new ItemMidiMapGlobalBinding((LinearLayout) rootView, btnLearnAttack,
          btnLearnCutoff, btnLearnMasterVol, btnLearnRelease, textCcAttack, textCcCutoff,
          textCcMasterVol, textCcRelease);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
