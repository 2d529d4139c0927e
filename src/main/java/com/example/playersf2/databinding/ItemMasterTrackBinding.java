/*
 * Wraps the item_master_track layout, a LinearLayout holding a single FaderView, so code can reach
 * that fader through a field instead of searching by id. Either inflate overload builds the tree
 * and calls bind, which requires the fader and otherwise throws with its resource name.
 */
package com.example.playersf2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.playersf2.R;
import com.example.playersf2.ui.FaderView;

public final class ItemMasterTrackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FaderView faderMaster;

  private ItemMasterTrackBinding(@NonNull LinearLayout rootView,
      @NonNull FaderView faderMaster) {
    this.rootView = rootView;
    this.faderMaster = faderMaster;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMasterTrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMasterTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only supplies layout params, and passing attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_master_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMasterTrackBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.faderMaster;
      FaderView faderMaster = ViewBindings.findChildViewById(rootView, id);
      if (faderMaster == null) {
        break missingId;
      }

      // With one required child, reaching this line means faderMaster was found; the root cast
      // still requires a LinearLayout.
      return new ItemMasterTrackBinding((LinearLayout) rootView, faderMaster);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
