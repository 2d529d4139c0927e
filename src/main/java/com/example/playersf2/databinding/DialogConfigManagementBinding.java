/*
 * Binds the dialog_config_management layout to typed fields for six buttons and a RecyclerView
 * under a LinearLayout root. inflate builds the tree from R.layout.dialog_config_management and
 * passes it to bind. bind looks up btnClose, btnDelete, btnExport, btnImportDisk, btnLoad,
 * btnSaveNew and rvConfigs in that order, and throws a NullPointerException naming the first one
 * it can't find. The list is exposed only as a RecyclerView; nothing here sets its adapter or
 * layout manager.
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

public final class DialogConfigManagementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnExport;

  @NonNull
  public final Button btnImportDisk;

  @NonNull
  public final Button btnLoad;

  @NonNull
  public final Button btnSaveNew;

  /**
   * Looked up last in bind, so a layout lacking both a button and this list reports the button.
   */
  @NonNull
  public final RecyclerView rvConfigs;

  private DialogConfigManagementBinding(@NonNull LinearLayout rootView, @NonNull Button btnClose,
      @NonNull Button btnDelete, @NonNull Button btnExport, @NonNull Button btnImportDisk,
      @NonNull Button btnLoad, @NonNull Button btnSaveNew, @NonNull RecyclerView rvConfigs) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnDelete = btnDelete;
    this.btnExport = btnExport;
    this.btnImportDisk = btnImportDisk;
    this.btnLoad = btnLoad;
    this.btnSaveNew = btnSaveNew;
    this.rvConfigs = rvConfigs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfigManagementBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfigManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_config_management, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfigManagementBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id is updated before each lookup. A null result breaks out with id still naming that view,
    // so the constructor below runs only when all seven were found.
    missingId: {
      id = R.id.btnClose;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnExport;
      Button btnExport = ViewBindings.findChildViewById(rootView, id);
      if (btnExport == null) {
        break missingId;
      }

      id = R.id.btnImportDisk;
      Button btnImportDisk = ViewBindings.findChildViewById(rootView, id);
      if (btnImportDisk == null) {
        break missingId;
      }

      id = R.id.btnLoad;
      Button btnLoad = ViewBindings.findChildViewById(rootView, id);
      if (btnLoad == null) {
        break missingId;
      }

      id = R.id.btnSaveNew;
      Button btnSaveNew = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveNew == null) {
        break missingId;
      }

      id = R.id.rvConfigs;
      // The generic lookup is cast to RecyclerView on assignment; a different view class under
      // this id throws ClassCastException instead of breaking out.
      RecyclerView rvConfigs = ViewBindings.findChildViewById(rootView, id);
      if (rvConfigs == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; another root type throws
      // ClassCastException.
      return new DialogConfigManagementBinding((LinearLayout) rootView, btnClose, btnDelete,
          btnExport, btnImportDisk, btnLoad, btnSaveNew, rvConfigs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name, e.g. one ending in id/rvConfigs when the list is
    // absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
