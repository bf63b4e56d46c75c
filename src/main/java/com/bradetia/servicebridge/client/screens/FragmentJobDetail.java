/*
 * Shows one job's product and service lines, money totals, sync and offline banners and
 * tax-calculation choice, and hands user actions to a JobDetailPresenter. onCreate builds the
 * shared progress dialog and the presenter. onCreateView inflates the layout and binds views
 * through initAndSetUI. onViewCreated wires the child JobPartListFragment. setJobData then fills
 * totals and the line list from a Job. The list is pushed to the child only after
 * showCapturePaymentAndPricesVisibility has set the price flags. The connectivity listener is live
 * only between onResume and onPause.
 */
package com.bradetia.servicebridge.client.screens;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.IServiceBridge.data.entity.JobLine;
import com.bradetia.IServiceBridge.data.entity.KitInstance;
import com.bradetia.IServiceBridge.iview.IJobDetailView;
import com.bradetia.IServiceBridge.presenter.JobDetailPresenter;
import com.bradetia.IServiceBridge.presenter.JobPresenter;
import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.core.applciation.ServiceRequestResult;
import com.bradetia.core.network.NetworkService;
import com.bradetia.sb.helpers.WidgetHelper;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.client.CFUtils;
import com.bradetia.servicebridge.devicesetting.DeviceSettingService;
import com.bradetia.servicebridge.estimatestatusschema.EstimateStatusSchemaHelper;
import com.bradetia.servicebridge.jobpart.JobPartListFragment;
import com.bradetia.servicebridge.jobpart.JobPartListFragmentViewModel;
import com.bradetia.servicebridge.logs.SysLog;
import com.bradetia.servicebridge.payment.PaymentActivity;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class FragmentJobDetail extends FragmentJob implements IJobDetailView {
	/**
	 * Drives both the totals block visibility and the price flag passed to the child list in its
	 * UiOptions.
	 */
	public boolean PricesVisible = false;
	public ProgressDialog dlg;
	public TextView tvSub;
	public TextView tvTax;
	public TextView tvTot;
	public TextView tvThird;
	public TextView tvThirdTitle;
	public TextView tvPaymentsTotal;
	public TextView tvBalanceDue;
	public View _bottomLayout;
	/**
	 * refreshList does nothing until showCapturePaymentAndPricesVisibility sets this, so the list
	 * is never rendered with the default price flag.
	 */
	private boolean _priceVisibilitySet = false;

	public JobPartListFragment _jobPartListFragment;
	/**
	 * The online flag is ignored because checkOffline re-reads state itself; the call is posted
	 * through postMainRunnable because checkOffline changes view visibility.
	 */
	private final NetworkService.ConnectivityListener _connectivityListener = new NetworkService.ConnectivityListener() {
		@Override
		public void onConnectivityChange(boolean online) {
			GC.getAppController().postMainRunnable(() -> checkOffline());
		}
	};
	public Job myJob;
	/**
	 * Forwards the selected row id, not its position, to the presenter; setJobData detaches this
	 * listener while it selects an item in code.
	 */
	private AdapterView.OnItemSelectedListener _taxCalculationChangeListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			presenter.onTaxCalculationTypeChange((int)id);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			// Do nothing
		}
	};
	public JobDetailPresenter presenter;

	public Button bt_collect;
	public boolean CaptureVisible = false;
	public Button _doneReorderingButton;
	public View _moreButton;
	public Spinner spTaxCalculationType;
	public View llTaxCalculationType;
	public LinearLayout llSync, llOffline;
	public LinearLayout ll_TOTALS;

	public FragmentJobDetail() {
	}
	/**
	 * Both banners start hidden and stay hidden unless the job has dirty details and is either not
	 * created or already submitted. The two checks below are complements, so a qualifying job
	 * shows exactly one banner. For example, a submitted job with 3 dirty details, while
	 * GC.isOnlineNoErrors() and GC.isBGRunning() both return false, shows the offline banner.
	 */
	private void checkOffline() {
		llOffline.setVisibility(View.GONE);
		llSync.setVisibility(View.GONE);
		if (!(myJob != null && myJob.getDirty_dets() > 0 && (!myJob.isCreated() || myJob.isSubmited())))
			return;
		if (!AppGlobal.getInstance().GC.isOnlineNoErrors() && !AppGlobal.getInstance().GC.isBGRunning())
			llOffline.setVisibility(View.VISIBLE);
		if (AppGlobal.getInstance().GC.isOnlineNoErrors() || AppGlobal.getInstance().GC.isBGRunning())
			llSync.setVisibility(View.VISIBLE);
	}

	private void onDoneReorderingClicked(View v) {
		turnOffReorderingMode();
	}

	private void onMoreButtonClicked(View v) {
		showMoreMenu();
	}
	/**
	 * Counts programmatic spinner selections still awaiting their posted runnable; the listener is
	 * re-attached only when this falls back to zero.
	 */
	private int _noSideEffectChangeInProgress;

	/**
	 * The which values follow the item order in showMoreMenu, so the two must change together. A
	 * null presenter is rebuilt first so the switch never calls through null.
	 */
	private void onMoreMenuItemSelected(DialogInterface d, int which) {
		if (presenter == null) {
			SysLog.print("FragmentJobDetail=> presenter is null. Initialize onContextItemSelected.", false, true);
			initializePresenterAndGetJob();
		}
		switch (which) {
			case 0:
				presenter.onGotoProducts();
				break;
			case 1:
				presenter.onGotoServices();
				break;
			case 2:
				presenter.onGotoKits();
				break;
			case 3:
				presenter.onGotoScan();
				break;
            case 4:
				// Reorder is a no-op when no child list fragment was found.
				if (_jobPartListFragment != null) {
					_jobPartListFragment.setReorderModeOn(true);
				}
				break;
		}
	}

	/**
	 * Requires myJob to be set, since its job ID is passed along with the lines; setJobData
	 * assigns myJob before calling this.
	 */
	private void refreshList(Vector<JobLine> theList, Vector<KitInstance> theKIList, boolean showTax) {
		if (_jobPartListFragment == null || !_priceVisibilitySet) {
			return;
		}
		_jobPartListFragment.setJobParts(myJob.getJobID(), theList, theKIList, new JobPartListFragmentViewModel.UiOptions(showTax, PricesVisible));
	}

	private void showMoreMenu() {
		new MaterialAlertDialogBuilder(requireActivity())
				.setTitle("Select Action")
				.setNegativeButton("Cancel", null)
				.setItems(
						new String[] {
								"Add New Product",
								"Add New Service",
								"Add New Bundle",
								"Scan Barcode",
								"Reorder",
						},
						this::onMoreMenuItemSelected
				)
				.show();
	}

	private void turnOffReorderingMode() {
		if (_jobPartListFragment == null) {
			return;
		}
		_jobPartListFragment.setReorderModeOn(false);
	}

	private void updateBottomVisibility() {
		// The bottom strip is hidden only when totals, tax type and collect button are all not
		// visible; any one of them visible keeps it shown.
		boolean shouldHide = (ll_TOTALS.getVisibility() != View.VISIBLE)
				&& (llTaxCalculationType.getVisibility() != View.VISIBLE)
				&& (bt_collect.getVisibility() != View.VISIBLE);
		_bottomLayout.setVisibility((!shouldHide) ? View.VISIBLE : View.GONE);
	}

	private void updateReorderActions() {
		// The LiveData value can be null before it is first set, so null counts as reordering off,
		// the same as a missing child fragment.
		Boolean reorderingEnabled = (_jobPartListFragment == null) ? Boolean.FALSE : _jobPartListFragment.getLiveReorderingModeEnabled().getValue();
		// While editable, Done and More swap with reordering mode; a non-editable job shows
		// neither.
		if (jobEditable) {
			if ((reorderingEnabled != null) && (reorderingEnabled)) {
				_doneReorderingButton.setVisibility(View.VISIBLE);
				_moreButton.setVisibility(View.GONE);
			} else {
				_doneReorderingButton.setVisibility(View.GONE);
				_moreButton.setVisibility(View.VISIBLE);
			}
		} else {
			_doneReorderingButton.setVisibility(View.GONE);
			_moreButton.setVisibility(View.GONE);
		}
		AppGlobal.getInstance().refreshTabletJobBars();
	}

	/**
	 * Deletion needs both an editable job and the CAN_DELETE_PS preference, which defaults to
	 * false when absent.
	 */
	public boolean allowDelete() {
		return jobEditable && AppGlobal.getInstance().GC.getPrfBoolean("CAN_DELETE_PS", false);
	}

    /**
     * The dialog cannot be dismissed by back or outside touch, so the user must pick Delete or
     * Keep; only Delete reaches the presenter with the line ID.
     */
    public void confirmPSDelete(final long lineID) {
		if (getActivity() == null)
			return;
      new AlertDialog.Builder(getActivity()).setMessage(getString(R.string.str_confirm_delete_prod_serv)).setTitle("Please confirm").setCancelable(false).setPositiveButton(getString(R.string.dlg_delete), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
                presenter.onConfirmedPSDelete(lineID);
			}
        }).setNegativeButton("Keep", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        }).show();
    }

    public void hidePSDeleteProgress() {
		if(dlg!=null)
			dlg.dismiss();
    }

	public void initAndSetUI() {
		// Every view used by resetUI and setJobData is bound here, before super.initAndSetUI and
		// the final resetUI call.
		_bottomLayout = findViewById(R.id.job_detail_fragment_bottom_layout);

		tvSub= (TextView)findViewById(R.id.tv_job_d_sub);
		tvTax=(TextView)findViewById(R.id.tv_job_d_tax);
		tvTot=(TextView)findViewById(R.id.tv_job_d_tot);
		tvThird=(TextView)findViewById(R.id.tv_job_d_third);
		tvThirdTitle=(TextView)findViewById(R.id.tv_job_d_third_title);
		tvPaymentsTotal=(TextView)findViewById(R.id.tv_job_d_payments_total);
		tvBalanceDue=(TextView)findViewById(R.id.tv_job_d_blance_due);

		// Payments and balance rows, with their titles, exist only for the SB360 backend;
		// setJobData fills them under the same check.
		if(!GC.IsBackendSB360()){
			tvPaymentsTotal.setVisibility(View.GONE);
			tvBalanceDue.setVisibility(View.GONE);
			findViewById(R.id.tv_job_d_payments_title).setVisibility(View.GONE);
			findViewById(R.id.tv_job_d_balance_due_title).setVisibility(View.GONE);
		}

		llOffline = (LinearLayout) findViewById(R.id.ll_offline);
		llOffline.setVisibility(View.GONE);
		llSync = (LinearLayout) findViewById(R.id.ll_sync);
		llSync.setVisibility(View.GONE);

		bt_collect = (Button)findViewById(R.id.bt_job_detail_collect);
		bt_collect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), PaymentActivity.class);
				getActivity().startActivity(intent);
			}
		});
		bt_collect.setVisibility(CaptureVisible ? View.VISIBLE : View.GONE);
		// The help guide hides the collect button whatever CaptureVisible says; setJobData and
		// showCapturePaymentAndPricesVisibility repeat this override.
		if(GC.HelpGuideEnabled())
			bt_collect.setVisibility(View.GONE);
		_doneReorderingButton = (Button) findViewById(R.id.bt_job_top_action);
		_doneReorderingButton.setText("Done");
		_doneReorderingButton.setOnClickListener(this::onDoneReorderingClicked);
		// Lets code outside this fragment end reordering and open the action menu through
		// AppGlobal.
		AppGlobal.getInstance().setDetailsDoneAction(this::turnOffReorderingMode);

		_moreButton = findViewById(R.id.bt_job_top_more);
		_moreButton.setOnClickListener(this::onMoreButtonClicked);
		AppGlobal.getInstance().setDetailsMoreAction(this::showMoreMenu);

		ll_TOTALS = (LinearLayout)findViewById(R.id.ll_job_totals);
		ll_TOTALS.setVisibility(PricesVisible ? View.VISIBLE : View.GONE);

		super.initAndSetUI();

		spTaxCalculationType = (Spinner) findViewById(R.id.job_details_tax_calculation_type_spinner);
		llTaxCalculationType = findViewById(R.id.job_details_tax_calculation_type);
		// The service arrives through a callback that only ever shows the tax-type row, for tax
		// model 1; it never hides it.
		CoreApplication.get().requestService(DeviceSettingService.class, new ServiceRequestResult<DeviceSettingService>() {
			@Override
			public void onServiceReady(DeviceSettingService deviceSettingService) {
				if(deviceSettingService.getTaxModelType() == 1) {
					llTaxCalculationType.setVisibility(View.VISIBLE);
				}
			}
		});
		updateBottomVisibility();
		resetUI();
	}

	@Override
	public void initializePresenter() {
		presenter = new JobDetailPresenter(this, AppGlobal.getInstance().GC);
		super.setPresenter(presenter);
	}

	public boolean isDoneActionVisible() {
		return (_doneReorderingButton.getVisibility() == View.VISIBLE);
	}

	public boolean isMoreActionVisible() {
		return (_moreButton.getVisibility() == View.VISIBLE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// One non-cancelable spinner dialog is built per fragment instance and shared by
		// showPSDeleteProgress and hidePSDeleteProgress.
		dlg=new ProgressDialog(getActivity());
		dlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dlg.setMessage(getString(R.string.str_wait_saving));
		dlg.setIndeterminate(true);
		dlg.setCancelable(false);
		// The presenter exists before any view is created, so view callbacks can rely on it.
		initializePresenter();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflates with the inherited theInflater and theContainer, not the parameters; a null
		// result closes the fragment and yields no view.
		thisFragmentView = theInflater.inflate(R.layout.job_detail, theContainer, false);
		if (thisFragmentView == null) {
			closeSelf();
			return null;
		}
		initAndSetUI();
		return thisFragmentView;
	}

	@Override
	public void onPause() {
		NetworkService ns = CoreApplication.get().requestService(NetworkService.class);
		ns.removeConnectivityListener(_connectivityListener);
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		NetworkService ns = CoreApplication.get().requestService(NetworkService.class);
		// Registered here and removed in onPause, so banner updates from connectivity changes
		// happen only while resumed.
		ns.addConnectivityListener(_connectivityListener);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// If the container holds no JobPartListFragment, no listeners are wired and refreshList
		// and reordering stay no-ops.
		Fragment fragment = getChildFragmentManager().findFragmentById(R.id.job_detail_fragment_job_part_list_fragment_spot);
		if (fragment instanceof JobPartListFragment) {
			_jobPartListFragment = (JobPartListFragment) fragment;
			_jobPartListFragment.setListener(new JobPartListFragment.Listener() {
				@Override
				public void onJobPartClicked(long lineId, boolean isKit) {
					// A plain tap opens the line for editing only when the job is editable.
					if (jobEditable) {
						presenter.onPSSelected(lineId);
					}
				}

				@Override
				public void onJobPartLongClicked(long lineId, boolean isInvoicedOrPaid, boolean isKit) {
					// Invoiced or paid lines offer neither edit nor delete.
					boolean canEdit = jobEditable && !isInvoicedOrPaid;
					boolean canDelete = allowDelete() && !isInvoicedOrPaid;
					// Names and callbacks are filled in step, so the dialog's which index selects
					// the matching callback. For example, an editable job without delete
					// permission has only Edit at index 0, and no dialog opens when both lists are
					// empty.
					List<String> optionNames = new ArrayList<>();
					List<Runnable> optionCallbacks = new ArrayList<>();

					if (canEdit) {
						optionNames.add(getString(R.string.str_edit));
						optionCallbacks.add(() -> presenter.onPSSelected(lineId));
					}

					if (canDelete) {
						optionNames.add(getString(R.string.str_delete));
						optionCallbacks.add(() -> presenter.onWantsDeletePS(lineId));
					}

					if (!optionNames.isEmpty()) {
						new AlertDialog.Builder(getActivity())
								.setTitle(R.string.str_select_action)
								.setItems(optionNames.toArray(new String[]{}), (di, which) -> {
									optionCallbacks.get(which).run();
									di.dismiss();
								})
								.setNegativeButton("Cancel", null)
								.show();
					}
				}
			});

			// Observed with the view lifecycle owner, so the observer is dropped when the view is
			// destroyed and Done/More follow each mode change.
			_jobPartListFragment.getLiveReorderingModeEnabled().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
				@Override
				public void onChanged(Boolean reorderingModeEnabled) {
					updateReorderActions();
				}
			});
		}
	}

	@Override
	public void resetUI() {
		super.resetUI();
		tvSub.setText("");
		tvTax.setText("");
		tvTot.setText("");
		tvThird.setText("");
		tvPaymentsTotal.setText("");
		tvBalanceDue.setText("");
		checkOffline();
	}
	
	public void setJobData(Job job) {
		// Calls that arrive before the fragment is started are dropped, and a null job closes the
		// fragment.
		if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
			return;
		}
		if (job == null) {
			closeSelf();
			return;
		}

		super.setJobData(job);

		myJob=job;
		checkOffline();

		// Collect shows only when capture is allowed and the job did not come from a new job.
		bt_collect.setVisibility(!fromNewJobCame&&CaptureVisible?View.VISIBLE:View.GONE);
		if(GC.HelpGuideEnabled())
			bt_collect.setVisibility(View.GONE);

		tvSub.setText(CFUtils.fClientMoney(job.getSubTotal()));
		tvTax.setText(CFUtils.fClientMoney(job.getTaxes()));
		tvTot.setText(CFUtils.fClientMoney(job.getGrandTotal()));
		tvThird.setText(CFUtils.fClientMoney(job.getThirdPartyTotal()));
		if(GC.IsBackendSB360()) {
			double paymentsTotal = job.getPaymentsTotal();
			tvPaymentsTotal.setText(CFUtils.fClientMoney(paymentsTotal));
			// Balance due is the grand total minus payments, for example 120.00 - 50.00 = 70.00.
			tvBalanceDue.setText(CFUtils.fClientMoney(job.getGrandTotal()-paymentsTotal));
		}
		// Vector.clone gives shallow copies, so the child list receives its own Vectors; missing
		// collections become empty ones.
		Vector<JobLine> theJLI = job.JobLineItems == null ? new Vector<>() : (Vector<JobLine>) job.JobLineItems.clone();
		Vector<KitInstance> theKIL = job.KitInstances == null ? new Vector<>() : (Vector<KitInstance>) job.KitInstances.clone();
		// Itemized taxes show only under tax model 1 and when the job's tax calculation type is
		// not 2.
		boolean showItemizedTaxes = CoreApplication.get().requestService(DeviceSettingService.class).getTaxModelType() == 1 &&
				job.getTaxCalculationType() != 2;
		refreshList(theJLI, theKIL, showItemizedTaxes);

		// Only jobs with a negative ID that are not submitted allow changing the tax type.
		boolean shouldTaxChangeBeEnabled = job.getJobID() < 0 && !job.isSubmited();
		// The spinner is disabled and its listener removed before the selection is set in code, so
		// the change does not reach the presenter. The posted runnable restores the listener only
		// when the counter returns to zero. With two rapid setJobData calls the counter goes 2,
		// then 1 with nothing restored, then 0, restoring with the later call's enabled state.
		++_noSideEffectChangeInProgress;
		spTaxCalculationType.setEnabled(false);
		spTaxCalculationType.setOnItemSelectedListener(null);
		WidgetHelper.selectSpinnerItemById(spTaxCalculationType, job.getTaxCalculationType());
		spTaxCalculationType.post(new Runnable() {
			@Override
			public void run() {
				--_noSideEffectChangeInProgress;
				if (_noSideEffectChangeInProgress == 0) {
					spTaxCalculationType.setOnItemSelectedListener(_taxCalculationChangeListener);
					spTaxCalculationType.setEnabled(shouldTaxChangeBeEnabled);
				}
			}
		});
		// Runs once per resume. At step 70, dismissing the first message records step 80 and shows
		// a second message whose dismissal records 85, using myJob's ID at click time.
		if (GC.HelpGuideEnabled() && FirstTimeAfterResume) {
			FirstTimeAfterResume = false;
			if (job.getLastHelpGuideStep() == 70) {
				BaseScreen.showHelpGuideMessage(getActivity(), "Enter quantities of products and services used.", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						GC.getDBHelper().updateJobLastHelpGuideStep(myJob.getJobID(), 80);
						BaseScreen.showHelpGuideMessage(getActivity(), "If a service or a product was not used make sure to set the quantity to 0 (zero).", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								GC.getDBHelper().updateJobLastHelpGuideStep(myJob.getJobID(), 85);
							}
						});
					}
				});
			}
		}


		// Only for saved, unsubmitted SB360 estimates with a positive ID reached from a new job.
		// Parts editability comes from the status schema, and setJobEditable's collect enablement
		// is then overridden by the payments rule, so this order matters.
		if ((job.isEstimate()) && (job.getJobID() > 0) && GC.IsBackendSB360()) {
			boolean fromNewJob = JobPresenter.FromNewJobCame(GC);
			if (fromNewJob && !job.notSavedYet && !job.isSubmited()) {
				setJobEditable(EstimateStatusSchemaHelper.isEstimatePartsEditable(job));
				boolean isEstimatePaymentsEditable = EstimateStatusSchemaHelper.isEstimatePaymentsEditable(job);
				if (bt_collect != null) {
					bt_collect.setEnabled(isEstimatePaymentsEditable);
				}
			}
		}
		updateBottomVisibility();
	}

	@Override
	public void setJobEditable(boolean value) {
		super.setJobEditable(value);
		// The null check covers calls made before initAndSetUI has bound the button.
		updateReorderActions();
		if (bt_collect != null) {
			bt_collect.setEnabled(jobEditable);
		}
	}

	public void showCapturePaymentAndPricesVisibility(boolean bCaptureVisible, boolean bPricesVisible)
	{
		// The flags are stored so initAndSetUI applies them if the view is not built yet. Setting
		// _priceVisibilitySet unlocks refreshList, but the list is not refreshed here.
		CaptureVisible=bCaptureVisible;
		PricesVisible=bPricesVisible;
		_priceVisibilitySet = true;
		if(bt_collect!=null) {
			bt_collect.setVisibility(bCaptureVisible ? View.VISIBLE : View.GONE);
			if(GC.HelpGuideEnabled())
				bt_collect.setVisibility(View.GONE);
		}
		if(ll_TOTALS!=null)
			ll_TOTALS.setVisibility(PricesVisible ? View.VISIBLE : View.GONE);
		updateBottomVisibility();
	}

	public void showOffline()	{
		if (getActivity() == null) {
			return;
		}
		android.app.AlertDialog ad=new android.app.AlertDialog.Builder(getActivity()).create();
		ad.setButton(getString(R.string.dlg_ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		ad.setMessage("Working offline");
		ad.setMessage(getString(R.string.str_ps_refresh_offline));
		ad.show();
	}
		
	public void showPSDeleteProgress() {
		if(dlg!=null)
			dlg.show();
	}

	public void showThirdPartyTotal(boolean show) {
		// The amount and its title are toggled together.
		tvThird.setVisibility(show ? View.VISIBLE : View.GONE);
		tvThirdTitle.setVisibility(show ? View.VISIBLE : View.GONE);
	}

}
