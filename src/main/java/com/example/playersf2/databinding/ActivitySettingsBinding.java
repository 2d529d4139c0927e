/*
 * Binds the activity_settings layout, whose root is a ScrollView, to typed fields for two buttons,
 * three spinners, a SwitchCompat and a TableLayout. inflate builds the tree from
 * R.layout.activity_settings, and bind looks each view up by id in a fixed order. It stops with a
 * NullPointerException at the first absent view. Since bind succeeds only when all seven children
 * exist, a created instance never holds a null view.
 */
package com.example.playersf2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.playersf2.R;

public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnSaveSettings;

  @NonNull
  public final Button btnTestAudio;

  @NonNull
  public final Spinner spinnerAudioOutput;

  @NonNull
  public final Spinner spinnerBufferSize;

  @NonNull
  public final Spinner spinnerSampleRate;

  @NonNull
  public final SwitchCompat switchPlugAndPlay;

  @NonNull
  public final TableLayout tableMidiInputs;

  private ActivitySettingsBinding(@NonNull ScrollView rootView, @NonNull Button btnSaveSettings,
      @NonNull Button btnTestAudio, @NonNull Spinner spinnerAudioOutput,
      @NonNull Spinner spinnerBufferSize, @NonNull Spinner spinnerSampleRate,
      @NonNull SwitchCompat switchPlugAndPlay, @NonNull TableLayout tableMidiInputs) {
    this.rootView = rootView;
    this.btnSaveSettings = btnSaveSettings;
    this.btnTestAudio = btnTestAudio;
    this.spinnerAudioOutput = spinnerAudioOutput;
    this.spinnerBufferSize = spinnerBufferSize;
    this.spinnerSampleRate = spinnerSampleRate;
    this.switchPlugAndPlay = switchPlugAndPlay;
    this.tableMidiInputs = tableMidiInputs;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    // addView is called on parent directly, so attachToParent true with a null parent fails; with
    // false, parent only informs the layout params.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The block label is the exit for every failed lookup. id always names the last view tried,
    // which after a break is the one that returned null.
    missingId: {
      id = R.id.btnSaveSettings;
      Button btnSaveSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveSettings == null) {
        break missingId;
      }

      id = R.id.btnTestAudio;
      Button btnTestAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnTestAudio == null) {
        break missingId;
      }

      id = R.id.spinnerAudioOutput;
      Spinner spinnerAudioOutput = ViewBindings.findChildViewById(rootView, id);
      if (spinnerAudioOutput == null) {
        break missingId;
      }

      id = R.id.spinnerBufferSize;
      Spinner spinnerBufferSize = ViewBindings.findChildViewById(rootView, id);
      if (spinnerBufferSize == null) {
        break missingId;
      }

      id = R.id.spinnerSampleRate;
      Spinner spinnerSampleRate = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSampleRate == null) {
        break missingId;
      }

      id = R.id.switchPlugAndPlay;
      // The SwitchCompat type must match the view declared under this id; otherwise the implicit
      // cast from the generic lookup throws ClassCastException.
      SwitchCompat switchPlugAndPlay = ViewBindings.findChildViewById(rootView, id);
      if (switchPlugAndPlay == null) {
        break missingId;
      }

      id = R.id.tableMidiInputs;
      TableLayout tableMidiInputs = ViewBindings.findChildViewById(rootView, id);
      if (tableMidiInputs == null) {
        break missingId;
      }

      // The cast requires the given root to be a ScrollView; a different root type throws
      // ClassCastException after the lookups have passed.
      return new ActivitySettingsBinding((ScrollView) rootView, btnSaveSettings, btnTestAudio,
          spinnerAudioOutput, spinnerBufferSize, spinnerSampleRate, switchPlugAndPlay,
          tableMidiInputs);
    }
    // Converts the numeric id into its resource name so the thrown message says which of the seven
    // views was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
