/*
 * Maps the activity_track_editor layout, rooted in a ConstraintLayout, to typed fields: a close
 * button, a header LinearLayout, a TabLayout, a TextView and a ViewPager2. inflate builds the tree
 * from R.layout.activity_track_editor and hands the root to bind. bind checks all five ids in
 * order and throws on the first absent view, so a finished instance has every field set.
 */
package com.example.playersf2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.example.playersf2.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

public final class ActivityTrackEditorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnClose;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView textTrackName;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityTrackEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnClose, @NonNull LinearLayout headerContainer,
      @NonNull TabLayout tabLayout, @NonNull TextView textTrackName, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.headerContainer = headerContainer;
    this.tabLayout = tabLayout;
    this.textTrackName = textTrackName;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrackEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrackEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater only derives layout params from parent.
    // Attaching, when requested, is done by the addView call that follows and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_track_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrackEditorBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each lookup writes its id first; a null result breaks out of this block with id naming that
    // view and skips the constructor call.
    missingId: {
      id = R.id.btnClose;
      MaterialButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.headerContainer;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.textTrackName;
      TextView textTrackName = ViewBindings.findChildViewById(rootView, id);
      if (textTrackName == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // The generic lookup result is cast to ViewPager2 on assignment, so a view of another class
      // under this id throws ClassCastException rather than breaking out.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Fails with ClassCastException when the root is not a ConstraintLayout.
      return new ActivityTrackEditorBinding((ConstraintLayout) rootView, btnClose, headerContainer,
          tabLayout, textTrackName, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the absent view by its resource name through a NullPointerException, e.g. one ending
    // in id/viewPager.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
