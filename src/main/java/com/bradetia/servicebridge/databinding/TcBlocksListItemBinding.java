/*
 * Holds typed references to the views of the tc_blocks_list_item layout, so callers read fields
 * instead of repeating id lookups. inflate builds the view tree from that layout and hands its
 * root to bind. bind looks up the eleven required child views by id and either builds the holder
 * or throws, naming the first id it could not find. The root must be a LinearLayout because bind
 * casts it, and every field is final, so the references stay fixed for the life of the holder.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

/**
 * Instances come only from bind, since the constructor is private; both inflate overloads reach it
 * through bind.
 */
public final class TcBlocksListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout LinearLayout01;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final TextView listItemBlockCode;

  @NonNull
  public final TextView listItemBlockSummary;

  @NonNull
  public final TextView listItemBlockTimeEnd;

  @NonNull
  public final TextView listItemBlockTimeEndUnsaved;

  @NonNull
  public final TextView listItemBlockTimeStart;

  @NonNull
  public final TextView listItemBlockTimeStartUnsaved;

  @NonNull
  public final LinearLayout llBlocksListItem;

  @NonNull
  public final LinearLayout llBotPortion;

  @NonNull
  public final LinearLayout llTopPortion;

  /**
   * Takes views that bind has already found and checked for null; it does no checks of its own.
   */
  private TcBlocksListItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayout01, @NonNull LinearLayout linearLayout5,
      @NonNull TextView listItemBlockCode, @NonNull TextView listItemBlockSummary,
      @NonNull TextView listItemBlockTimeEnd, @NonNull TextView listItemBlockTimeEndUnsaved,
      @NonNull TextView listItemBlockTimeStart, @NonNull TextView listItemBlockTimeStartUnsaved,
      @NonNull LinearLayout llBlocksListItem, @NonNull LinearLayout llBotPortion,
      @NonNull LinearLayout llTopPortion) {
    this.rootView = rootView;
    this.LinearLayout01 = LinearLayout01;
    this.linearLayout5 = linearLayout5;
    this.listItemBlockCode = listItemBlockCode;
    this.listItemBlockSummary = listItemBlockSummary;
    this.listItemBlockTimeEnd = listItemBlockTimeEnd;
    this.listItemBlockTimeEndUnsaved = listItemBlockTimeEndUnsaved;
    this.listItemBlockTimeStart = listItemBlockTimeStart;
    this.listItemBlockTimeStartUnsaved = listItemBlockTimeStartUnsaved;
    this.llBlocksListItem = llBlocksListItem;
    this.llBotPortion = llBotPortion;
    this.llTopPortion = llTopPortion;
  }

  /**
   * Returns the root the holder was bound to; every child field sits beneath it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes get no container to apply to and the
   * view stays detached; the caller must add it somewhere itself.
   */
  @NonNull
  public static TcBlocksListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TcBlocksListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it. Attaching is
    // deferred to the next step, so bind always receives the inflated root rather than the parent,
    // whichever way attachToParent is set.
    View root = inflater.inflate(R.layout.tc_blocks_list_item, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TcBlocksListItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id.
    int id;
    // Any failed lookup jumps past the return to the code after this block, with id still holding
    // the id that failed.
    missingId: {
      id = R.id.LinearLayout01;
      LinearLayout LinearLayout01 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout01 == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.list_item_block_code;
      TextView listItemBlockCode = ViewBindings.findChildViewById(rootView, id);
      if (listItemBlockCode == null) {
        break missingId;
      }

      id = R.id.list_item_block_summary;
      TextView listItemBlockSummary = ViewBindings.findChildViewById(rootView, id);
      if (listItemBlockSummary == null) {
        break missingId;
      }

      id = R.id.list_item_block_time_end;
      TextView listItemBlockTimeEnd = ViewBindings.findChildViewById(rootView, id);
      if (listItemBlockTimeEnd == null) {
        break missingId;
      }

      id = R.id.list_item_block_time_end_unsaved;
      TextView listItemBlockTimeEndUnsaved = ViewBindings.findChildViewById(rootView, id);
      if (listItemBlockTimeEndUnsaved == null) {
        break missingId;
      }

      id = R.id.list_item_block_time_start;
      TextView listItemBlockTimeStart = ViewBindings.findChildViewById(rootView, id);
      if (listItemBlockTimeStart == null) {
        break missingId;
      }

      id = R.id.list_item_block_time_start_unsaved;
      TextView listItemBlockTimeStartUnsaved = ViewBindings.findChildViewById(rootView, id);
      if (listItemBlockTimeStartUnsaved == null) {
        break missingId;
      }

      id = R.id.ll_blocks_list_item;
      LinearLayout llBlocksListItem = ViewBindings.findChildViewById(rootView, id);
      if (llBlocksListItem == null) {
        break missingId;
      }

      id = R.id.ll_bot_portion;
      LinearLayout llBotPortion = ViewBindings.findChildViewById(rootView, id);
      if (llBotPortion == null) {
        break missingId;
      }

      id = R.id.ll_top_portion;
      LinearLayout llTopPortion = ViewBindings.findChildViewById(rootView, id);
      if (llTopPortion == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null; the cast throws ClassCastException
      // if the root passed in is not a LinearLayout.
      return new TcBlocksListItemBinding((LinearLayout) rootView, LinearLayout01, linearLayout5,
          listItemBlockCode, listItemBlockSummary, listItemBlockTimeEnd,
          listItemBlockTimeEndUnsaved, listItemBlockTimeStart, listItemBlockTimeStartUnsaved,
          llBlocksListItem, llBotPortion, llTopPortion);
    }
    // Turns the numeric id into its full resource name, such as one ending in :id/ll_top_portion
    // when the last lookup fails, so the message names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
