/*
 * Binds the views of the job_pics layout to typed fields so callers can use them without repeated
 * id lookups. Either inflate overload inflates the layout and passes the root to bind. bind
 * resolves each child by its R.id and hands all of them to the private constructor. The resulting
 * object exposes the views as final public fields and the root through getRoot. If any child is
 * absent, bind throws instead of returning a partly filled binding.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.bradetia.servicebridge.R;

/**
 * Instances are immutable after construction, because every field is final and is assigned exactly
 * once in the constructor.
 */
public final class JobPicsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btJobPicsBack;

  @NonNull
  public final Button btJobPicsDelete;

  @NonNull
  public final Button btJobPicsTake;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout llJobPicsButtons;

  @NonNull
  public final LinearLayout llJobPicsToggleButtons;

  @NonNull
  public final LinearLayout llJobPicsToggles;

  @NonNull
  public final LinearLayout llJobPicsTogglesBot;

  @NonNull
  public final LinearLayout llJobPicsTogglesTop;

  @NonNull
  public final LinearLayout llJobTopBar;

  @NonNull
  public final ListView lvJobPics;

  @NonNull
  public final ViewPager pagerJobPictures;

  @NonNull
  public final ProgressBar pbJobPicsLoading;

  @NonNull
  public final ToggleButton tbJobPicsAfter;

  @NonNull
  public final ToggleButton tbJobPicsBefore;

  @NonNull
  public final ToggleButton tbJobPicsPrivate;

  @NonNull
  public final ToggleButton tbJobPicsRecommendations;

  /**
   * Private, so bind is the only way to get an instance, and every argument has already passed
   * bind's null checks.
   */
  private JobPicsBinding(@NonNull LinearLayout rootView, @NonNull Button btJobPicsBack,
      @NonNull Button btJobPicsDelete, @NonNull Button btJobPicsTake,
      @NonNull LinearLayout linearLayout2, @NonNull LinearLayout llJobPicsButtons,
      @NonNull LinearLayout llJobPicsToggleButtons, @NonNull LinearLayout llJobPicsToggles,
      @NonNull LinearLayout llJobPicsTogglesBot, @NonNull LinearLayout llJobPicsTogglesTop,
      @NonNull LinearLayout llJobTopBar, @NonNull ListView lvJobPics,
      @NonNull ViewPager pagerJobPictures, @NonNull ProgressBar pbJobPicsLoading,
      @NonNull ToggleButton tbJobPicsAfter, @NonNull ToggleButton tbJobPicsBefore,
      @NonNull ToggleButton tbJobPicsPrivate, @NonNull ToggleButton tbJobPicsRecommendations) {
    this.rootView = rootView;
    this.btJobPicsBack = btJobPicsBack;
    this.btJobPicsDelete = btJobPicsDelete;
    this.btJobPicsTake = btJobPicsTake;
    this.linearLayout2 = linearLayout2;
    this.llJobPicsButtons = llJobPicsButtons;
    this.llJobPicsToggleButtons = llJobPicsToggleButtons;
    this.llJobPicsToggles = llJobPicsToggles;
    this.llJobPicsTogglesBot = llJobPicsTogglesBot;
    this.llJobPicsTogglesTop = llJobPicsTogglesTop;
    this.llJobTopBar = llJobTopBar;
    this.lvJobPics = lvJobPics;
    this.pagerJobPictures = pagerJobPictures;
    this.pbJobPicsLoading = pbJobPicsLoading;
    this.tbJobPicsAfter = tbJobPicsAfter;
    this.tbJobPicsBefore = tbJobPicsBefore;
    this.tbJobPicsPrivate = tbJobPicsPrivate;
    this.tbJobPicsRecommendations = tbJobPicsRecommendations;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JobPicsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JobPicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot always false, so the parent only supplies layout params, and
    // attaching is done separately by addView below.
    View root = inflater.inflate(R.layout.job_pics, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null when attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JobPicsBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // A break from this labeled block jumps past the return to the throw, with id still holding
    // the lookup that failed. For example, if bt_job_pics_back is found but bt_job_pics_delete is
    // not, id equals R.id.bt_job_pics_delete when control reaches the throw.
    missingId: {
      id = R.id.bt_job_pics_back;
      Button btJobPicsBack = ViewBindings.findChildViewById(rootView, id);
      if (btJobPicsBack == null) {
        break missingId;
      }

      id = R.id.bt_job_pics_delete;
      Button btJobPicsDelete = ViewBindings.findChildViewById(rootView, id);
      if (btJobPicsDelete == null) {
        break missingId;
      }

      id = R.id.bt_job_pics_take;
      Button btJobPicsTake = ViewBindings.findChildViewById(rootView, id);
      if (btJobPicsTake == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.ll_job_pics_buttons;
      LinearLayout llJobPicsButtons = ViewBindings.findChildViewById(rootView, id);
      if (llJobPicsButtons == null) {
        break missingId;
      }

      id = R.id.ll_job_pics_toggle_buttons;
      LinearLayout llJobPicsToggleButtons = ViewBindings.findChildViewById(rootView, id);
      if (llJobPicsToggleButtons == null) {
        break missingId;
      }

      id = R.id.ll_job_pics_toggles;
      LinearLayout llJobPicsToggles = ViewBindings.findChildViewById(rootView, id);
      if (llJobPicsToggles == null) {
        break missingId;
      }

      id = R.id.ll_job_pics_toggles_bot;
      LinearLayout llJobPicsTogglesBot = ViewBindings.findChildViewById(rootView, id);
      if (llJobPicsTogglesBot == null) {
        break missingId;
      }

      id = R.id.ll_job_pics_toggles_top;
      LinearLayout llJobPicsTogglesTop = ViewBindings.findChildViewById(rootView, id);
      if (llJobPicsTogglesTop == null) {
        break missingId;
      }

      id = R.id.ll_job_top_bar;
      LinearLayout llJobTopBar = ViewBindings.findChildViewById(rootView, id);
      if (llJobTopBar == null) {
        break missingId;
      }

      id = R.id.lv_job_pics;
      ListView lvJobPics = ViewBindings.findChildViewById(rootView, id);
      if (lvJobPics == null) {
        break missingId;
      }

      id = R.id.pager_job_pictures;
      ViewPager pagerJobPictures = ViewBindings.findChildViewById(rootView, id);
      if (pagerJobPictures == null) {
        break missingId;
      }

      id = R.id.pb_job_pics_loading;
      ProgressBar pbJobPicsLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbJobPicsLoading == null) {
        break missingId;
      }

      id = R.id.tb_job_pics_after;
      ToggleButton tbJobPicsAfter = ViewBindings.findChildViewById(rootView, id);
      if (tbJobPicsAfter == null) {
        break missingId;
      }

      id = R.id.tb_job_pics_before;
      ToggleButton tbJobPicsBefore = ViewBindings.findChildViewById(rootView, id);
      if (tbJobPicsBefore == null) {
        break missingId;
      }

      id = R.id.tb_job_pics_private;
      ToggleButton tbJobPicsPrivate = ViewBindings.findChildViewById(rootView, id);
      if (tbJobPicsPrivate == null) {
        break missingId;
      }

      id = R.id.tb_job_pics_recommendations;
      ToggleButton tbJobPicsRecommendations = ViewBindings.findChildViewById(rootView, id);
      if (tbJobPicsRecommendations == null) {
        break missingId;
      }

      // This is reached only when all seventeen lookups returned non-null. The cast then needs
      // rootView to be a LinearLayout, otherwise a ClassCastException is thrown here.
      return new JobPicsBinding((LinearLayout) rootView, btJobPicsBack, btJobPicsDelete,
          btJobPicsTake, linearLayout2, llJobPicsButtons, llJobPicsToggleButtons, llJobPicsToggles,
          llJobPicsTogglesBot, llJobPicsTogglesTop, llJobTopBar, lvJobPics, pagerJobPictures,
          pbJobPicsLoading, tbJobPicsAfter, tbJobPicsBefore, tbJobPicsPrivate,
          tbJobPicsRecommendations);
    }
    // getResourceName turns the numeric id into its readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as an unchecked exception, so callers of bind and inflate are not
    // forced to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
