/*
 * Shows one day's list of time card blocks and passes every user action to a TCBlocksPresenter,
 * which answers through the ITCBlocksView methods (setTimeBlocksList, setSyncPercentage,
 * showArrows, progress calls). Blocks from the presenter are copied into blocksList, wrapped one
 * per row into the static tcBlocksData vector, and the adapter fills each row from its
 * TimeCardBlock when it is drawn. The selected block lives in the "TC_SELECTED_ID" preference,
 * which refreshList reads for scrolling and getView reads for highlighting. onCreate must run
 * before onCreateView, because initAndSetUI uses GC, the adapter and the presenter, while onPause
 * and onResume save and restore the presenter's state.
 */
package com.bradetia.servicebridge.client.screens;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.IHandlers;
import com.bradetia.IServiceBridge.data.entity.TimeCardBlock;
import com.bradetia.IServiceBridge.iview.ITCBlocksView;
import com.bradetia.IServiceBridge.presenter.TCBlocksPresenter;
import com.bradetia.IServiceBridge.utils.StringUtilis;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.client.CFUtils;
import com.bradetia.servicebridge.logs.SysLog;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Vector;

public class FragmentTCBlocks extends BaseFragment implements ITCBlocksView, IAView {
    /**
     * Static, so it is shared by every instance of this fragment and by the static adapter, which
     * reads it directly; refreshList rebuilds it from blocksList.
     */
    private static Vector<ViewListItem> tcBlocksData = new Vector();
    public GlobalController GC;
    public ViewListAdapter adapter;
    public Button bt_new;
    public Button bt_newF;
    public Button bt_submit;
    public Button bt_submitF;
    public ProgressDialog dlg;
    public ImageButton ibt_next;
    public ImageButton ibt_prev;
    public LinearLayout l_pb_list;
    public LinearLayout l_top;
    public ListView list;
    public LinearLayout llOffline;
    public LinearLayout llSync;
    public LinearLayout llUpdating;
    public LinearLayout ll_tc_blocks_bar;
    public ProgressBar pb_list;
    public TCBlocksPresenter presenter;
    public boolean showSubmitButton;
    public TextView tvListDate;
    public View thisFragmentView;
    /**
     * Block id of the row last long-pressed, read later by the action dialog's click handler; -1
     * when the press hit no valid row.
     */
    public long itemLongPressID = -1;
    /**
     * Last percentage from setSyncPercentage; a value of 0 leaves the sync status text empty.
     */
    private int syncPerc = 0;
    /**
     * Replaced in setTimeBlocksList by a shallow clone of the presenter's vector, so adding or
     * removing elements there does not change this list.
     */
    private Vector<TimeCardBlock> blocksList = new Vector();
    public TextView tv_sync_status;
    public ViewGroup theContainer;
    public LayoutInflater theInflater;
    /**
     * Kept so onDestroyView clears the activity's handler only when it is still this one.
     */
    private IHandlers.InternetStatusHandler isHandler;

    /**
     * Hides both banners, then shows one only if the blocks' dirty values add up to more than 0.
     * Example: dirty values 1, 0, 2 give 3, so the sync banner shows when online without errors or
     * while background work runs, and the offline banner shows otherwise.
     */
    private void checkOffline() {
        this.llOffline.setVisibility(View.GONE);
        this.llSync.setVisibility(View.GONE);
        this.tv_sync_status.setText("" + this.syncPerc + "%");
        if (this.syncPerc == 0) {
            this.tv_sync_status.setText("");
        }
        Vector<TimeCardBlock> blocks = this.blocksList;
        if (blocks != null) {
            int dirtyTotal = 0;
            for (int i = 0; i < blocks.size(); i++) {
                dirtyTotal += this.blocksList.elementAt(i).getDirty();
            }
            if (dirtyTotal > 0) {
                // The two conditions are exact opposites, so when there are dirty blocks exactly
                // one banner becomes visible.
                if (!(AppGlobal.getInstance().GC.isOnlineNoErrors() || AppGlobal.getInstance().GC.isBGRunning())) {
                    this.llOffline.setVisibility(View.VISIBLE);
                }
                if (AppGlobal.getInstance().GC.isOnlineNoErrors() || AppGlobal.getInstance().GC.isBGRunning()) {
                    this.llSync.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Rebuilds the row wrappers in blocksList order, then scrolls to the selected block only when
     * it lies outside the visible range. Example: rows 0 to 5 visible and the selected block at
     * index 7 gives setSelection(7); at index 3 the list stays where it is.
     */
    private void refreshList() {
        tcBlocksData.clear();
        for (int i = 0; i < this.blocksList.size(); i++) {
            TimeCardBlock timeCardBlock = this.blocksList.get(i);
            ViewListItem viewListItem = new ViewListItem();
            viewListItem.tBlock = timeCardBlock;
            tcBlocksData.addElement(viewListItem);
        }
        this.adapter.notifyDataSetChanged();
        long selectedBlockId = this.GC.getPrfLong("TC_SELECTED_ID", -1);
        int selectedIndex = 0;
        for (int i = 0; i < tcBlocksData.size(); i++) {
            if (tcBlocksData.elementAt(i).tBlock.getTimeBlockId() == selectedBlockId) {
                selectedIndex = i;
                // Pushing the index past any list size ends the loop at the first match. If
                // nothing matches, selectedIndex stays 0 and the list scrolls to the top.
                i = 99999;
            }
        }
        // A selected index equal to the last visible position also triggers the scroll.
        if (this.list.getFirstVisiblePosition() > selectedIndex || this.list.getLastVisiblePosition() <= selectedIndex) {
            this.list.setSelection(selectedIndex);
        }
    }

    /**
     * Skipped while the fragment is detached, since there is no activity to use as the toast
     * context; duration 0 is Toast.LENGTH_SHORT.
     */
    private void showToast(String message) {
        if (getActivity() == null) {
            return;
        }
        Toast.makeText(getActivity(), message, 0).show();
    }

    /**
     * Asks before deleting; only Yes forwards the id to the presenter. The dialog cannot be
     * cancelled, so the user must pick Yes or No.
     */
    @Override
    public void confirmBlockDelete(final long blockId) {
        if (getActivity() == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.str_confirm_delete_tcb)).setCancelable(false).setPositiveButton(getString(R.string.dlg_yes), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialogInterface, int i) {
                FragmentTCBlocks.this.presenter.onConfirmedBlockDelete(blockId);
            }
        }).setNegativeButton(getString(R.string.dlg_no), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        builder.create().show();
    }

    /**
     * Looks up views in the inflated root, so it only works after onCreateView has set
     * thisFragmentView.
     */
    public View findViewById(int i) {
        return this.thisFragmentView.findViewById(i);
    }

    @Override
    public void hideProgress() {
        this.pb_list.setVisibility(View.GONE);
        this.l_pb_list.setVisibility(View.GONE);
    }

    @Override
    public void hideSubmitProgress() {
        ProgressDialog progressDialog = this.dlg;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Binds all views and listeners and registers the internet status handler. The footer gives a
     * second New/Submit pair at the end of the list and is only added when not in TM mode and not
     * showing history.
     */
    @Override
    public void initAndSetUI() {
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_offline);
        this.llOffline = linearLayout;
        linearLayout.setVisibility(View.GONE);
        this.llSync = (LinearLayout) findViewById(R.id.ll_sync);
        this.llSync.setVisibility(View.GONE);
        this.tv_sync_status = (TextView) findViewById(R.id.tv_sync_status);
        this.tv_sync_status.setText("");
        this.tvListDate = (TextView) findViewById(R.id.tv_job_list_date);
        this.list = (ListView) findViewById(R.id.lv_blocks_list);
        if (!this.GC.TM() && !this.GC.showTCHistory) {
            View inflate = this.theInflater.inflate(R.layout.tc_blocks_footer, null, false);
            this.list.addFooterView(inflate, null, true);
            this.bt_newF = (Button) inflate.findViewById(R.id.bt_tc_blocks_new);
            this.bt_newF.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    FragmentTCBlocks.this.presenter.onNewBlock(0);
                }
            });
            this.bt_submitF = (Button) inflate.findViewById(R.id.bt_tc_blocks_submit);
            // 8 is GONE and 0 is VISIBLE: the footer's Submit button is removed when the backend
            // is SB360.
            this.bt_submitF.setVisibility(this.GC.IsBackendSB360() ? 8 : 0);
            this.bt_submitF.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    FragmentTCBlocks.this.presenter.onSubmit();
                }
            });
        }
        this.list.setAdapter(this.adapter);
        // In history mode no click listeners are set, so rows are view-only.
        if (!this.GC.showTCHistory) {
            this.list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                    // Positions at or beyond the data size are ignored; this covers the footer
                    // row, whose position equals tcBlocksData.size().
                    if (i < 0 || i >= FragmentTCBlocks.tcBlocksData.size()) {
                        return;
                    }
                    // ViewListItem.ID is filled only by getView, which has already run for any row
                    // that can be tapped.
                    long blockId = FragmentTCBlocks.tcBlocksData.elementAt(i).ID;
                    FragmentTCBlocks.this.presenter.onBlockSelected(blockId);
                    // Redraws the rows so getView reads TC_SELECTED_ID again and moves the
                    // highlight.
                    FragmentTCBlocks.this.adapter.notifyDataSetChanged();
                }
            });
            this.list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long j) {
                    // Reset first so a press on an invalid position leaves no id from an earlier
                    // press.
                    FragmentTCBlocks.this.itemLongPressID = -1;
                    ViewListItem longPressedItem = (i >= 0 && i < FragmentTCBlocks.tcBlocksData.size()) ? FragmentTCBlocks.tcBlocksData.elementAt(i) : null;
                    if (longPressedItem != null) {
                        FragmentTCBlocks.this.itemLongPressID = longPressedItem.ID;
                        ArrayList actionTitleList = new ArrayList();
                        actionTitleList.add(FragmentTCBlocks.this.getText(R.string.str_tc_new).toString());
                        actionTitleList.add(FragmentTCBlocks.this.getText(R.string.str_edit).toString());
                        actionTitleList.add(FragmentTCBlocks.this.getText(R.string.str_delete).toString());
                        String[] actionTitles = (String[]) actionTitleList.toArray(new String[0]);
                        if (actionTitleList.size() < 1) {
                            return true;
                        }
                        if (FragmentTCBlocks.this.getActivity() == null) {
                            return true;
                        }
                        new AlertDialog.Builder(FragmentTCBlocks.this.getActivity()).setTitle(R.string.str_select_action).setItems(actionTitles, new DialogInterface.OnClickListener() {

                            // The item index follows the title order above: 0 starts a new block
                            // from the pressed one, 1 opens it for editing, 2 asks to delete it.
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (i == 0) {
                                    FragmentTCBlocks.this.presenter.onNewBlock(FragmentTCBlocks.this.itemLongPressID);
                                }
                                if (i == 1) {
                                    FragmentTCBlocks.this.presenter.onBlockSelected(FragmentTCBlocks.this.itemLongPressID);
                                }
                                if (i == 2) {
                                    FragmentTCBlocks.this.presenter.onWantsDeleteBlock(FragmentTCBlocks.this.itemLongPressID);
                                }
                            }
                        }).create().show();
                    }
                    return true;
                }
            });
        }
        // The header New and Submit buttons are always bound, whether or not the footer exists.
        this.bt_new = (Button) findViewById(R.id.bt_tc_blocks_new);
        this.bt_new.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                FragmentTCBlocks.this.presenter.onNewBlock(0);
            }
        });
        this.bt_submit = (Button) findViewById(R.id.bt_tc_blocks_submit);
        this.bt_submit.setVisibility(this.GC.IsBackendSB360() ? 8 : 0);
        this.bt_submit.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                FragmentTCBlocks.this.presenter.onSubmit();
            }
        });
        this.ll_tc_blocks_bar = (LinearLayout) findViewById(R.id.ll_tc_blocks_bar);
        // The TC blocks bar is visible (0) only in TM mode and gone (8) otherwise.
        this.ll_tc_blocks_bar.setVisibility(this.GC.TM() ? 0 : 8);
        this.ibt_prev = (ImageButton) findViewById(R.id.ibt_job_list_prev);
        this.ibt_prev.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                FragmentTCBlocks.this.presenter.onGotoPrev();
            }
        });
        // In TM mode the arrows are INVISIBLE (4), which keeps their layout space; showArrows sets
        // them again later.
        this.ibt_prev.setVisibility(this.GC.TM() ? 4 : 0);
        this.ibt_next = (ImageButton) findViewById(R.id.ibt_job_list_next);
        this.ibt_next.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                FragmentTCBlocks.this.presenter.onGotoNext();
            }
        });
        this.ibt_next.setVisibility(this.GC.TM() ? 4 : 0);
        this.l_top = (LinearLayout) findViewById(R.id.l_job_list_top);
        this.pb_list = (ProgressBar) findViewById(R.id.pb_job_list);
        this.l_pb_list = (LinearLayout) findViewById(R.id.ll_pb_list);
        // Each internet status change on the host screen rechecks the offline and sync banners.
        if (getActivity() != null) {
            ((BaseScreen) getActivity()).myISHandler = this.isHandler = new IHandlers.InternetStatusHandler() {

                @Override
                public void onChange() {
                    FragmentTCBlocks.this.checkOffline();
                }
            };
        }
        // Must come last, because resetUI and checkOffline use the views bound above.
        resetUI();
    }

    /**
     * Called from onCreate, before any view exists; the presenter receives this view and the
     * shared global controller.
     */
    @Override
    public void initializePresenter() {
        this.presenter = new TCBlocksPresenter(this, AppGlobal.getInstance().GC);
    }

    /**
     * GC is assigned before the adapter gets it, and the progress dialog is built once here for
     * reuse. Style 0 is the spinner style, and the dialog cannot be cancelled by the user.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
        this.GC = AppGlobal.getInstance().GC;
        this.adapter = new ViewListAdapter(getActivity());
        this.adapter.setGC(this.GC);
        this.dlg = new ProgressDialog(getActivity());
        this.dlg.setProgressStyle(0);
        this.dlg.setMessage(getString(R.string.str_wait_processing));
        this.dlg.setIndeterminate(true);
        this.dlg.setCancelable(false);
        initializePresenter();
    }

    /**
     * If inflation yields null, the host activity is finished and no view is returned.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.theInflater = layoutInflater;
        this.theContainer = viewGroup;
        this.thisFragmentView = layoutInflater.inflate(R.layout.tc_blocks, viewGroup, false);
        if (this.thisFragmentView == null) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            return null;
        }
        initAndSetUI();
        return this.thisFragmentView;
    }

    /**
     * Clears the activity's handler only while it still points to this fragment's handler, so one
     * set by another screen stays in place.
     */
    @Override
    public void onDestroyView() {
        if (getActivity() != null && ((BaseScreen) getActivity()).myISHandler == this.isHandler) {
            ((BaseScreen) getActivity()).myISHandler = null;
        }
        this.isHandler = null;
        super.onDestroyView();
    }

    /**
     * Lets the presenter save its state before the screen goes to the background.
     */
    @Override
    public void onPause() {
        super.onPause();
        this.presenter.onSaveState();
    }

    /**
     * When the TM popup flag is set, only the current list is redrawn, without restoring or
     * reloading. The flag is cleared on every resume, so the next resume does a full restore and
     * refresh.
     */
    @Override
    public void onResume() {
        super.onResume();
        SysLog.print("::TCBLOCKS:: TM_POPUP_OPENED_4D=" + this.GC.TM_POPUP_OPENED_4D);
        if (!this.GC.TM_POPUP_OPENED_4D) {
            this.presenter.onRestoreState();
            this.presenter.onRefresh();
        } else {
            refreshList();
        }
        this.GC.TM_POPUP_OPENED_4D = false;
        AppGlobal.getInstance().setDetailBarState(GlobalController.STATE_TC_BLOCKS);
    }

    /**
     * Clears the date label, hides both progress indicators, clears the detail bar label in TM
     * mode and re-evaluates the banners.
     */
    @Override
    public void resetUI() {
        this.tvListDate.setText("");
        this.pb_list.setVisibility(View.GONE);
        this.l_pb_list.setVisibility(View.GONE);
        if (this.GC.TM()) {
            AppGlobal.getInstance().setDetailBarLable("");
        }
        checkOffline();
    }

    /**
     * DateFormat style 0 is FULL. In TM mode the employee name goes into the detail bar.
     */
    @Override
    public void setCurrentDate(Calendar calendar, String empName) {
        this.tvListDate.setText(CFUtils.fClientDate(calendar, DateFormat.getDateInstance(0)));
        if (this.GC.TM()) {
            AppGlobal.getInstance().setDetailBarLable(empName);
        }
    }

    /**
     * Redraws the list as well as the banners, so rows reflect the new sync state.
     */
    @Override
    public void setSyncPercentage(int syncPercentage) {
        this.syncPerc = syncPercentage;
        checkOffline();
        refreshList();
    }

    /**
     * Enables both Submit buttons together; the footer button is null when the footer was not
     * built. A null list becomes an empty one, so later loops see size 0.
     */
    @Override
    public void setTimeBlocksList(Vector blocks, boolean showSubmit) {
        this.showSubmitButton = showSubmit;
        this.bt_submit.setEnabled(showSubmit);
        Button button = this.bt_submitF;
        if (button != null) {
            button.setEnabled(this.showSubmitButton);
        }
        if (blocks == null) {
            this.blocksList = new Vector<>();
        } else {
            this.blocksList = (Vector) blocks.clone();
        }
        checkOffline();
        refreshList();
    }

    /**
     * showRightArrow controls next and showLeftArrow controls prev. TM mode always leaves both
     * INVISIBLE (4).
     */
    @Override
    public void showArrows(boolean showRightArrow, boolean showLeftArrow) {
        ImageButton imageButton = this.ibt_next;
        int prevVisibility = 4;
        // showRightArrow controls next and showLeftArrow controls prev. TM mode always leaves both
        // INVISIBLE.
        imageButton.setVisibility((!showRightArrow || this.GC.TM()) ? 4 : 0);
        ImageButton imageButton2 = this.ibt_prev;
        if (showLeftArrow && !this.GC.TM()) {
            prevVisibility = 0;
        }
        imageButton2.setVisibility(prevVisibility);
    }

    /**
     * Uses the small progress bar when the top bar is visible (0), and the separate progress
     * layout otherwise.
     */
    @Override
    public void showProgress() {
        this.pb_list.setVisibility(View.GONE);
        this.l_pb_list.setVisibility(View.GONE);
        if (this.l_top.getVisibility() == 0) {
            this.pb_list.setVisibility(View.VISIBLE);
        } else {
            this.l_pb_list.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showSubmitProgress() {
        ProgressDialog progressDialog = this.dlg;
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    @Override
    public void showTCSubmited() {
        showToast("Processed");
    }

    /**
     * Row wrapper: refreshList sets only tBlock, and getView fills the other fields from it each
     * time the row is drawn.
     */
    public static class ViewListItem {
        public long ID;
        public String code;
        public String date;
        public String summary;
        public TimeCardBlock tBlock;
        public String time;
        public String time2;
        public String time_unsaved;
        public String time_unsaved2;
    }

    /**
     * Reads the static tcBlocksData directly, so getCount and getView follow whatever refreshList
     * last built.
     */
    public static class ViewListAdapter extends BaseAdapter {
        public GlobalController GC;
        private LayoutInflater mInflater;

        public static class ViewHolder {
            public TextView code;
            public LinearLayout ll_item;
            public TextView summary;
            public TextView time;
            public TextView time2;
            public TextView time_unsaved;
            public TextView time_unsaved2;
        }

        public ViewListAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        public int getCount() {
            return FragmentTCBlocks.tcBlocksData.size();
        }

        public Object getItem(int i) {
            return FragmentTCBlocks.tcBlocksData.get(i);
        }

        /**
         * Returns the position, not the block id, which is why the click listeners take the id
         * from ViewListItem.ID.
         */
        public long getItemId(int i) {
            return (long) i;
        }

        /**
         * Reuses rows through a ViewHolder stored in the view tag, then formats both times with
         * DateFormat SHORT (3). The normal time fields show when the block is dirty or its id is 0
         * or more; only dirty 0 with a negative id shows the unsaved fields. Example: dirty 0 and
         * id -5 shows the unsaved fields, while dirty 1 and id -5 shows the normal ones.
         */
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) {
                view = this.mInflater.inflate(R.layout.tc_blocks_list_item, (ViewGroup) null);
                viewHolder = new ViewHolder();
                viewHolder.time = (TextView) view.findViewById(R.id.list_item_block_time_start);
                viewHolder.time_unsaved = (TextView) view.findViewById(R.id.list_item_block_time_start_unsaved);
                viewHolder.time2 = (TextView) view.findViewById(R.id.list_item_block_time_end);
                viewHolder.time_unsaved2 = (TextView) view.findViewById(R.id.list_item_block_time_end_unsaved);
                viewHolder.code = (TextView) view.findViewById(R.id.list_item_block_code);
                viewHolder.summary = (TextView) view.findViewById(R.id.list_item_block_summary);
                viewHolder.ll_item = (LinearLayout) view.findViewById(R.id.ll_blocks_list_item);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            ViewListItem viewListItem = FragmentTCBlocks.tcBlocksData.get(i);
            viewListItem.ID = viewListItem.tBlock.getTimeBlockId();
            viewListItem.code = viewListItem.tBlock.getTimeCodeName();
            viewListItem.time = CFUtils.fClientDate(viewListItem.tBlock.getDateTimeIn(), DateFormat.getTimeInstance(3));
            viewListItem.time2 = CFUtils.fClientDate(viewListItem.tBlock.getDateTimeOut(), DateFormat.getTimeInstance(3));
            viewListItem.time_unsaved = CFUtils.fClientDate(viewListItem.tBlock.getDateTimeIn(), DateFormat.getTimeInstance(3));
            viewListItem.time_unsaved2 = CFUtils.fClientDate(viewListItem.tBlock.getDateTimeOut(), DateFormat.getTimeInstance(3));
            // Falls back to the block's notes when the parent description is empty or whitespace.
            viewListItem.summary = StringUtilis.strIsEmptyOrWhiteSpace(viewListItem.tBlock.getParentDesc()) ? viewListItem.tBlock.getNotes() : viewListItem.tBlock.getParentDesc();
            String trim = viewListItem.summary.trim();
            viewListItem.summary = trim;
            viewHolder.time.setText(viewListItem.time);
            viewHolder.time_unsaved.setText(viewListItem.time_unsaved);
            viewHolder.time2.setText(viewListItem.time2);
            viewHolder.time_unsaved2.setText(viewListItem.time_unsaved2);
            viewHolder.code.setText(viewListItem.code);
            viewHolder.summary.setText(trim);
            int unsavedEndVisibility = 8;
            viewHolder.time.setVisibility(viewListItem.tBlock.getDirty() != 0 || viewListItem.tBlock.getTimeBlockId() >= 0 ? 0 : 8);
            viewHolder.time_unsaved.setVisibility((viewListItem.tBlock.getDirty() != 0 || viewListItem.tBlock.getTimeBlockId() >= 0) ? 8 : 0);
            viewHolder.time2.setVisibility(viewListItem.tBlock.getDirty() != 0 || viewListItem.tBlock.getTimeBlockId() >= 0 ? 0 : 8);
            TextView textView = viewHolder.time_unsaved2;
            if (viewListItem.tBlock.getDirty() == 0 && viewListItem.tBlock.getTimeBlockId() < 0) {
                unsavedEndVisibility = 0;
            }
            textView.setVisibility(unsavedEndVisibility);
            // Also stores the selection flag on the block itself and picks the current background
            // for the selected row.
            long selectedBlockId = this.GC.getPrfLong("TC_SELECTED_ID", -1);
            viewListItem.tBlock._currentSelected = viewListItem.tBlock.getTimeBlockId() == selectedBlockId;
            if (viewListItem.tBlock._currentSelected) {
                viewHolder.ll_item.setBackgroundResource(R.drawable.list_bg_nb_current);
            } else {
                viewHolder.ll_item.setBackgroundResource(R.drawable.list_bg_nb);
            }
            return view;
        }

        /**
         * Every row reports as enabled, so the click listeners receive all positions.
         */
        public boolean isEnabled(int i) {
            return true;
        }

        public void setGC(GlobalController globalController) {
            this.GC = globalController;
        }
    }
}
