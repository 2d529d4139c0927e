/*
 * Wraps the timbre-selection dialog layout, exposing two buttons, a text field, two RecyclerViews
 * and a title TextView as non-null fields beside its LinearLayout root. inflate turns the layout
 * resource into views and hands the root to bind. bind resolves each child by id in a fixed order
 * and builds the binding only when all six are found. The binding holds references only, so the
 * views' state lives in the inflated hierarchy.
 */
package com.example.playersf2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.playersf2.R;

public final class DialogTimbreSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCarregar;

  @NonNull
  public final Button btnLimpar;

  @NonNull
  public final EditText editAlias;

  @NonNull
  public final RecyclerView rvBancos;

  @NonNull
  public final RecyclerView rvInstruments;

  @NonNull
  public final TextView textBancoTitle;

  private DialogTimbreSelectionBinding(@NonNull LinearLayout rootView, @NonNull Button btnCarregar,
      @NonNull Button btnLimpar, @NonNull EditText editAlias, @NonNull RecyclerView rvBancos,
      @NonNull RecyclerView rvInstruments, @NonNull TextView textBancoTitle) {
    this.rootView = rootView;
    this.btnCarregar = btnCarregar;
    this.btnLimpar = btnLimpar;
    this.editAlias = editAlias;
    this.rvBancos = rvBancos;
    this.rvInstruments = rvInstruments;
    this.textBancoTitle = textBancoTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTimbreSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimbreSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_timbre_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimbreSelectionBinding bind(@NonNull View rootView) {
    // id holds the id currently being resolved, so after a break it names exactly the view that
    // was missing; the first absent id in the order btnCarregar, btnLimpar, editAlias, rvBancos,
    // rvInstruments, textBancoTitle is the one reported.
    int id;
    missingId: {
      id = R.id.btnCarregar;
      Button btnCarregar = ViewBindings.findChildViewById(rootView, id);
      if (btnCarregar == null) {
        break missingId;
      }

      id = R.id.btnLimpar;
      Button btnLimpar = ViewBindings.findChildViewById(rootView, id);
      if (btnLimpar == null) {
        break missingId;
      }

      id = R.id.editAlias;
      EditText editAlias = ViewBindings.findChildViewById(rootView, id);
      if (editAlias == null) {
        break missingId;
      }

      id = R.id.rvBancos;
      RecyclerView rvBancos = ViewBindings.findChildViewById(rootView, id);
      if (rvBancos == null) {
        break missingId;
      }

      id = R.id.rvInstruments;
      RecyclerView rvInstruments = ViewBindings.findChildViewById(rootView, id);
      if (rvInstruments == null) {
        break missingId;
      }

      id = R.id.textBancoTitle;
      TextView textBancoTitle = ViewBindings.findChildViewById(rootView, id);
      if (textBancoTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout; any other root type throws
      // ClassCastException here, after all children were found.
      return new DialogTimbreSelectionBinding((LinearLayout) rootView, btnCarregar, btnLimpar,
          editAlias, rvBancos, rvInstruments, textBancoTitle);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry form for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
