/*
 * Presents the job client screen: it reacts to events from an IJobClientView and works on the
 * shared current job, theJob, together with GC, both inherited from JobPresenter. Most edit
 * handlers return early when theJob is null or the value is unchanged, apply the change to theJob,
 * then persist it in a runnable posted through postDBRunnable and post onRefresh back through
 * postMainRunnable. Navigation handlers only switch GC state, sometimes first deciding whether the
 * next custom-fields screen is editable. onNewJob replaces GC.tempCreatedJob with a fresh draft,
 * fetches a summary template on a thread pool and, when copyAll is set, persists the draft and
 * copies kits and lines from theJob.
 */
package com.bradetia.IServiceBridge.presenter;

import android.os.AsyncTask;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.data.entity.CeoNoteCodes;
import com.bradetia.IServiceBridge.data.entity.CustomField;
import com.bradetia.IServiceBridge.data.entity.EquipmentItem;
import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.IServiceBridge.data.entity.JobLine;
import com.bradetia.IServiceBridge.data.entity.KitInstance;
import com.bradetia.IServiceBridge.data.entity.ServiceLocation;
import com.bradetia.IServiceBridge.data.object.EnumSB;
import com.bradetia.IServiceBridge.data.object.ServiceLocationDBParam;
import com.bradetia.IServiceBridge.iview.IJobClientView;
import com.bradetia.IServiceBridge.utils.OtherUtils;
import com.bradetia.IServiceBridge.utils.StringUtilis;
import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.sb.helpers.StringHelper;
import com.bradetia.sb.ui.fragment.customfields.CustomFieldsFragment;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.estimatestatusschema.EstimateSchemaService;
import com.bradetia.servicebridge.estimatestatusschema.EstimateStatus;
import com.bradetia.servicebridge.logs.SysLog;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Vector;

/**
 * Keeps the view typed as IJobClientView so client-only calls such as setReasons, showCopyProgress
 * and copyJobPictures can be made; the same object is also handed to JobPresenter along with the
 * JOB_CLIENT tag.
 */
public class JobClientPresenter extends JobPresenter implements IJobClientView.IJobClienPresenter {

    private IJobClientView view;

    public JobClientPresenter(IJobClientView view, GlobalController gc) {
        super(gc,view,JOB_CLIENT);
        this.view = view;
    }

    /**
     * Decides whether the map is offered; both beforeSettingJobData and onMap use it, so the shown
     * map state and the click guard agree. It returns false while the help guide is on and the
     * selected job is not the first form today, when there is no job, or when there is no location
     * data at all.
     */
    private boolean enabledMap(){
        if (GC.HelpGuideEnabled() && !GC.isSelectedJobIdFirstFormToday()) {
            return false;
        }

        if (theJob == null) {
            return false;
        }
        // All three must be empty to disable the map; any one is enough to enable it. For example,
        // empty latitude and longitude with address1 "12 Main St" still gives true.
        if (StringUtilis.strIsEmpty(theJob.getLatitude())
                && StringUtilis.strIsEmpty(theJob.getLongitude())
                && StringUtilis.strIsEmpty(theJob.getAddress1())
                ) {
            return false;
        }
        return true;
    }

    /**
     * Values for the newJobType argument of onNewJob. CurrentType (0) keeps the status derived
     * from theJob and does no prefill; deleteJob passes it to open a blank draft.
     */
    public class NewJobTypeToCreate {
        public static final int CurrentType = 0;
        public static final int NewProjecVisit = 1;
        public static final int NewEstimate = 2;
    }

    /**
     * Looks up the service location by ID and copies its sales tax, district, region and store
     * onto theJob, so the name a caller just set can be overwritten by the location's own value. A
     * negative ID or a missing job does nothing. No save or refresh follows; only the in-memory
     * job changes.
     */
    private void onJobDistrictRegionStoreChanged(final long locationId){
        if(locationId < 0 || theJob == null){
            return;
        }
        GC.getAppController().postDBRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    ServiceLocationDBParam serviseLocationDBParam = new ServiceLocationDBParam();
                    serviseLocationDBParam.setLocationId(locationId);
                    Vector locationList = GC.getDBHelper().dbService().getEnitiesDB(serviseLocationDBParam.getSelectSQL(), ServiceLocation.class, null);
                    // theJob is read again when the runnable executes, not when it was posted, so
                    // it is rechecked here.
                    if (!OtherUtils.vempty(locationList) && theJob != null) {
                        // Only the first matching location row is used; an empty result leaves the
                        // job as the caller left it.
                        ServiceLocation serviceLocation = (ServiceLocation) locationList.elementAt(0);
                        theJob.setTaxRate1(serviceLocation.getSalesTax());
                        theJob.setDistrict(serviceLocation.getDistrict());
                        theJob.setSalesRegion(serviceLocation.getRegion());
                        theJob.setStore(serviceLocation.getStore());
                        SysLog.print("onJobDistrictRegionStoreChanged found SalesTax: " + theJob.getTaxRate1());
                    }
                } catch (Exception e) {
                    // A failed lookup is only logged; the name set by the caller stays and the tax
                    // rate is unchanged.
                    SysLog.print("Failed in onJobDistrictRegionStoreChanged: " + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void beforeSettingJobData() {
        // Each visibility flag also requires a non-null job, so with no job every optional section
        // is hidden. The campaign preference defaults to true when unset.
        view.showJobCampaign(GC.getPrfBoolean("SHOW_JOB_CAMPAIGN",true) && theJob != null && !StringUtilis.strIsEmpty(theJob.getCampaing()));
        view.showJobServCon(theJob != null && !StringUtilis.strIsEmpty(theJob.getServConSubject()));
        // Offered only for jobs with a batch job ID above zero, the same condition onNewJob checks
        // for NewProjecVisit.
        view.showNewJobVisit(GC.AllowNewProjectVisits_2_7() && theJob != null && theJob.getBatchJobID() > 0);
        view.showJobEditor(GC.DisplayJobEditor() && theJob != null && !StringUtilis.strIsEmpty(theJob.getEditor()));
        view.showAddNewEstimate(GC.AllowCreateEstimateFromJob() && theJob != null && (theJob.isRegular() || theJob.isEstimate()));

        // Won and lost reasons are loaded only when this setting is on; otherwise setReasons is
        // never called from here.
        if(GC.CeoTakeLossNotes()){
            GC.getAppController().postDBRunnable(new Runnable() {
                @Override
                public void run() {
                    try{
                        // "EW" rows become the won reasons and "EX" rows the lost reasons. Both
                        // queries run on the DB thread, and the view is updated on the main
                        // thread. A failure is logged and leaves the reasons unset.
                        final Vector wonReasons = GC.getDBHelper().dbService().getEnitiesDB(CeoNoteCodes.getSelectByTypeSQL("EW"), CeoNoteCodes.class, null);
                        final Vector lostReasons = GC.getDBHelper().dbService().getEnitiesDB(CeoNoteCodes.getSelectByTypeSQL("EX"), CeoNoteCodes.class, null);
                        GC.getAppController().postMainRunnable(new Runnable() {
                            @Override
                            public void run() {
                                view.setReasons(wonReasons,lostReasons);
                            }
                        });

                    }catch (Exception ex){
                        SysLog.print("Failed to load won/lost reasons: " + ex.getMessage());
                        ex.printStackTrace();
                    }
                }
            });

        }
        // Runs after the reason load is only posted, so the map flag is set before the reasons
        // arrive.
        view.setMap(enabledMap());
    }


    @Override
    public void deleteJob() {
        if (theJob == null) {
            SysLog.print("deleteJob: Current job is null. return");
            return;
        }
        GC.getAppController().postDBRunnable(new Runnable() {
            @Override
            public void run() {
                GC.getDBHelper().deleteJob(theJob.getJobID());
                GC.getAppController().postMainRunnable(new Runnable() {
                    @Override
                    public void run() {
                        if (GC.TM()) {
                            GC.refreshJobListView();
                        }
                        onNewJob(0,false);
                    }
                });
            }
        });
    }

    @Override
    public void onChangeDuration(final int jobEstimatedDurationSeconds) {
        if(theJob == null)
            return;
        if (theJob.getEstimatedDurationSeconds() == jobEstimatedDurationSeconds) {
            SysLog.print("Change job duration: not changed, not sent to API");
            return;
        }
        theJob.setEstimatedDurationSeconds(jobEstimatedDurationSeconds);
        GC.getAppController().postDBRunnable(new Runnable() {
            @Override
            public void run() {
                GC.getDBHelper().saveJobEstimatedDuration(theJob);
                GC.getAppController().postMainRunnable(new Runnable() {
                    @Override
                    public void run() {
                        onRefresh();
                    }
                });
            }
        });
    }

    @Override
    public void onClientEmailChange(final String newEmail) {
        if(theJob == null)
            return;
        if (StringUtilis.strEqual(theJob.getEmail(), newEmail)) return;

        GC.getAppController().postDBRunnable(new Runnable() {
            @Override
            public void run() {
                GC.getDBHelper().changeClientEmail(theJob, newEmail);
                GC.getAppController().postMainRunnable(new Runnable() {
                    @Override
                    public void run() {
                        onRefresh();
                    }
                });
            }
        });
    }

    @Override
    public void onDistrictChange(long locationId,String newDistrictName) {
        if(theJob == null)
            return;
        if (StringUtilis.strEqual(theJob.getDistrict(), newDistrictName)) return;
        theJob.setDistrict(newDistrictName);
        onJobDistrictRegionStoreChanged(locationId);
    }

    @Override
    public void onEquipmentChange(final long newOSEquipId) {
        if(theJob == null)
            return;
        if(theJob.getOSEquipID() == newOSEquipId) return;
        theJob.setOSEquipID(newOSEquipId);
        GC.getAppController().postDBRunnable(new Runnable() {
            @Override
            public void run() {
                EquipmentItem equip = GC.getDBHelper().findEquipmentItem(newOSEquipId);
                if (equip != null) {
                    theJob.setOSManufac(equip.getManufac());
                    theJob.setOSModelNo(equip.getModelNo());
                    theJob.setOSSerialNumber(equip.getSerialNumber());
                } else {
                    theJob.setOSManufac("");
                    theJob.setOSModelNo("");
                    theJob.setOSSerialNumber("");
                }
                GC.getDBHelper().updateJobEquipment(theJob);
                GC.getAppController().postMainRunnable(new Runnable() {
                    @Override
                    public void run() {
                        onRefresh();
                    }
                });
            }
        });
    }

    @Override
    public void onJobAttachments() {
        GC.showState(GlobalController.STATE_JOB_Attachments);
    }

    public void onJobCustomerAttachments() {
        GC.showState(GlobalController.STATE_JOB_Cu_Attachments);
    }

    @Override
    public void onJobCustomerCustomFields() {
        boolean editable = theJob.getJobID() < 0 ? true : JobPresenter.isJobEditable(theJob, false, GC);

        // SB360 estimates are always editable
        if (GC.IsBackendSB360() && theJob.isEstimate())
            editable = true;

        CustomFieldsFragment.setNextEditable(editable);
        AppGlobal.getInstance().setDetailBarState(GlobalController.STATE_JOB_CuCF);
        GC.showState(GlobalController.STATE_JOB_CuCF);
    }

    @Override
    public void onJobCustomerNotes() {
        GC.showState(GlobalController.STATE_JOB_Cu_Notes);
    }

    @Override
    public void onJobForms() {
        GC.showState(GlobalController.STATE_CUSTOM_FORMS_LIST, EnumSB.FormTypes.Job);
    }

    @Override
    public void onJobKB() {
        GC.showState(GlobalController.STATE_JOB_KB_List);
    }

    public void onJobLocationAttachments() {
        GC.showState(GlobalController.STATE_JOB_Loc_Attachments);
    }

    public void onJobLocationCF() {
        // Same editability rule as onJobCustomerCustomFields, applied to the location custom
        // fields state.
        boolean editable = theJob.getJobID() < 0 ? true : JobPresenter.isJobEditable(theJob, false, GC);

        // SB360 estimates are always editable
        if (GC.IsBackendSB360() && theJob.isEstimate())
            editable = true;

        CustomFieldsFragment.setNextEditable(editable);
        AppGlobal.getInstance().setDetailBarState(GlobalController.STATE_JOB_LocCF);
        GC.showState(GlobalController.STATE_JOB_LocCF);
    }

    @Override
    public void onJobLocationNotes() {
        GC.showState(GlobalController.STATE_JOB_Loc_Notes);
    }

    @Override
    public void onJobSubmit() {
        view.onJobSubmited();
    }

    @Override
    public void onMap() {
        if (theJob == null) {
            return;
        }
        if (!enabledMap()) {
            return;
        }
        String key = theJob.getFullAddressOneLine();
        GC.getAppController().showMap(key,
                theJob.getLatitude(),
                theJob.getLongitude(),
                (theJob.getCapturedLocation()==null) ? null : String.valueOf(theJob.getCapturedLocation().latitude),
                (theJob.getCapturedLocation()==null) ? null : String.valueOf(theJob.getCapturedLocation().longitude)
        );
    }

    @Override
    public void onNewJob(final int newJobType, final boolean copyAll) {
        if (theJob == null) {
            SysLog.print("onNewJobVisit: current job is null! return");
            return;
        }
        GC.putPrfBoolean("VS_JOB_SHOW_SUPERVISOR", false);

        int status = theJob.isRegular() ? EnumSB.JobsFilter.WorkOrderDrafts : EnumSB.JobsFilter.EstimateDrafts;

        if (newJobType == NewJobTypeToCreate.NewProjecVisit) {
            if (theJob.getBatchJobID() <= 0) {
                SysLog.print("onNewJobVisit: current job is not a visit from project! return");
                return;
            }
            status = EnumSB.JobsFilter.WorkOrderDrafts;
            GC.putPrfBoolean("VS_JOB_SHOW_SUPERVISOR", false);
        }
        if (newJobType == NewJobTypeToCreate.NewEstimate) {
            status = EnumSB.JobsFilter.EstimateDrafts;
        }

        // Any previous draft in GC.tempCreatedJob is replaced. Only NewProjecVisit and NewEstimate
        // prefill from theJob; CurrentType leaves the draft blank.
        GC.tempCreatedJob = new Job(true);
        GC.tempCreatedJob.initiateBlank(status);
        if(newJobType == NewJobTypeToCreate.NewProjecVisit || newJobType == NewJobTypeToCreate.NewEstimate)
            GC.tempCreatedJob.prefillNewJobFromSource(theJob,newJobType,copyAll);
        GC.putPrfBoolean("VS_JOB_SHOW_NEW", true);
        GC.putPrfBoolean("VS_JOB_SHOW_NEW_ESTIMATE", status == EnumSB.JobsFilter.EstimateDrafts);
        // Current job ID 0 marks that no saved job is selected while the unsaved draft is shown.
        setCurrentJobID(0);

        view.showCopyProgress();
        // The summary template for the draft's location is computed on the AsyncTask thread pool.
        // The listener is added without an executor, so Play services runs it on the main thread.
        Tasks.call(AsyncTask.THREAD_POOL_EXECUTOR,new Job.SummaryTemplateCallable(GC.tempCreatedJob.getLocationId())).addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                // A summary the user edited and left non-blank is kept. Otherwise a non-empty
                // template replaces it, and a failed task gives "" and leaves the summary
                // unchanged.
                if (!GC.tempCreatedJob.isSummaryEditedByUser() || StringHelper.isEmptyOrWhiteSpace(GC.tempCreatedJob.getSummary())) {
                    String summaryTemplate = task.isSuccessful() ? task.getResult() : "";
                    if (StringHelper.isNotEmpty(summaryTemplate)) {
                        GC.tempCreatedJob.setSummary(summaryTemplate);
                        GC.tempCreatedJob.setSummaryEditedByUser(false);
                    }
                }
                // Without copyAll the draft stays unsaved and the screen refreshes at once; with
                // copyAll it is saved and filled from theJob before the refresh.
                if(!copyAll){
                    onRefresh();
                    view.hideCopyProgress();
                } else {
                    GC.getAppController().postDBRunnable(new Runnable() {
                        @Override
                        public void run() {
                            // For the ServiceCEO backend the draft's custom fields are saved, and
                            // then initTempExtraFieldsValues is called, before the job itself is
                            // saved.
                            if (GC.IsBackendServiceCEO()) {
                                GC.getDBHelper().saveJobCustomFields(GC.tempCreatedJob);
                                GC.tempCreatedJob.initTempExtraFieldsValues();
                            }
                            SysLog.print("Saving not saved new job before showing job data " + theJob.print());
                            // Kits and lines below read tempCreatedJob.getJobID() only after this
                            // save, so they carry whatever ID the job has once saved.
                            GC.getDBHelper().saveNewJob(GC.tempCreatedJob);
                            GC.getDBHelper().saveJobNotes(GC.tempCreatedJob);
                            GC.tempCreatedJob.setTaxCalculationType(theJob.getTaxCalculationType());

                            //Copy KitInstances
                            HashMap<Long, Long> kitInstanceIdMap = new HashMap<>();
                            for (KitInstance kit : theJob.KitInstances) {
                                KitInstance kitInstance = new KitInstance(false);
                                kitInstance.setJobID(GC.tempCreatedJob.getJobID());
                                kitInstance.setKitInstID(-1);
                                kitInstance.setKitID(kit.getKitID());
                                kitInstance.setInvPrintMode(kit.getInvPrintMode());
                                kitInstance.setKitName(kit.getKitName());
                                kitInstance.setKitNumber(kit.getKitNumber());
                                kitInstance.setQty(kit.getQty());
                                kitInstance.setExplanation(kit.getExplanation());
                                kitInstance.setDisplayOrder(kit.getDisplayOrder());
                                GC.tempCreatedJob.KitInstances.addElement(kitInstance);
                                GC.getDBHelper().addKitInstance(kitInstance, GC.tempCreatedJob,null,false,false);
                                kitInstanceIdMap.put(kit.getKitInstID(), kitInstance.getKitInstID());
                            }
                            //Copy job lines
                            for (JobLine jobLine : theJob.JobLineItems) {
                                JobLine theNjobLine = new JobLine(false);
                                theNjobLine.setJobID(GC.tempCreatedJob.getJobID());
                                theNjobLine.setPartId(jobLine.getPartId());
                                theNjobLine.setLineID(-1);
                                theNjobLine.setLineType(jobLine.getLineType());
                                theNjobLine.setDescription(jobLine.getDescription());
                                theNjobLine.setExplanation(jobLine.getExplanation());
                                theNjobLine.setUseQty(jobLine.getUseQty());
                                theNjobLine.setSerialNumber(jobLine.getSerialNumber());
                                theNjobLine.setIsTaxable1(jobLine.getIsTaxable1());
                                theNjobLine.setIsTaxable2(jobLine.getIsTaxable2());
                                theNjobLine.setIsTaxable3(jobLine.getIsTaxable3());
                                theNjobLine.setTaxRate1(jobLine.getTaxRate1());
                                theNjobLine.setTaxRate2(jobLine.getTaxRate2());
                                theNjobLine.setTaxRate3(jobLine.getTaxRate3());
                                theNjobLine.setUnitId(jobLine.getUnitId());
                                theNjobLine.setChargeTypeId(jobLine.getChargeTypeId());
                                theNjobLine.setServConCovChrg(jobLine.getServConCovChrg());
                                theNjobLine.setServConCovQty(jobLine.getServConCovQty());
                                theNjobLine.setServConCovMatch(jobLine.isServConCovMatch());
                                theNjobLine.setServConLineId(jobLine.getServConLineId());
                                theNjobLine.setOSEquipmentId(jobLine.getOSEquipmentId());
                                theNjobLine.setOSEquipmentManufacturer(jobLine.getOSEquipmentManufacturer());
                                theNjobLine.setOSEquipmentModelNumber(jobLine.getOSEquipmentModelNumber());
                                theNjobLine.setOSEquipmentSerialNumber(jobLine.getOSEquipmentSerialNumber());
                                theNjobLine.setPrice(jobLine.getPrice());
                                theNjobLine.setExplanation(jobLine.getExplanation());
                                theNjobLine.setTaxIncludedInPrice(jobLine.isTaxIncludedInPrice());
                                theNjobLine.setTaxCodeId(jobLine.getTaxCodeId());
                                theNjobLine.setTaxRate(jobLine.getTaxRate());
                                theNjobLine.setQuantity(jobLine.getQuantity());
                                // Kit instance 0 means the line belongs to no kit, so the copy
                                // keeps its default; other values are translated through
                                // kitInstanceIdMap.
                                if(jobLine.getKitInstId() != 0){
                                    theNjobLine.setKitInstId(kitInstanceIdMap.get(jobLine.getKitInstId()));
                                }
                                theNjobLine.setKitLinkId(jobLine.getKitLinkId());
                                // Custom fields are copied with the line ID as it is before
                                // addJobLine, which is the -1 set above, along with the 8 passed
                                // here.
                                theNjobLine.CustomFields = CustomField.copy(jobLine.CustomFields, 8, theNjobLine.getLineID(), GC.tempCreatedJob.getJobID());
                                //add
                                GC.tempCreatedJob.JobLineItems.addElement(theNjobLine);
                                GC.getDBHelper().addJobLine(theNjobLine, GC.tempCreatedJob,theNjobLine);
                                // After the line is added, custom field values are updated from
                                // the source line and, for ServiceCEO, saved against the draft.
                                theNjobLine.updateCustomFields(jobLine);
                                if (GC.IsBackendServiceCEO()) {
                                    GC.getDBHelper().saveJobLineCustomFields(theNjobLine, theNjobLine, GC.tempCreatedJob,true);
                                }
                            }

                            // Called from inside this runnable, after all kits and lines are
                            // copied.
                            view.copyJobPictures();

                            // The progress indicator is hidden only after every copy step above
                            // has finished.
                            GC.getAppController().postMainRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    onRefresh();
                                    view.hideCopyProgress();
                                }
                            });
                        }
                    });

                }
            }
        });
    }

    /**
     * Builds the preview file name. SB360 uses the job ID: a regular job with number text "1001"
     * and ID 77 gives "Job1001_77.pdf"; other backends append WODocGuid instead. The estimate
     * check runs second and wins if both apply, and a job that is neither uses the guid itself as
     * the name.
     */
    public void onOpenDocPrintPreview() {
        SysLog.print("onOpenDocPrintPreview guid=" + theJob.getWODocGuid());
        if (GC.IsBackendSB360()) {
            String responseFileName = theJob.getWODocGuid();
            if (theJob.isRegular()) {
                String sourceFileName = "Job" + theJob.getJobNumText() + "_" + theJob.getJobID() + ".pdf";
                responseFileName = sourceFileName;
            }
            if (theJob.isEstimate()) {
                String sourceFileName = "Est" + theJob.getEstimateNr() + "_" + theJob.getJobID() + ".pdf";
                responseFileName = sourceFileName;
            }
            // Any shared file already under that name is deleted before the preview call. SB360
            // previews by job ID through onLatestDocumentPreview, other backends by document guid
            // through onDocumentPreview.
            AppGlobal.getInstance().deleteFile(AppGlobal.getInstance().getSharedFile(responseFileName));
            onLatestDocumentPreview(theJob.getJobID(), responseFileName);
        } else {
            String responseFileName = theJob.getWODocGuid();
            if (theJob.isRegular()) {
                String sourceFileName = "Job" + theJob.getJobNumText() + "_" + theJob.getWODocGuid() + ".pdf";
                responseFileName = sourceFileName;
            }
            if (theJob.isEstimate()) {
                String sourceFileName = "Est" + theJob.getEstimateNr() + "_" + theJob.getWODocGuid() + ".pdf";
                responseFileName = sourceFileName;
            }
            AppGlobal.getInstance().deleteFile(AppGlobal.getInstance().getSharedFile(responseFileName));
            onDocumentPreview(theJob.getWODocGuid(), responseFileName);
        }
    }

    @Override
    public void onOpenJobEstimatePrintPreview() {
        SysLog.print("onOpenJobEstimatePrintPreview guid=" + theJob.getParentEstimateDocGuid());
        onDocumentPreview(theJob.getParentEstimateDocGuid(), "Job " + theJob.getJobNumText() + " estimate.pdf");
    }

    @Override
    public void onRegionChange(long locationId,String newRegionName) {
        if(theJob == null)
            return;
        if (StringUtilis.strEqual(theJob.getSalesRegion(), newRegionName)) return;
        theJob.setSalesRegion(newRegionName);
        onJobDistrictRegionStoreChanged(locationId);
    }

    @Override
    public void onSelectFrequency() {
        if (theJob == null) return;
        if (!theJob.isCreated()) return;
        if (!GC.TM())
            GC.showState(GlobalController.STATE_JOB_FREQUENCY);
    }

    @Override
    public void onStoreChange(long locationId,String newStoreName) {
        if(theJob == null)
            return;
        if (StringUtilis.strEqual(theJob.getStore(), newStoreName)) return;
        theJob.setStore(newStoreName);
        onJobDistrictRegionStoreChanged(locationId);
    }

    @Override
    public void reopenEstimate() {
        int parentEstimateKey = EstimateStatus.fromEstimate(theJob);
        int status = CoreApplication.get().requestService(EstimateSchemaService.class)
                .getRuleSetByStatus(parentEstimateKey).getReopenStatus();
        String subStatusName = EstimateStatus.getJobSubStatusNameForEstimateSchemaStatus(status);
        int subStatusId = EstimateStatus.getJobSubStatusIdForEstimateSchemaStatus(status);
        theJob.setStatusName("Open %EST%");
        theJob.setStatusID(5);
        theJob.setSubStatusName(subStatusName);
        theJob.setSubStatusID(subStatusId);
        GC.getDBHelper().reopenEstimate(theJob);
        GC.recountJobs();
        gotoJob();
        GC.refreshJobListView();
    }

    @Override
    public void onMarketingCampaignChange(long newMarketingCodeId, String newMarketingCode) {

    }
}
