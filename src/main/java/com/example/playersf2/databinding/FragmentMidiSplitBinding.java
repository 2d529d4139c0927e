/*
 * Binds the MIDI split layout, a ScrollView root with seven KnobView controls for channel, lower
 * and upper key, minimum and maximum velocity, octave and transpose, plus a LinearLayout ruler
 * container and a transpose SeekBar. inflate creates the hierarchy and passes its root to bind,
 * which resolves each of the nine child views by id in field order and returns a binding only if
 * all are present. The scrollView field is the root view itself, not a separately found child. A
 * missing view ends bind with a NullPointerException carrying that view's resource name.
 */
package com.example.playersf2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.playersf2.KnobView;
import com.example.playersf2.R;

public final class FragmentMidiSplitBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final KnobView knobChannel;

  @NonNull
  public final KnobView knobLowerKey;

  @NonNull
  public final KnobView knobMaxVel;

  @NonNull
  public final KnobView knobMinVel;

  @NonNull
  public final KnobView knobOctave;

  @NonNull
  public final KnobView knobTranspose;

  @NonNull
  public final KnobView knobUpperKey;

  /**
   * Looked up by id like the knobs; the binding holds only the reference and adds nothing to it.
   */
  @NonNull
  public final LinearLayout rulerContainer;

  /**
   * Same object as rootView; the root element itself carries this id.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final SeekBar seekTranspose;

  private FragmentMidiSplitBinding(@NonNull ScrollView rootView, @NonNull KnobView knobChannel,
      @NonNull KnobView knobLowerKey, @NonNull KnobView knobMaxVel, @NonNull KnobView knobMinVel,
      @NonNull KnobView knobOctave, @NonNull KnobView knobTranspose, @NonNull KnobView knobUpperKey,
      @NonNull LinearLayout rulerContainer, @NonNull ScrollView scrollView,
      @NonNull SeekBar seekTranspose) {
    this.rootView = rootView;
    this.knobChannel = knobChannel;
    this.knobLowerKey = knobLowerKey;
    this.knobMaxVel = knobMaxVel;
    this.knobMinVel = knobMinVel;
    this.knobOctave = knobOctave;
    this.knobTranspose = knobTranspose;
    this.knobUpperKey = knobUpperKey;
    this.rulerContainer = rulerContainer;
    this.scrollView = scrollView;
    this.seekTranspose = seekTranspose;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMidiSplitBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: the caller decides where the returned root is placed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMidiSplitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation followed by addView means the value passed to bind is the layout root,
    // whether or not it was attached.
    View root = inflater.inflate(R.layout.fragment_midi_split, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMidiSplitBinding bind(@NonNull View rootView) {
    // id records each lookup just before it runs, so the error path can name the view whose lookup
    // returned null.
    int id;
    missingId: {
      id = R.id.knobChannel;
      KnobView knobChannel = ViewBindings.findChildViewById(rootView, id);
      if (knobChannel == null) {
        break missingId;
      }

      id = R.id.knobLowerKey;
      KnobView knobLowerKey = ViewBindings.findChildViewById(rootView, id);
      if (knobLowerKey == null) {
        break missingId;
      }

      id = R.id.knobMaxVel;
      KnobView knobMaxVel = ViewBindings.findChildViewById(rootView, id);
      if (knobMaxVel == null) {
        break missingId;
      }

      id = R.id.knobMinVel;
      KnobView knobMinVel = ViewBindings.findChildViewById(rootView, id);
      if (knobMinVel == null) {
        break missingId;
      }

      id = R.id.knobOctave;
      KnobView knobOctave = ViewBindings.findChildViewById(rootView, id);
      if (knobOctave == null) {
        break missingId;
      }

      id = R.id.knobTranspose;
      KnobView knobTranspose = ViewBindings.findChildViewById(rootView, id);
      if (knobTranspose == null) {
        break missingId;
      }

      id = R.id.knobUpperKey;
      KnobView knobUpperKey = ViewBindings.findChildViewById(rootView, id);
      if (knobUpperKey == null) {
        break missingId;
      }

      id = R.id.rulerContainer;
      LinearLayout rulerContainer = ViewBindings.findChildViewById(rootView, id);
      if (rulerContainer == null) {
        break missingId;
      }

      // Assigned between lookups without touching id, since casting the root cannot fail to find
      // it; if seekTranspose is then missing, id already holds R.id.seekTranspose when the break
      // happens.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.seekTranspose;
      SeekBar seekTranspose = ViewBindings.findChildViewById(rootView, id);
      if (seekTranspose == null) {
        break missingId;
      }

      return new FragmentMidiSplitBinding((ScrollView) rootView, knobChannel, knobLowerKey,
          knobMaxVel, knobMinVel, knobOctave, knobTranspose, knobUpperKey, rulerContainer,
          scrollView, seekTranspose);
    }
    // The resource name, not the raw integer, ends up in the message; a missing transpose SeekBar,
    // for example, reports its seekTranspose entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
