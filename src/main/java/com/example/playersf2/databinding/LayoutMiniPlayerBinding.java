/*
 * Gives typed access to the mini player's ten controls. There are five buttons (AB, exchange,
 * loop, play, stop), two seek bars (position and volume) and three text views (file name, time, AB
 * status). inflate builds the view tree from R.layout.layout_mini_player and passes it to bind.
 * bind resolves every child by ID and constructs the binding only when all ten are present, so
 * each public field is non-null once an instance exists. All fields are final, so a binding stays
 * tied to the one view tree it was built from.
 */
package com.example.playersf2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.playersf2.R;

/**
 * View binding for the layout_mini_player layout.
 * Contains MP3 controls: play, stop, loop, AB, exchange, seek bar and volume bar.
 */
public final class LayoutMiniPlayerBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which is typed as LinearLayout so callers need no
   * cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnMp3AB;

  @NonNull
  public final ImageButton btnMp3Exchange;

  @NonNull
  public final ToggleButton btnMp3Loop;

  @NonNull
  public final ImageButton btnMp3Play;

  @NonNull
  public final ImageButton btnMp3Stop;

  @NonNull
  public final TextView mp3FileName;

  @NonNull
  public final SeekBar mp3SeekBar;

  @NonNull
  public final TextView mp3Time;

  @NonNull
  public final SeekBar mp3VolumeBar;

  @NonNull
  public final TextView textABStatus;

  private LayoutMiniPlayerBinding(@NonNull LinearLayout rootView, @NonNull Button btnMp3AB,
      @NonNull ImageButton btnMp3Exchange, @NonNull ToggleButton btnMp3Loop,
      @NonNull ImageButton btnMp3Play, @NonNull ImageButton btnMp3Stop,
      @NonNull TextView mp3FileName, @NonNull SeekBar mp3SeekBar, @NonNull TextView mp3Time,
      @NonNull SeekBar mp3VolumeBar, @NonNull TextView textABStatus) {
    this.rootView = rootView;
    this.btnMp3AB = btnMp3AB;
    this.btnMp3Exchange = btnMp3Exchange;
    this.btnMp3Loop = btnMp3Loop;
    this.btnMp3Play = btnMp3Play;
    this.btnMp3Stop = btnMp3Stop;
    this.mp3FileName = mp3FileName;
    this.mp3SeekBar = mp3SeekBar;
    this.mp3Time = mp3Time;
    this.mp3VolumeBar = mp3VolumeBar;
    this.textABStatus = textABStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMiniPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not resolved against any container and the
    // view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMiniPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout-param resolution; addView below does the attaching, so
    // attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.layout_mini_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMiniPlayerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in a fixed order. A null result breaks out of the block with id still set to
    // that child's ID, skipping the constructor. Example: if btnMp3AB is found but btnMp3Exchange
    // is absent, the break happens at the second lookup. The message then names btnMp3Exchange,
    // even if later children are missing too.
    missingId: {
      id = R.id.btnMp3AB;
      Button btnMp3AB = ViewBindings.findChildViewById(rootView, id);
      if (btnMp3AB == null) {
        break missingId;
      }

      id = R.id.btnMp3Exchange;
      ImageButton btnMp3Exchange = ViewBindings.findChildViewById(rootView, id);
      if (btnMp3Exchange == null) {
        break missingId;
      }

      id = R.id.btnMp3Loop;
      // findChildViewById is generic, so a view with this ID but of another class fails with
      // ClassCastException on this assignment rather than being reported as missing.
      ToggleButton btnMp3Loop = ViewBindings.findChildViewById(rootView, id);
      if (btnMp3Loop == null) {
        break missingId;
      }

      id = R.id.btnMp3Play;
      ImageButton btnMp3Play = ViewBindings.findChildViewById(rootView, id);
      if (btnMp3Play == null) {
        break missingId;
      }

      id = R.id.btnMp3Stop;
      ImageButton btnMp3Stop = ViewBindings.findChildViewById(rootView, id);
      if (btnMp3Stop == null) {
        break missingId;
      }

      id = R.id.mp3FileName;
      TextView mp3FileName = ViewBindings.findChildViewById(rootView, id);
      if (mp3FileName == null) {
        break missingId;
      }

      id = R.id.mp3SeekBar;
      SeekBar mp3SeekBar = ViewBindings.findChildViewById(rootView, id);
      if (mp3SeekBar == null) {
        break missingId;
      }

      id = R.id.mp3Time;
      TextView mp3Time = ViewBindings.findChildViewById(rootView, id);
      if (mp3Time == null) {
        break missingId;
      }

      id = R.id.mp3VolumeBar;
      SeekBar mp3VolumeBar = ViewBindings.findChildViewById(rootView, id);
      if (mp3VolumeBar == null) {
        break missingId;
      }

      id = R.id.textABStatus;
      TextView textABStatus = ViewBindings.findChildViewById(rootView, id);
      if (textABStatus == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the cast requires the layout's top-level view
      // to be a LinearLayout.
      return new LayoutMiniPlayerBinding((LinearLayout) rootView, btnMp3AB, btnMp3Exchange,
          btnMp3Loop, btnMp3Play, btnMp3Stop, mp3FileName, mp3SeekBar, mp3Time, mp3VolumeBar,
          textABStatus);
    }
    // A required child view was not found; report its resource name
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the first missing child, for example one
    // ending in id/mp3Time when the time label is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
