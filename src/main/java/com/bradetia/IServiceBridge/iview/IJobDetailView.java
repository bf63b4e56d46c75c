/*
 * Extends IJobView and IJobPresenter with calls keyed by a long jobLineId: selecting, asking to
 * delete, confirming and deleting. It also adds visibility toggles. showOffline is only redeclared
 * with @Override.
 */
package com.bradetia.IServiceBridge.iview;

public interface IJobDetailView extends IJobView {
    void showCapturePaymentAndPricesVisibility(boolean showCP, boolean showTP);

    void showThirdPartyTotal(boolean showTP);

    void confirmPSDelete(long jobLineId);

    void showPSDeleteProgress();

    void hidePSDeleteProgress();

    @Override
    void showOffline();

    public interface IJobDetailPresenter extends IJobView.IJobPresenter{
        void onGotoKits();
        void onGotoProducts();
        void onGotoServices();
        void onGotoScan();
        void onPSSelected(long jobLineId);
        void onWantsDeletePS(long jobLineId);
        void onConfirmedPSDelete(long jobLineId);

    }
}
