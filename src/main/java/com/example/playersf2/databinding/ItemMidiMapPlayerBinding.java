/*
 * Exposes the views of the item_midi_map_player layout: a LinearLayout root with four Button and
 * four TextView children named for the AB, play, stop and player volume controls. Either inflate
 * overload inflates the layout and hands the result to bind, which can also take a tree inflated
 * elsewhere. bind resolves the eight children in the same order as the fields, records in id which
 * lookup is running, and throws on the first that comes back null, so construction happens only
 * with all eight views present.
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

public final class ItemMidiMapPlayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLearnAB;

  @NonNull
  public final Button btnLearnPlay;

  @NonNull
  public final Button btnLearnStop;

  @NonNull
  public final Button btnLearnVolPlayer;

  @NonNull
  public final TextView textCcAB;

  @NonNull
  public final TextView textCcPlay;

  @NonNull
  public final TextView textCcStop;

  @NonNull
  public final TextView textCcVolPlayer;

  /**
   * Private, so bind is the only way an instance is made, and it passes only views that passed a
   * null check.
   */
  private ItemMidiMapPlayerBinding(@NonNull LinearLayout rootView, @NonNull Button btnLearnAB,
      @NonNull Button btnLearnPlay, @NonNull Button btnLearnStop,
      @NonNull Button btnLearnVolPlayer, @NonNull TextView textCcAB, @NonNull TextView textCcPlay,
      @NonNull TextView textCcStop, @NonNull TextView textCcVolPlayer) {
    this.rootView = rootView;
    this.btnLearnAB = btnLearnAB;
    this.btnLearnPlay = btnLearnPlay;
    this.btnLearnStop = btnLearnStop;
    this.btnLearnVolPlayer = btnLearnVolPlayer;
    this.textCcAB = textCcAB;
    this.textCcPlay = textCcPlay;
    this.textCcStop = textCcStop;
    this.textCcVolPlayer = textCcVolPlayer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMidiMapPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, giving a detached root without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMidiMapPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; the parent only shapes the root's layout params,
    // and addView below does the attaching, which fails if parent is null.
    View root = inflater.inflate(R.layout.item_midi_map_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMidiMapPlayerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnLearnAB;
      Button btnLearnAB = ViewBindings.findChildViewById(rootView, id);
      if (btnLearnAB == null) {
        break missingId;
      }

      id = R.id.btnLearnPlay;
      Button btnLearnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnLearnPlay == null) {
        break missingId;
      }

      id = R.id.btnLearnStop;
      Button btnLearnStop = ViewBindings.findChildViewById(rootView, id);
      if (btnLearnStop == null) {
        break missingId;
      }

      id = R.id.btnLearnVolPlayer;
      Button btnLearnVolPlayer = ViewBindings.findChildViewById(rootView, id);
      if (btnLearnVolPlayer == null) {
        break missingId;
      }

      // Text views are checked after all four buttons, so a layout missing both btnLearnStop and
      // textCcAB reports btnLearnStop.
      id = R.id.textCcAB;
      TextView textCcAB = ViewBindings.findChildViewById(rootView, id);
      if (textCcAB == null) {
        break missingId;
      }

      id = R.id.textCcPlay;
      TextView textCcPlay = ViewBindings.findChildViewById(rootView, id);
      if (textCcPlay == null) {
        break missingId;
      }

      id = R.id.textCcStop;
      TextView textCcStop = ViewBindings.findChildViewById(rootView, id);
      if (textCcStop == null) {
        break missingId;
      }

      id = R.id.textCcVolPlayer;
      TextView textCcVolPlayer = ViewBindings.findChildViewById(rootView, id);
      if (textCcVolPlayer == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root view that is not a LinearLayout causes a
      // ClassCastException here, after every child lookup has already passed.
      return new ItemMidiMapPlayerBinding((LinearLayout) rootView, btnLearnAB, btnLearnPlay,
          btnLearnStop, btnLearnVolPlayer, textCcAB, textCcPlay, textCcStop, textCcVolPlayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
