/*
 * Wraps an inflated track row so callers reach its index and name TextViews as typed fields
 * instead of repeated lookups. Either inflate overload builds the row from
 * R.layout.item_track_reorder and hands it to bind. bind finds both children by ID and returns a
 * binding only when both exist. It can also be called directly on a row view that was inflated
 * elsewhere.
 */
package com.example.playersf2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.playersf2.R;

/**
 * View binding for the item_track_reorder layout: a row showing a track index and a track name.
 */
public final class ItemTrackReorderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTrackIndex;

  @NonNull
  public final TextView tvTrackName;

  private ItemTrackReorderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTrackIndex, @NonNull TextView tvTrackName) {
    this.rootView = rootView;
    this.tvTrackIndex = tvTrackIndex;
    this.tvTrackName = tvTrackName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTrackReorderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrackReorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the row's layout params are resolved against it. Attaching
    // happens separately below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_track_reorder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrackReorderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id holds the ID last looked up, so on break it names the first missing child. The checks run
    // in the order index, then name.
    missingId: {
      id = R.id.tvTrackIndex;
      TextView tvTrackIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackIndex == null) {
        break missingId;
      }

      id = R.id.tvTrackName;
      TextView tvTrackName = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackName == null) {
        break missingId;
      }

      // The cast assumes the layout's top-level view is a LinearLayout; any other root type fails
      // here with ClassCastException.
      return new ItemTrackReorderBinding((LinearLayout) rootView, tvTrackIndex, tvTrackName);
    }
    // A required child view was not found; report its resource name
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
