/*
 * Drives a screen that lists products, services and kits for adding a line to the currently
 * selected job, keeping its item type, mode and filter text in GlobalController preferences. The
 * constructor restores that state, onRefresh pushes it into the view and calls onFilter, and
 * onFilter runs the database query on a background runnable, copies the job's three tax rates onto
 * the results, then posts the list back to the main thread. Choosing an item stores it on
 * GlobalController and switches to the insert state, while onSaveState writes state back so the
 * next restore and refresh pick it up.
 */
package com.bradetia.IServiceBridge.presenter;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.IServiceBridge.data.entity.Kit;
import com.bradetia.IServiceBridge.data.entity.Product;
import com.bradetia.IServiceBridge.data.entity.Service;
import com.bradetia.IServiceBridge.data.object.EnumSB;
import com.bradetia.IServiceBridge.data.object.KitsDBParam;
import com.bradetia.IServiceBridge.data.object.ProductsDBParam;
import com.bradetia.IServiceBridge.data.object.ServicesDBParam;
import com.bradetia.IServiceBridge.iview.IJobPSListView;
import com.bradetia.IServiceBridge.utils.StringUtilis;
import com.bradetia.servicebridge.logs.SysLog;

import java.util.Vector;

public class JobPSListPresenter implements IJobPSListView.IJobPSListPresenter {

	/**
	 * Filters shorter than this send no query, so "ab" is ignored while "abc" is searched.
	 */
	public static final int MIN_QUERY_LENGTH = 3;

	private IJobPSListView view;
	public GlobalController GC;

	public long jobID = -1;
	/**
	 * In mode 1 the background query overwrites this to match the kind of item actually found.
	 */
	public int itemType; // 1-product, 2-service, 3-kit
	/**
	 * In mode 0 product queries use setFilter, any other value except 1 uses setSerial, and 1
	 * searches every item kind by exact serial.
	 */
	public int itemSelectType; // 1= select, else filter
	/**
	 * Filter string, which was used for last call onFilter
	 * We will not call onFilter second time for the same filter
	 */
	private String filterBefore = "_!@#$!@!@$!";
	/**
	 * Written on the database thread and read on the main thread; in mode 1 it can mix products,
	 * services and kits, and null makes the view show offline.
	 */
	public Vector list;
	 
	/**
	 * State is restored immediately, so GC must already hold the selected job and the saved
	 * preferences.
	 */
	public JobPSListPresenter(IJobPSListView view, GlobalController GC_) {
		this.view = view;
		this.GC = GC_;
		onRestoreState();
	}

	/**
	 * Clears any earlier selection on GC so a stale item is not carried into the insert screen; a
	 * pending closePSList is consumed here and closes the view.
	 */
	public void onRestoreState() {
		jobID = GC.getSelectedJobId();
		itemType = GC.getPrfInteger("VS_JOB_PS_TYPE_INT", EnumSB.JobItemType.ItemProd); //1- product
		itemSelectType = GC.getPrfInteger("VS_JOB_PS_SELECT_TYPE_INT", 0); // 0=edit mode
		GC.selectedPS_Product = null;
		GC.selectedPS_Service = null;
		GC.selectedPS_Kit = null;
		
		if (GC.closePSList){
			GC.closePSList = false;
			view.closeSelf();
		}
	}


	public void onSaveState() {
		GC.putPrfString("VS_JOB_PS_LIST_FILTER", view.getFilter());
		GC.putPrfInteger("VS_JOB_PS_TYPE_INT", itemType);
		GC.putPrfInteger("VS_JOB_PS_SELECT_TYPE_INT", itemSelectType);
		// Resetting this lets the next onFilter query again even if the filter text is unchanged.
		filterBefore = "";
	}

	/**
	 * Null is ignored; otherwise the item is stored, job line id -1 with the new-record flag marks
	 * an insert, and the insert state is shown.
	 */
	public void onProductSelected(Product prod) {
		if (prod == null) return;
		itemType = EnumSB.JobItemType.ItemProd;
		GC.selectedPS_Product = prod;
		GC.putPrfLong("VS_JOB_SELECTED_JOBLINEID", -1);
		GC.putPrfBoolean("VS_JOB_PS_NEW_RECORD", true);
		GC.showState(GlobalController.STATE_JOB_INSERT_PSK);

		// Forces the list to reload when this screen is shown again.
		filterBefore = "";

	}

	/**
	 * Same flow as onProductSelected, for a service.
	 */
	public void onServiceSelected(Service serv) {
		if (serv == null) return;
		itemType = EnumSB.JobItemType.ItemServ;
		GC.selectedPS_Service = serv;
		GC.putPrfLong("VS_JOB_SELECTED_JOBLINEID", -1);
		GC.putPrfBoolean("VS_JOB_PS_NEW_RECORD", true);
		GC.showState(GlobalController.STATE_JOB_INSERT_PSK);

		filterBefore = "";

	}


	/**
	 * Same flow as onProductSelected, for a kit.
	 */
	public void onKitSelected(Kit kit) {
		if (kit == null) return;
		itemType = EnumSB.JobItemType.ItemKit;
		GC.selectedPS_Kit = kit;
		GC.putPrfLong("VS_JOB_SELECTED_JOBLINEID", -1);
		GC.putPrfBoolean("VS_JOB_PS_NEW_RECORD", true);
		GC.showState(GlobalController.STATE_JOB_INSERT_PSK);

		filterBefore = "";

	}


	public void onRefresh() {
		// Does nothing while the list is being closed.
		if (GC.closePSList){
			SysLog.print( "JobPSListPresenter.onRefresh GC.closePSList=true. Just return.");
			return;
		}
		view.setFilter(GC.getPrfString("VS_JOB_PS_LIST_FILTER", ""));
		view.setItemType(itemType, itemSelectType);
		// In mode 1 the saved filter is passed in directly; otherwise onFilter() reads the view
		// text that setFilter just restored.
		if (itemSelectType != 1)
			onFilter();
		else
			onFilter(GC.getPrfString("VS_JOB_PS_LIST_FILTER", ""));
	}

	/**
	 * Outside mode 1 the empty argument is replaced by the view's text; in mode 1 it stops at the
	 * empty check without querying.
	 */
	public void onFilter(){
		onFilter("");
	}

	public void onFilter(String filter_){
		// Only 0 closes the screen; the initial -1 passes this check.
		if (jobID == 0) {
			view.closeSelf();
			SysLog.print("JobPSListPresenter: jobID==0. Job not specified!");
			return;
		}
		
		// Outside mode 1 the old list is cleared before any validation, so a too-short filter
		// leaves the list empty.
		if (itemSelectType != 1) {
			view.setList(null, "");
			view.hideProgress();
		}
		
		// A scanned code starting with "00" loses one leading zero, e.g. "00123" becomes "0123".
		if (itemSelectType == 1 && filter_.startsWith("00")) {
			filter_ = filter_.substring(1); // exact serial is scanned
		}
		if (itemSelectType != 1) {
			filter_ = view.getFilter();
		}
		// Final copy so the anonymous runnables can capture it.
		final String filter__ = filter_;

		if (StringUtilis.strIsEmpty(filter__))
			return;

		if (filter__.length() < MIN_QUERY_LENGTH)
			return;
		
		if (GC.closePSList){
			SysLog.print( "JobPSListPresenter.onFilter GC.closePSList=true. Just return.");
			return;
		}
		
		// Outside mode 1 an unchanged filter is skipped; mode 1 always queries so the same code
		// can be scanned twice.
		if (itemSelectType != 1 && StringUtilis.strEqual(filter__, filterBefore)) {
			SysLog.print( "JobPSListPresenter.onFilter the same filter. ignore");
			return;
		}
		filterBefore = filter__;
		
		view.showProgress();

		// All database work runs in this runnable; the view is touched only through
		// postMainRunnable at the end.
		GC.getAppController().postDBRunnable(new Runnable() {
			public void run() {
				final Job job = GC.findJob(jobID);

				// Looks up the exact serial in products, then services, then kits, and the first
				// non-empty result sets itemType; if all are empty, a substring search over all
				// three kinds follows.
				if(itemSelectType == 1){ //select exact serial number first
					ProductsDBParam paramproducts = new ProductsDBParam();
					paramproducts.setExactSerial(filter__);
					final Vector products = GC.getDBHelper().getProductsFromDB(paramproducts, false);
					list = products;

					if(list != null && list.isEmpty()){
						SysLog.print("Exact product serial not found");

						ServicesDBParam paramservices = new ServicesDBParam();
						paramservices.setExactSerial(filter__);
						final Vector services = GC.getDBHelper().getServicesFromDB(paramservices, false);
						list = services;
						if(list != null && list.isEmpty()){
							SysLog.print("Exact service serial not found");

							KitsDBParam paramKit = new KitsDBParam();
							paramKit.setExactSerial(filter__);
							final Vector kits = GC.getDBHelper().getKitsFromDB(paramKit, false,"OnFilter:"+filter__);
							list = kits;
							if(list != null && list.size() > 0 )	itemType = EnumSB.JobItemType.ItemKit;
						}else if (list != null){
							itemType = EnumSB.JobItemType.ItemServ;
						}
						if(list != null && list.isEmpty()){
							SysLog.print("Exact service serial not found");
						}

					} else if (list != null){
						itemType = EnumSB.JobItemType.ItemProd;
					}

					// Products, services and kits matching the filter are appended into one list,
					// products first.
					if(list != null && list.isEmpty()){
						ProductsDBParam paramproducts_ = new ProductsDBParam();
						paramproducts_.setOrderBy(Product.col_itemName.name);
						paramproducts_.setFilter(filter__);
						paramproducts_.setOrderBy(Product.col_serialNumber.name);
						final Vector products_ = GC.getDBHelper().getProductsFromDB(paramproducts_, true);
						list = products_;

						ServicesDBParam paramservices_ = new ServicesDBParam();
						paramservices_.setOrderBy(Service.col_itemName.name);
						paramservices_.setFilter(filter__);
						paramservices_.setOrderBy(Service.col_serialNumber.name);
						final Vector services_ = GC.getDBHelper().getServicesFromDB(paramservices_, true);
						if (list != null && services_ != null) list.addAll(services_);

						KitsDBParam paramKit_ = new KitsDBParam();
						paramKit_.setOrderBy(Kit.col_KitName.name);
						paramKit_.setFilter(filter__);
						paramKit_.setOrderBy(Kit.col_KitNumber.name);
						final Vector kits = GC.getDBHelper().getKitsFromDB(paramKit_,true,"OnFilter:"+filter__);
						if (list != null && kits != null) list.addAll(kits);
					}

					// itemType ends up as the kind of the last element, and product and service
					// rows receive the job's tax rates.
					if (list != null) for (Object o: list) {
						if (o instanceof Product) {
							itemType = EnumSB.JobItemType.ItemProd;
							((Product)o)._taxRate1 = job.getTaxRate1();
							((Product)o)._taxRate2 = job.getTaxRate2();
							((Product)o)._taxRate3 = job.getTaxRate3();
						}
						if(o instanceof Service){
							itemType = EnumSB.JobItemType.ItemServ;
							((Service)o)._taxRate1 = job.getTaxRate1();
							((Service)o)._taxRate2 = job.getTaxRate2();
							((Service)o)._taxRate3 = job.getTaxRate3();
						}
						if(o instanceof Kit){
							itemType = EnumSB.JobItemType.ItemKit;
						}
					}

				}else {

					// Only the kind chosen by itemType is queried in this branch.
					if (itemType == EnumSB.JobItemType.ItemProd) {
						ProductsDBParam param = new ProductsDBParam();
						param.setOrderBy(Product.col_itemName.name);
						if (itemSelectType == 0)
							param.setFilter(filter__); // edit mode ON
						else
							param.setSerial(filter__); // select mode

						list = GC.getDBHelper().getProductsFromDB(param, true);

						// A failure while copying tax rates, such as a null list, is logged and
						// the list is still shown unchanged.
						try {
							if (job != null) {
								for (int i = 0; i < list.size(); i++) {
									((Product) list.elementAt(i))._taxRate1 = job.getTaxRate1();
									((Product) list.elementAt(i))._taxRate2 = job.getTaxRate2();
									((Product) list.elementAt(i))._taxRate3 = job.getTaxRate3();
								}
							}
						} catch (Exception ex) {
							SysLog.print("JobPSListPresenter. fill taxRates. products. Error: " + ex.getMessage());
						}
					}
					if (itemType == EnumSB.JobItemType.ItemServ) {
						ServicesDBParam param = new ServicesDBParam();
						param.setOrderBy(Service.col_itemName.name);
						param.setFilter(filter__);
						list = GC.getDBHelper().getServicesFromDB(param, true);

						try {
							if (job != null) {
								for (int i = 0; i < list.size(); i++) {
									((Service) list.elementAt(i))._taxRate1 = job.getTaxRate1();
									((Service) list.elementAt(i))._taxRate2 = job.getTaxRate2();
									((Service) list.elementAt(i))._taxRate3 = job.getTaxRate3();
								}
							}
						} catch (Exception ex) {
							SysLog.print("JobPSListPresenter. fill taxRates. services. Error: " + ex.getMessage());
						}
					}
					if (itemType == EnumSB.JobItemType.ItemKit) {
						KitsDBParam param = new KitsDBParam();
						param.setOrderBy(Kit.col_KitName.name);
						param.setFilter(filter__);
						list = GC.getDBHelper().getKitsFromDB(param, true," OnFilter:"+filter__);

						// Tax rates go onto each kit's member products and services, each loop in
						// its own try so a failure in one still lets the other run.
						try {
							if (job != null) {
								for (int i = 0; i < list.size(); i++) {
									Kit kit = (Kit) list.elementAt(i);

									try {
										for (int j = 0; j < kit.KitProducts.size(); j++) {
											((Product) kit.KitProducts.elementAt(j))._taxRate1 = job.getTaxRate1();
											((Product) kit.KitProducts.elementAt(j))._taxRate2 = job.getTaxRate2();
											((Product) kit.KitProducts.elementAt(j))._taxRate3 = job.getTaxRate3();
										}
									} catch (Exception ex) {
										SysLog.print("JobPSListPresenter. fill taxRates. kit products. Error: " + ex.getMessage());
									}

									try {
										for (int j = 0; j < kit.KitServices.size(); j++) {
											((Service) kit.KitServices.elementAt(j))._taxRate1 = job.getTaxRate1();
											((Service) kit.KitServices.elementAt(j))._taxRate2 = job.getTaxRate2();
											((Service) kit.KitServices.elementAt(j))._taxRate3 = job.getTaxRate3();
										}
									} catch (Exception ex) {
										SysLog.print("JobPSListPresenter. fill taxRates. kit services. Error: " + ex.getMessage());
									}
								}
							}
						} catch (Exception ex) {
							SysLog.print("JobPSListPresenter. fill taxRates. kits. Error: " + ex.getMessage());
						}
					}

				}//else

				// Hands the result to the main thread, where the view is updated.
				GC.getAppController().postMainRunnable(new Runnable() {
					public void run() {
						view.hideProgress();
						view.setList(list, filter__);

						// A null list is treated as the database being unreachable.
						if (list == null) {
							view.showOffline(true);
						} else {
							view.showOffline(false);
						}
					}
				});
			}
		});
	}

}
