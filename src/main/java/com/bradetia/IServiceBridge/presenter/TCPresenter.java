/*
 * onRefresh optionally runs readTimeCardsFromWeb on the web-service thread, then showDays rebuilds
 * GC's caches on the DB thread and pushes GC.tcDListWork to the view on the main thread.
 * Submitting runs in order: onSubmitTC, optionally onResubmitConfirmed, onSaveSignatureToDB and
 * then onSignatureFileSaved. The signatureFileName field carries the signature file name from the
 * third step to the fourth. Shared state sits in GC: the filtered day list and the preferences
 * TC_ACTIVE_EMPLOYEE_ID, TC_LAST_REFRESH and TCLastGuid.
 */
package com.bradetia.IServiceBridge.presenter;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.data.entity.TimeCardBlock;
import com.bradetia.IServiceBridge.data.entity.TimeCardDay;
import com.bradetia.IServiceBridge.data.object.GetFormPDFWSParam;
import com.bradetia.IServiceBridge.data.object.TimeCardsWSParam;
import com.bradetia.IServiceBridge.iview.ITCView;
import com.bradetia.IServiceBridge.utils.OtherUtils;
import com.bradetia.IServiceBridge.utils.StringUtilis;
import com.bradetia.servicebridge.logs.SysLog;

import java.util.Calendar;
import java.util.UUID;
import java.util.Vector;

/**
 * Lists the time card days of the active employee for the period shown by the view, reads them
 * from the web on a forced refresh and sends the signed time card. The presenter registers itself
 * with GC while active.
 */
public class TCPresenter implements ITCView.ITCPresenter {
    private ITCView view;
    public GlobalController GC;
    /**
     * Set by onSaveSignatureToDB and read by onSignatureFileSaved. If the save callback comes
     * before a name was built, an empty file name is used.
     */
    private String signatureFileName = "";

    public TCPresenter(ITCView view, GlobalController gController) {
        this.view = view;
        GC = gController;
        // Registers the presenter with GC as soon as it is built.
        onRestoreState();
    }

    /**
     * Share of the days in GC.tcDListWork whose dirty counter is 0, in whole percent.
     */
    private int getSyncPercentage() {
        int totalD = 0;
        int syncedD = 0;
        for (int i = 0; i < GC.tcDListWork.size(); i++) {
            TimeCardDay tDay = (TimeCardDay) GC.tcDListWork.elementAt(i);
            if (tDay.getDirty() == 0) syncedD++;
            totalD++;
        }
        // Stays 0 when the list is empty, which avoids dividing by zero. For example, 3 clean days
        // out of 4 give OtherUtils.round(75.0), which is 75.
        int syncPercentage = 0;
        if (totalD > 0)
            syncPercentage = (int) OtherUtils.round((double) syncedD / (double) totalD * 100.0d);
        return syncPercentage;
    }

    /**
     * Uses the TCLastGuid preference first. If that is blank, the loop takes the first day whose
     * guid is not blank and stops there. A null guid comes back as an empty string.
     */
    private String getDocGuid() {
        String guid = GC.getPrfString("TCLastGuid", "");
        for (int i = 0; StringUtilis.strIsEmptyOrWhiteSpace(guid) && i < GC.tcDListWork.size(); i++) {
            guid = ((TimeCardDay) GC.tcDListWork.elementAt(i)).getGuid();
        }
        return guid == null ? "" : guid;
    }

    public void initiateScreenDataRefresh() {
        GC.getAppController().postDBRunnable(new Runnable() {
            // Field initialisers run when the Runnable is created, so the percentage is computed
            // on the calling thread, not on the DB thread.
            int perc = getSyncPercentage();
            @Override
            public void run() {
                GC.getAppController().postMainRunnable(new Runnable() {
                    @Override
                    public void run() {
                        view.setSyncPercentage(perc);
                    }
                });
            }
        });
    }

    private void readTimeCardsFromWeb() {
        // Runs on the web-service thread from onRefresh. The reading flag is cleared in finally,
        // even when the fetch or the save throws.
        GC.TCREADING(true);
        try {
            TimeCardsWSParam params = new TimeCardsWSParam();
            params.setStartDate(view.getDateFrom());
            params.setEndDate(view.getDateTo());
            Vector blocks = GC.getWSP().getEntities(params.getRequestParams(GC), GC, TimeCardBlock.class);
            GC.getDBHelper().dbService().saveTimeCards(blocks, GC, false);
            // Reached only if both the fetch and the local save succeed. Errors are only logged,
            // so showDays still runs afterwards with the local data.
            GC.putPrfDate("TC_LAST_REFRESH", Calendar.getInstance());
        } catch (Exception e) {
            SysLog.print("TCPresenter readTimeCardsFromWeb error: " + e.getMessage());
        } finally {
            GC.TCREADING(false);
        }
    }

    private void showDays() {
        // Read on the calling thread before posting. The value is -1 when no employee has been
        // chosen.
        final long emplID = GC.getPrfLong("TC_ACTIVE_EMPLOYEE_ID", -1);
        GC.getAppController().postDBRunnable(new Runnable() {
            @Override
            public void run() {
                // Blocks are recached, then days are recached and narrowed to one employee, all on
                // the DB thread before anything reaches the view.
                GC.recash_TCBlocksCash();
                GC.recash_TCDaysCash();
                GC.filterTCDaysCash(emplID);
                final String emplName = GC.getTeamMemeberNameCash(emplID);
                GC.getAppController().postMainRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // getDocGuid runs here, after the filtering, so its fallback only sees
                        // this employee's days.
                        view.setTimeCardDaysList(GC.tcDListWork, getDocGuid());
                        Calendar lastRefresh = GC.getPrfDate("TC_LAST_REFRESH", null);
                        if (lastRefresh != null)
                            view.setLastRefreshDate(lastRefresh);
                        view.setSyncPercentage(getSyncPercentage());
                        // Ends the progress that onRefresh started.
                        view.hideProgress();
                        SysLog.print("TCPresenter onRefresh: Empl #" + emplID + " " + emplName + " Days: " + GC.tcDListWork.size());
                    }
                });
            }
        });
    }

    @Override
    public void onRefresh(boolean typeOfMove, final boolean timeCardsAreForceRefreshed) {
        view.showProgress();
        // Only a forced refresh while online reads from the web. Otherwise only local data is
        // shown. The web read and showDays run in sequence on the same thread, so the cache
        // rebuild sees the blocks just saved.
        if (timeCardsAreForceRefreshed && GC.isOnline()) {
            GC.getAppController().postWSRunnable(new Runnable() {
                @Override
                public void run() {
                    readTimeCardsFromWeb();
                    showDays();
                }
            });
        } else {
            showDays();
        }
    }

    @Override
    public void onRestoreState() {
        GC.setTCPresenter(this);
    }

    @Override
    public void onSaveState() {
        GC.setTCPresenter(null);
    }

    @Override
    public void onOpenDay(Calendar day) {
        GC.putPrfDate("TC_LIST_DATE", day);
        // Stores the day for the blocks screen and switches state only when GC.TM() returns false.
        if (!GC.TM())
            GC.showState(GlobalController.STATE_TC_BLOCKS);
    }

    @Override
    public void onEmployeeSelected(long trackerId) {
        GC.putPrfLong("TC_ACTIVE_EMPLOYEE_ID", trackerId);
        // Saves the chosen id, then refreshes from local data only.
        onRefresh(false, false);
    }

    @Override
    public void onOpenPrintPreview() {
        final String guid = getDocGuid();
        // With no guid there is nothing to preview, so no progress is shown.
        if (StringUtilis.strIsEmptyOrWhiteSpace(guid))
            return;
        view.showDownloadProgress();
        final String theURL = GetFormPDFWSParam.getUrl(guid, GC) + "";
        GC.getAppController().postWSRunnable(new Runnable() {
            @Override
            public void run() {
                // The download runs on the web-service thread. The returned path is then opened on
                // the main thread.
                final String path = GC.getWSP().downloadFile(theURL, "TC_PREVIEW_" + guid + ".pdf");
                GC.getAppController().postMainRunnable(new Runnable() {
                    @Override
                    public void run() {
                        view.hideDownloadProgress();
                        GC.getAppController().openKnownFile(path, 1);
                    }
                });
            }
        });
    }

    /**
     * A period whose days are all submitted asks before sending again.
     */
    @Override
    public void onSubmitTC() {
        // allSubmited starts false for an empty list, so an empty period goes straight to the
        // signature. For example, days with submitted flags 1, 1 and 0 also clear it.
        boolean allSubmited = !OtherUtils.vempty(GC.tcDListWork);
        for (int i = 0; i < GC.tcDListWork.size(); i++) {
            if (((TimeCardDay) GC.tcDListWork.elementAt(i)).getSubmited() == 0)
                allSubmited = false;
        }
        if (allSubmited)
            view.showReSubmit();
        else
            view.pleaseTakeSignature();
    }

    @Override
    public void onResubmitConfirmed() {
        view.pleaseTakeSignature();
    }

    @Override
    public void onSaveSignatureToDB() {
        // The employee id plus a random UUID gives each signature its own file name. The id is -1
        // when no employee is set.
        signatureFileName = "TimeCard_" + GC.getPrfLong("TC_ACTIVE_EMPLOYEE_ID", -1) + "_signature_" + UUID.randomUUID().toString();
        view.onSignatureSavedToDB(signatureFileName);
    }

    @Override
    public void onSignatureFileSaved(boolean saved) {
        if (!saved) {
            view.showSignatureNotSaved();
            return;
        }
        // The file name and the period bounds are copied before posting, so the DB task uses the
        // values from the moment of the call.
        final String fileName = signatureFileName;
        final long emplId = GC.getPrfLong("TC_ACTIVE_EMPLOYEE_ID", -1);
        final Calendar periodStart = view.getDateFrom();
        final Calendar periodEnd = view.getDateTo();
        view.showSubmitProgress();
        GC.getAppController().postDBRunnable(new Runnable() {
            @Override
            public void run() {
                boolean submitted = false;
                try {
                    // Blocks are saved with the signature file name first, then the days in the
                    // period are marked submitted. If either step throws, submitted stays false.
                    GC.getDBHelper().saveAllNotSavedBlocks(emplId, periodStart, periodEnd, fileName);
                    GC.getDBHelper().dbService().executePlainSQL(TimeCardDay.getSubmitedUpdateSQL(emplId, periodStart, periodEnd));
                    submitted = true;
                } catch (Exception e) {
                    SysLog.print("TCPresenter submit error: " + e.getMessage());
                }
                final boolean submitDone = submitted;
                GC.getAppController().postMainRunnable(new Runnable() {
                    @Override
                    public void run() {
                        view.hideSubmitProgress();
                        if (submitDone)
                            view.showTCSubmited();
                        // Refreshes from local data whether or not the submit worked.
                        onRefresh(false, false);
                    }
                });
            }
        });
    }
}
