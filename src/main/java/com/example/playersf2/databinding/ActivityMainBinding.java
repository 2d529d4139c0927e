/*
 * Holds typed references to the views of the activity_main layout so callers avoid repeated id
 * lookups. Either inflate overload builds the view tree from R.layout.activity_main and hands its
 * root to bind. bind looks up seven image buttons, a mini-player include, eight track includes, a
 * master-track include and the tracks container by id, and wraps each include in its own binding.
 * Every field is final and set once in the private constructor, so an instance never changes after
 * bind returns it.
 */
package com.example.playersf2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.playersf2.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnKeyboard;

  @NonNull
  public final ImageButton btnLibrary;

  @NonNull
  public final ImageButton btnLoadConfig;

  @NonNull
  public final ImageButton btnMidiMap;

  @NonNull
  public final ImageButton btnMiniPlayer;

  @NonNull
  public final ImageButton btnReorder;

  @NonNull
  public final ImageButton btnSettings;

  @NonNull
  public final LayoutMiniPlayerBinding miniAudioPlayer;

  /**
   * track1 through track8 are each bound from a separate view id with ItemTrackBinding.bind, so
   * every slot holds its own binding object rather than a shared one.
   */
  @NonNull
  public final ItemTrackBinding track1;

  @NonNull
  public final ItemTrackBinding track2;

  @NonNull
  public final ItemTrackBinding track3;

  @NonNull
  public final ItemTrackBinding track4;

  @NonNull
  public final ItemTrackBinding track5;

  @NonNull
  public final ItemTrackBinding track6;

  @NonNull
  public final ItemTrackBinding track7;

  @NonNull
  public final ItemTrackBinding track8;

  @NonNull
  public final ItemMasterTrackBinding trackMaster;

  @NonNull
  public final LinearLayout tracksContainer;

  /**
   * Private so that instances come only from bind, which has already found every view; callers can
   * then treat all fields as non-null.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnKeyboard,
      @NonNull ImageButton btnLibrary, @NonNull ImageButton btnLoadConfig,
      @NonNull ImageButton btnMidiMap, @NonNull ImageButton btnMiniPlayer,
      @NonNull ImageButton btnReorder, @NonNull ImageButton btnSettings,
      @NonNull LayoutMiniPlayerBinding miniAudioPlayer, @NonNull ItemTrackBinding track1,
      @NonNull ItemTrackBinding track2, @NonNull ItemTrackBinding track3,
      @NonNull ItemTrackBinding track4, @NonNull ItemTrackBinding track5,
      @NonNull ItemTrackBinding track6, @NonNull ItemTrackBinding track7,
      @NonNull ItemTrackBinding track8, @NonNull ItemMasterTrackBinding trackMaster,
      @NonNull LinearLayout tracksContainer) {
    this.rootView = rootView;
    this.btnKeyboard = btnKeyboard;
    this.btnLibrary = btnLibrary;
    this.btnLoadConfig = btnLoadConfig;
    this.btnMidiMap = btnMidiMap;
    this.btnMiniPlayer = btnMiniPlayer;
    this.btnReorder = btnReorder;
    this.btnSettings = btnSettings;
    this.miniAudioPlayer = miniAudioPlayer;
    this.track1 = track1;
    this.track2 = track2;
    this.track3 = track3;
    this.track4 = track4;
    this.track5 = track5;
    this.track6 = track6;
    this.track7 = track7;
    this.track8 = track8;
    this.trackMaster = trackMaster;
    this.tracksContainer = tracksContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The labeled block lets any failed lookup jump straight past the constructor call. id is set
    // before each lookup, so after the break it still names the view that was not found; if
    // btnLibrary is absent, id equals R.id.btnLibrary and no later ids are tried.
    missingId: {
      id = R.id.btnKeyboard;
      // ViewBindings.findChildViewById searches below the root rather than the root itself. Its
      // generic result is cast to the declared type on assignment, so a view of another class
      // under this id throws ClassCastException instead of returning null.
      ImageButton btnKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (btnKeyboard == null) {
        break missingId;
      }

      id = R.id.btnLibrary;
      ImageButton btnLibrary = ViewBindings.findChildViewById(rootView, id);
      if (btnLibrary == null) {
        break missingId;
      }

      id = R.id.btnLoadConfig;
      ImageButton btnLoadConfig = ViewBindings.findChildViewById(rootView, id);
      if (btnLoadConfig == null) {
        break missingId;
      }

      id = R.id.btnMidiMap;
      ImageButton btnMidiMap = ViewBindings.findChildViewById(rootView, id);
      if (btnMidiMap == null) {
        break missingId;
      }

      id = R.id.btnMiniPlayer;
      ImageButton btnMiniPlayer = ViewBindings.findChildViewById(rootView, id);
      if (btnMiniPlayer == null) {
        break missingId;
      }

      id = R.id.btnReorder;
      ImageButton btnReorder = ViewBindings.findChildViewById(rootView, id);
      if (btnReorder == null) {
        break missingId;
      }

      id = R.id.btnSettings;
      ImageButton btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.miniAudioPlayer;
      View miniAudioPlayer = ViewBindings.findChildViewById(rootView, id);
      if (miniAudioPlayer == null) {
        break missingId;
      }
      // The include is bound by its own binding class right away, so any exception from
      // LayoutMiniPlayerBinding.bind propagates before the track ids are looked up.
      LayoutMiniPlayerBinding binding_miniAudioPlayer = LayoutMiniPlayerBinding.bind(miniAudioPlayer);

      id = R.id.track1;
      View track1 = ViewBindings.findChildViewById(rootView, id);
      if (track1 == null) {
        break missingId;
      }
      ItemTrackBinding binding_track1 = ItemTrackBinding.bind(track1);

      id = R.id.track2;
      View track2 = ViewBindings.findChildViewById(rootView, id);
      if (track2 == null) {
        break missingId;
      }
      ItemTrackBinding binding_track2 = ItemTrackBinding.bind(track2);

      id = R.id.track3;
      View track3 = ViewBindings.findChildViewById(rootView, id);
      if (track3 == null) {
        break missingId;
      }
      ItemTrackBinding binding_track3 = ItemTrackBinding.bind(track3);

      id = R.id.track4;
      View track4 = ViewBindings.findChildViewById(rootView, id);
      if (track4 == null) {
        break missingId;
      }
      ItemTrackBinding binding_track4 = ItemTrackBinding.bind(track4);

      id = R.id.track5;
      View track5 = ViewBindings.findChildViewById(rootView, id);
      if (track5 == null) {
        break missingId;
      }
      ItemTrackBinding binding_track5 = ItemTrackBinding.bind(track5);

      id = R.id.track6;
      View track6 = ViewBindings.findChildViewById(rootView, id);
      if (track6 == null) {
        break missingId;
      }
      ItemTrackBinding binding_track6 = ItemTrackBinding.bind(track6);

      id = R.id.track7;
      View track7 = ViewBindings.findChildViewById(rootView, id);
      if (track7 == null) {
        break missingId;
      }
      ItemTrackBinding binding_track7 = ItemTrackBinding.bind(track7);

      id = R.id.track8;
      View track8 = ViewBindings.findChildViewById(rootView, id);
      if (track8 == null) {
        break missingId;
      }
      ItemTrackBinding binding_track8 = ItemTrackBinding.bind(track8);

      id = R.id.trackMaster;
      View trackMaster = ViewBindings.findChildViewById(rootView, id);
      if (trackMaster == null) {
        break missingId;
      }
      // The master track is bound with ItemMasterTrackBinding, a different type from the eight
      // ItemTrackBinding slots.
      ItemMasterTrackBinding binding_trackMaster = ItemMasterTrackBinding.bind(trackMaster);

      id = R.id.tracksContainer;
      LinearLayout tracksContainer = ViewBindings.findChildViewById(rootView, id);
      if (tracksContainer == null) {
        break missingId;
      }

      // The cast assumes the bound root is a LinearLayout; a root of any other type throws
      // ClassCastException here, after all lookups have succeeded.
      return new ActivityMainBinding((LinearLayout) rootView, btnKeyboard, btnLibrary,
          btnLoadConfig, btnMidiMap, btnMiniPlayer, btnReorder, btnSettings, binding_miniAudioPlayer,
          binding_track1, binding_track2, binding_track3, binding_track4, binding_track5,
          binding_track6, binding_track7, binding_track8, binding_trackMaster, tracksContainer);
    }
    // getResourceName turns the int id into its package-qualified name, so the message names the
    // view rather than a raw number; for btnLibrary this gives
    // com.example.playersf2:id/btnLibrary.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as NullPointerException, so callers that want to catch layout problems
    // must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
