/*
 * Drives the job detail screen. gotoJob loads the job, decides whether third-party totals, capture
 * payment and prices are shown, and sets each line's displayPrice before handing the job to the
 * view. Navigation methods store selection settings in preferences and then switch
 * GlobalController state. Deleting a line or kit instance finds it on the calling thread, stores
 * it in the line or kitInstance field, removes it on the database queue and refreshes on the main
 * thread. onTaxCalculationTypeChange converts product and service line prices and tax codes
 * between the three tax calculation types.
 */
package com.bradetia.IServiceBridge.presenter;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.data.entity.JobLine;
import com.bradetia.IServiceBridge.data.entity.KitInstance;
import com.bradetia.IServiceBridge.data.entity.Product;
import com.bradetia.IServiceBridge.data.entity.Service;
import com.bradetia.IServiceBridge.data.object.EnumSB;
import com.bradetia.IServiceBridge.iview.IJobDetailView;
import com.bradetia.servicebridge.logs.SysLog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Vector;

public class JobDetailPresenter extends JobPresenter implements IJobDetailView.IJobDetailPresenter {

	public IJobDetailView view;
	/**
	 * Set by onConfirmedPSDelete to the job line whose id matched, or null when none did.
	 */
	public JobLine line;
	/**
	 * Set by onConfirmedPSDelete only when no job line matched and a kit instance id did.
	 */
	public KitInstance kitInstance;

	public JobDetailPresenter(IJobDetailView view, GlobalController GC){
		super(GC, view, JOB_DETAIL);
		this.view=view;
	}

	// READ data
	/** goto req job
	 * 
	 */
	@Override
	public boolean gotoJob() {

		// On a failed load the view is not updated and false is returned.
		if (!super.gotoJob(false)) {
		  
		  SysLog.print(">>>>>>>>>>>>>>>>>>> JobDetailPresenter. gotoJob returned false!");
		  return false;
		}
		
		float jobTPR = theJob.getTPR();

		boolean allJoblineTPR100 = theJob.IsAllLinesTTBShare100();

		// Worked cases: jobTPR 0 hides; jobTPR 100 with HIDE_TPB hides; jobTPR 50 with every line
		// at share 100 and SplitBillingEnabled hides; jobTPR 50 otherwise shows.
		boolean hideTPB = false;
		if (jobTPR==0 
				|| (jobTPR==100 && GC.getPrfBoolean("HIDE_TPB", false))
        || (allJoblineTPR100 && GC.getPrfBoolean("SplitBillingEnabled", false))) {
			hideTPB = true;
		}
    SysLog.print("HideTPB=" + hideTPB + " [Reason: (jobTPR==0:" + (jobTPR==0) + ")" +
                 " || (jobTPR==100 && HideThirdPartyResponsibility:" + (jobTPR==100 && GC.getPrfBoolean("HIDE_TPB", false)) + ")" +
                 " || (allJoblineTPR100 && SplitBillingEnabled:" + (allJoblineTPR100 && GC.getPrfBoolean("SplitBillingEnabled", false)) + ")" +
                 " / jobTPR=" + jobTPR + " allJoblineTPR100="+allJoblineTPR100+" HideThirdPartyResponsibility=" + GC.getPrfBoolean("HIDE_TPB", false) + " SplitBillingEnabled="+GC.getPrfBoolean("SplitBillingEnabled", false)+"]");
		
		view.showThirdPartyTotal(!hideTPB);
		// Capture payment needs both HIDE_CAPTURE_PAYMENT and HIDE_PRICES off, prices only
		// HIDE_PRICES off. Both also need the job not to be a TPB payer or
		// HidePricesAndPaymentForTPBCustomer to be false.
		view.showCapturePaymentAndPricesVisibility(!GC.getPrfBoolean("HIDE_CAPTURE_PAYMENT", false) && !GC.getPrfBoolean("HIDE_PRICES", false) && (!theJob.isTPBPayer() || !GC.HidePricesAndPaymentForTPBCustomer()),
        !GC.getPrfBoolean("HIDE_PRICES", false) && (!theJob.isTPBPayer() || !GC.HidePricesAndPaymentForTPBCustomer()));

		// display price
		boolean LineComplementTPR100 = jobTPR==100 && GC.getPrfBoolean("HIDE_TPB", false);
		// displayPrice is 0.0 when the whole job is TPR 100 with HIDE_TPB on, or when split
		// billing is on and the line's TPB share is at least 100. Otherwise it copies getPrice;
		// the stored price itself is never changed here.
		for (int i=0;i<theJob.JobLineItems.size();i++) {
			JobLine line = theJob.JobLineItems.elementAt(i);
			boolean TTBShare100 = GC.getPrfBoolean("SplitBillingEnabled", false) && line.GetLineTPBShare() >= 100.0;
			if (LineComplementTPR100 || TTBShare100)
        line.displayPrice = new Double(0.0);
			else
        line.displayPrice = line.getPrice();
		}

    // Called after every displayPrice is set, so the view sees the adjusted values.
    view.setJobData(theJob);
		
		return true;
	};

	// touch processing

	private void onGotoPS(int psType, int mode) {
		// Stores item type, select mode and an empty filter before switching state, so the
		// selection screen opens with these values.
		GC.closePSList = false;
		GC.putPrfInteger("VS_JOB_PS_TYPE_INT", psType);
		GC.putPrfInteger("VS_JOB_PS_SELECT_TYPE_INT", mode);
		GC.putPrfString("VS_JOB_PS_LIST_FILTER","");
		GC.showState(GlobalController.STATE_JOB_SELECT_PS);
	}

	@Override
	public void onGotoProducts() {
		onGotoPS(EnumSB.JobItemType.ItemProd, 0);
	}

	@Override
	public void onWantsDeletePS(long lineId) {
		// Only asks for confirmation when the CAN_DELETE_PS preference is on.
		if (!GC.getPrfBoolean("CAN_DELETE_PS", false)) return;
		view.confirmPSDelete(lineId);
	}

	@Override
	public void onConfirmedPSDelete(final long lineId) {
		if (theJob==null) return;
		if (theJob.JobLineItems==null) return;     // никаких строк!?!

		// Checked again here, so a confirmation arriving while the preference is off deletes
		// nothing.
		if (!GC.getPrfBoolean("CAN_DELETE_PS", false)) return;

		line = null;
		// Finds the first line with the id; setting i past the size ends the loop.
		for (int i=0;i<theJob.JobLineItems.size();i++) {
			JobLine line = theJob.JobLineItems.elementAt(i);
			if (line.getLineID()==lineId) {
				this.line = line;
				i = theJob.JobLineItems.size()+1;
			}
		}

    kitInstance = null;

    // if no found joblines with id, check kit instances
		if (line == null) {
			for (int j = 0; j < theJob.KitInstances.size(); j++) {
				KitInstance ki = theJob.KitInstances.elementAt(j);
				if (ki.getKitInstID() == lineId) {
					kitInstance = ki;
					j = theJob.KitInstances.size() + 1;
				}
			}

			if (kitInstance == null) return;
		}

		// ok. PS to delete found.
		view.showPSDeleteProgress();
		// The runnable uses the values of line and kitInstance taken when it is posted.
		final JobLine delLine = line;
		final KitInstance delKit = kitInstance;
		GC.getAppController().postDBRunnable(new Runnable() {
			@Override
			public void run() {
				JobLine line = delLine;
				KitInstance kitInstance = delKit;

        if (line!=null) {     // подлежащее удалению - строка. удаляем ее.
          // The line leaves the list first, so the kit check below sees only the remaining lines.
          theJob.JobLineItems.removeElement(line);

          // check if kits
          if (line.getKitInstId() != 0L) {
            // A removed kit line whose kit id no remaining line shares also takes its kit instance
            // out of the job and database. Example: kit 7 with two lines; deleting one keeps kit
            // 7, deleting the second removes it.
            boolean kitFound = false;
            for (int j = 0; j < theJob.JobLineItems.size(); j++) {

              JobLine jl = theJob.JobLineItems.get(j);
              if (jl.getKitInstId() == line.getKitInstId()) {
                kitFound = true;
                break;
              }
            }

            if (kitFound == false) {
              for (int j = 0; j < theJob.KitInstances.size(); j++) {

                KitInstance ki = theJob.KitInstances.get(j);

                if (ki.getKitInstID() == line.getKitInstId()) {
                  theJob.KitInstances.removeElement(ki);

                  GC.getDBHelper().removeKitInstance(ki, theJob);
                }
              }
            }
          }
          
          GC.getDBHelper().removeJobLine(line, theJob);
        }
        
        if (kitInstance != null) { // подлежащее удалению - кит. удаляем его.
          theJob.KitInstances.removeElement((Object) kitInstance);

          GC.getDBHelper().removeKitInstance(kitInstance, theJob);
        }

				// Progress is hidden and the screen refreshed on the main thread once the database
				// work is done.
				GC.getAppController().postMainRunnable(new Runnable() {
					@Override
					public void run() {
						view.hidePSDeleteProgress();
						onRefresh();
					}
				});
			}
		});
	}

	@Override
	public void onPSSelected(long lineId) {
		GC.putPrfLong("VS_JOB_SELECTED_JOBLINEID", lineId);
		// NEW_RECORD false with the chosen line id makes the insert screen open that existing
		// line.
		GC.putPrfBoolean("VS_JOB_PS_NEW_RECORD", false);
		GC.showState(GlobalController.STATE_JOB_INSERT_PSK);
	}

	@Override
	public void onGotoKits() {
		onGotoPS(EnumSB.JobItemType.ItemKit, 0);	// 3 - kits
	}

	
	@Override public void onGotoScan() {
		// Same product type as onGotoProducts, but with select mode 1 instead of 0.
		onGotoPS(EnumSB.JobItemType.ItemProd, 1);
	}

	@Override
	public void onGotoServices() {
		onGotoPS(EnumSB.JobItemType.ItemServ, 0);
	}

	
  public void onTaxCalculationTypeChange(int newTaxCalculationType) {
		// No job, or a type equal to the current one, does nothing; the new type is saved before
		// lines are converted.
		if (theJob != null && theJob.getTaxCalculationType() != newTaxCalculationType) {
		  int oldTaxCalculationType = theJob.getTaxCalculationType();
			theJob.setTaxCalculationType(newTaxCalculationType);
			GC.getDBHelper().updateJobTaxCalculationType(theJob);
			
			for (JobLine line : theJob.JobLineItems) {
				double taxRate = line.getTaxRate();
				// Turns a percent into a multiplier, e.g. 8.25 gives 1.0825. Dividing by 100
				// always terminates, so this divide without a scale cannot throw.
				BigDecimal rate = BigDecimal.valueOf(taxRate).setScale(4, RoundingMode.HALF_UP).divide(new BigDecimal(100)).add(BigDecimal.ONE);
				
				// only product (1) and service (0) lines
				if (line.getLineType() == 1 || line.getLineType() == 0) {
  				// Type 0 is WITHOUT_TAX, 1 WITH_TAX, 2 TAX_PER_LINE. WITH_TAX to WITHOUT_TAX: a
  				// 120.00 total at rate 1.2 becomes 100.00, and over a quantity of 2 a price of
  				// 50.0000000.
  				if (theJob.getTaxCalculationType() == 0) {
  					// to WITHOUT_TAX
  					if (oldTaxCalculationType == 1) {
  						// from WITH_TAX
  						double totalPrice = line.CalcLineTotalForJobTotalDecimal().divide(rate, 2, RoundingMode.HALF_UP).divide(line.getQtyAdjustedDecimal(), 7, RoundingMode.HALF_UP).doubleValue();
  						line.setPrice(totalPrice);
  					}
  					// Leaving TAX_PER_LINE keeps the price and restores tax code and rate from the
  					// product or service record by part id; if no record is found they stay as
  					// they are.
  					if (oldTaxCalculationType == 2) {
  						// from TAX_PER_LINE
  						if (line.getLineType() == 1) {
  							Product product = GC.getDBHelper().dbService().getEntityDB(Product.getSelectSQL(line.getPartId()), Product.class);
  							if (product != null) {
  								line.setTaxCodeId(product.getTaxCodeId());
  								line.setTaxRate(product.getTaxRate());
  							}
  						} else {
  							Service service = GC.getDBHelper().dbService().getEntityDB(Service.getSelectSQL(line.getPartId()), Service.class);
  							if (service != null) {
  								line.setTaxCodeId(service.getTaxCodeId());
  								line.setTaxRate(service.getTaxRate());
  							}
  						}
  					}
  				} else if (theJob.getTaxCalculationType() == 1) {
  					// to WITH_TAX
  					if (oldTaxCalculationType == 0) {
  						// from WITHOUT_TAX
  						double totalPrice = line.CalcLineTotalForJobTotalDecimal().multiply(rate).setScale(2, RoundingMode.HALF_UP).divide(line.getQtyAdjustedDecimal(), 7, RoundingMode.HALF_UP).doubleValue();
  						// Example: a 100.00 total at rate 1.2 becomes 120.00, and over a quantity
  						// of 2 a price of 60.0000000.
  						line.setPrice(totalPrice);
  					}
  					if (oldTaxCalculationType == 2) {
  						// from TAX_PER_LINE
  						if (line.getLineType() == 1) {
  							Product product = GC.getDBHelper().dbService().getEntityDB(Product.getSelectSQL(line.getPartId()), Product.class);
  							if (product != null) {
  								line.setTaxCodeId(product.getTaxCodeId());
  								line.setTaxRate(product.getTaxRate());
  							}
  						} else {
  							Service service = GC.getDBHelper().dbService().getEntityDB(Service.getSelectSQL(line.getPartId()), Service.class);
  							if (service != null) {
  								line.setTaxCodeId(service.getTaxCodeId());
  								line.setTaxRate(service.getTaxRate());
  							}
  						}
  					}
  				} else {
  					// to TAX_PER_LINE
  					if (oldTaxCalculationType == 1) {
  						// from WITH_TAX
  						double totalPrice = line.CalcLineTotalForJobTotalDecimal().divide(rate, 2, RoundingMode.HALF_UP).divide(line.getQtyAdjustedDecimal(), 7, RoundingMode.HALF_UP).doubleValue();
  						line.setPrice(totalPrice);
  					}
  					// Moving to TAX_PER_LINE clears the line's tax code and rate; only a WITH_TAX
  					// line has its price made net first.
  					line.setTaxCodeId(0L);
  					line.setTaxRate(0D);
  				}

				// Every product and service line is saved even when none of its values changed;
				// other line types are not saved.
				GC.getDBHelper().changeJobLine(line, theJob, null);
				}
			}
			
			// The database calls above run on the calling thread; only the refresh is posted to
			// the main thread.
			GC.getAppController().postMainRunnable(new Runnable() {
				@Override
				public void run() {
					onRefresh();
				}
			});
		}
	}
}
