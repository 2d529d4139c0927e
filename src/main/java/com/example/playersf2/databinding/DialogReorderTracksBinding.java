/*
 * Wraps the reorder-tracks dialog layout, holding its LinearLayout root, two buttons and a
 * RecyclerView as typed fields. Callers get an instance from inflate, which inflates the layout
 * and then delegates to bind, or from bind on a view already inflated from that layout. bind looks
 * up every child by id and throws a NullPointerException naming the first one that is absent, so a
 * returned binding never holds a null field.
 */
package com.example.playersf2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.playersf2.R;

public final class DialogReorderTracksBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancelReorder;

  @NonNull
  public final Button btnSaveReorder;

  @NonNull
  public final RecyclerView recyclerViewTracks;

  private DialogReorderTracksBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCancelReorder, @NonNull Button btnSaveReorder,
      @NonNull RecyclerView recyclerViewTracks) {
    this.rootView = rootView;
    this.btnCancelReorder = btnCancelReorder;
    this.btnSaveReorder = btnSaveReorder;
    this.recyclerViewTracks = recyclerViewTracks;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReorderTracksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReorderTracksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, while a
    // non-null parent still supplies layout parameters; attaching happens afterwards, and
    // attachToParent true with a null parent fails on addView.
    View root = inflater.inflate(R.layout.dialog_reorder_tracks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReorderTracksBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnCancelReorder;
      Button btnCancelReorder = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelReorder == null) {
        break missingId;
      }

      id = R.id.btnSaveReorder;
      Button btnSaveReorder = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveReorder == null) {
        break missingId;
      }

      id = R.id.recyclerViewTracks;
      RecyclerView recyclerViewTracks = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTracks == null) {
        break missingId;
      }

      return new DialogReorderTracksBinding((LinearLayout) rootView, btnCancelReorder,
          btnSaveReorder, recyclerViewTracks);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
