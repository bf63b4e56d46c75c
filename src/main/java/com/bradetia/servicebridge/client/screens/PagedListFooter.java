/*
 * Manages a paged list's footer, which sits alone in a container supplied by the caller and shows
 * a loading indicator, a load-more button or a no-more-items message, plus an optional offline
 * banner in the fragment view. ListDataChanged stores the list and whether another page exists.
 * NotifyDataSetChanged then applies that to the views, so call them in that order.
 * hookUpOfflineChecker and unhookOfflineCheker add and remove one connectivity listener, which
 * reruns checkOffline on the main thread.
 */
package com.bradetia.servicebridge.client.screens;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradetia.IServiceBridge.utils.OtherUtils;
import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.core.network.NetworkService;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.client.AppGlobal;

import java.util.Vector;

/**
 * 
 * Paged footer
 * 
 */
public class PagedListFooter {

	public LinearLayout ll_footer_load_more;
	// view switcher TWO(2) states
	// Load more button
	// Loading more
	public LinearLayout ll_loading_more;
	public LinearLayout ll_no_more_items;
	public LinearLayout llOffline;
	public TextView tv_no_more_items;
	public Button bt_load_more;
	public boolean showLoadMore = false;
	/**
	 * When false, checkOffline still records the status but hides the banner and skips onOnline,
	 * so a reconnect seen while false never triggers it.
	 */
	public boolean important = true;
	/**
	 * Starts true, so the first checkOffline can never count as a reconnect; onOnline needs an
	 * earlier check that recorded offline.
	 */
	public boolean lastStatus = true;

	public FrameLayout footerContainer;

	public Vector theList;
	public Runnable onOnline;

	/**
	 * 
	 * 
	 * @param thisFragmentView
	 * @param theInflater
	 * @param footerContainer
	 * @param btClickListener
	 * @param onOnline
	 */
	public PagedListFooter(final View thisFragmentView, final LayoutInflater theInflater, final FrameLayout footerContainer, final View.OnClickListener btClickListener,
			final Runnable onOnline) {

		this.footerContainer = footerContainer;
		this.onOnline = onOnline;

		// find offline
		llOffline = (LinearLayout) thisFragmentView.findViewById(R.id.ll_offline);
		if (llOffline != null) {
			llOffline.setVisibility(View.GONE);
		}

		ll_footer_load_more = (LinearLayout) theInflater.inflate(R.layout.load_more, null, false);

		// Clearing first leaves the container holding only this footer, even if another footer was
		// built into it before.
		footerContainer.removeAllViews();
		footerContainer.addView(ll_footer_load_more);

		ll_loading_more = (LinearLayout) ll_footer_load_more.findViewById(R.id.ll_loading_view);
		ll_no_more_items = (LinearLayout) ll_footer_load_more.findViewById(R.id.ll_no_more_items);
		tv_no_more_items = (TextView) ll_footer_load_more.findViewById(R.id.tv_no_more_items);
		bt_load_more = (Button) ll_footer_load_more.findViewById(R.id.bt_load_more);
		bt_load_more.setOnClickListener(btClickListener);
	}

	final private NetworkService.ConnectivityListener _connectivityListener = (
			isOnline
	) -> {
		// The isOnline argument is ignored; checkOffline reads the status again itself, and
		// posting keeps its view changes on the main thread.
		AppGlobal.getInstance().GC.getAppController().postMainRunnable(this::checkOffline);
	};

	/**
	 * 
	 * 
	 * @param theList
	 * @param _refresh
	 * @param countBeforeRefresh
	 */
	public void ListDataChanged(Vector theList, boolean _refresh, int countBeforeRefresh) {
		// determine visibillity
		this.theList = theList;
		// Only state is stored here; nothing on screen changes until NotifyDataSetChanged runs.
		showLoadMore = OtherUtils.NextPagedDataPageAvailable(theList, _refresh, countBeforeRefresh);
	}

	public void NotifyDataSetChanged() {
		ll_loading_more.setVisibility(View.GONE);
		// Exactly one of the button and the message is visible: a true showLoadMore shows the
		// button, a false one shows the message.
		ll_no_more_items.setVisibility(showLoadMore ? View.GONE : View.VISIBLE);
		bt_load_more.setVisibility(showLoadMore ? View.VISIBLE : View.GONE);
		// An empty list reads "No items" and a non-empty one reads "No more items".
		if (OtherUtils.vempty(theList)) {
			tv_no_more_items.setText("No items");
		} else {
			tv_no_more_items.setText("No more items");
		}
	}

	public void RemoveFooter() {
		footerContainer.removeAllViews();
	}

	/**
	 * Update offline indicator from the current connectivity state
	 */
	public void checkOffline() {
		final boolean prevStatus = lastStatus;
		lastStatus = AppGlobal.getInstance().GC.isOnline();

		if (!important) {
			if (llOffline != null) {
				llOffline.setVisibility(View.GONE);
			}
			return;
		}

		// Runs onOnline only on a change from offline to online: false then true runs it, while
		// true then true, or true then false, does not.
		if ((prevStatus == false) && (lastStatus != prevStatus)) {
			// just went on line
			if (onOnline != null) {
				onOnline.run();
			}
		}

		if (llOffline == null) {
			return;
		}

		if (lastStatus == false) {
			llOffline.setVisibility(View.VISIBLE);
		} else {
			llOffline.setVisibility(View.GONE);
		}
	}

	/**
	 * method hideProgress
	 */
	public void hideProgress() {
		ll_loading_more.setVisibility(View.GONE);
		// Shows the button whatever showLoadMore holds; NotifyDataSetChanged picks between the
		// button and the message again.
		bt_load_more.setVisibility(View.VISIBLE);
		ll_no_more_items.setVisibility(View.GONE);
	}

	public void hookUpOfflineChecker() {
		CoreApplication.get().requestService(NetworkService.class).addConnectivityListener(_connectivityListener);
	}

	/**
	 * Set offline state
	 * 
	 * @param _important
	 */
	public void setOfflineCheckerImportant(boolean _important) {
		important = _important;
	}

	/**
	 * method showProgress
	 */
	public void showProgress() {
		// Unlike hideProgress, this also forces the whole footer visible.
		ll_footer_load_more.setVisibility(View.VISIBLE);
		ll_loading_more.setVisibility(View.VISIBLE);
		bt_load_more.setVisibility(View.GONE);
		ll_no_more_items.setVisibility(View.GONE);
	}

	public void unhookOfflineCheker() {
		CoreApplication.get().requestService(NetworkService.class).removeConnectivityListener(_connectivityListener);
	}
}
