/*
 * Builds the GET URL for a knowledge-base request in one of three forms: by one item id, by a list
 * of ids, or paged. The setters record the values and raise the byItemId or byItemIds flag, and
 * getRequestParams picks the form from those flags when it is called. The paged form uses the
 * method name given to the base constructor, while the other two use a fixed
 * RetrieveKnowledgeBaseItems method.
 */
package com.bradetia.IServiceBridge.data.object;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.WSParam;
import com.bradetia.IServiceBridge.utils.URLUTF8Encoder;
import com.bradetia.servicebridge.entity.PagedEntityRequest;

public class KBItemsWSParam extends WSParam implements PagedEntityRequest {
    private long ItemId;
    private int ItemType;
    private String ItemIds;
    private int page;
    private int resultsPerRetrieve;
    private long ms = 0;
    private boolean onlyReminders=false;
    /**
     * Raised by setItemId and setItemIds and never cleared, so once set the object keeps that
     * request form.
     */
    private boolean byItemId=false;
    private boolean byItemIds=false;
    private boolean _orderByDate;
    public KBItemsWSParam() {
        super("RetrieveKnowledgeBaseItemsPaged");
    }

    public long getItemId() {
        return ItemId;
    }

    public String getItemIds() {
        return ItemIds;
    }

    public int getItemType() {
        return ItemType;
    }

    public long getMs() {
        return ms;
    }

    public int getPage() {
        return page;
    }

    public String getRequestParams(GlobalController GC) {
        // setItemId takes priority when both setters were called. ItemType 1 is sent as P and any
        // other value as S, e.g. ItemType 2 gives ItemType=S.
        if (byItemId)
            return getUrlGET() + "?Method=RetrieveKnowledgeBaseItems"+ "&Version=" + version() +
                    "&_cn=" +GlobalController.GCPublic().getDevice().getPlatformName() +
                    "&_cv=" +GlobalController.GCPublic().getAppController().getAppVersion() +
                    "&SessionKey=" + GC.getSessionKey() + "&ItemId=" + getItemId() + "&ItemType=" + (getItemType() == 1 ? "P" : "S");
        else if (byItemIds) {
            // Unlike the numeric fields, the id list goes through URLUTF8Encoder. OnlyReminders is
            // sent as the literal true or false.
            return getUrlGET() + "?Method=RetrieveKnowledgeBaseItems&Version=" + version() + "&_cn=" +GlobalController.GCPublic().getDevice().getPlatformName()
                    + "&_cv=" +GlobalController.GCPublic().getAppController().getAppVersion() + "&SessionKey=" +GC.getSessionKey()
                    + "&ItemsIds=" + URLUTF8Encoder.encode(getItemIds()) + "&OnlyReminders=" + isOnlyReminders();
        }
        else
            return getUrlGET() + "?Method=" + getMethod() + "&Version=" + version() + "&_cn=" +GlobalController.GCPublic().getDevice().getPlatformName() + "&_cv=" +GlobalController.GCPublic().getAppController().getAppVersion() +
                "&SessionKey=" + GC.getSessionKey() + "&Page=" + getPage() + "&ResultsPerRetrieve=" + getResultsPerRetrieve() + "&ms=" + getMs()
            + ( _orderByDate ? "&OrderByUpdatedOnDate=true":"");
    }

    public int getResultsPerRetrieve() {
        return resultsPerRetrieve;
    }

    public boolean isOnlyReminders() {
        return onlyReminders;
    }

    public void setItemId(long itemId) {
        ItemId = itemId;
        byItemId=true;
    }

    public void setItemIds(String itemIds) {
        ItemIds = itemIds;
        byItemIds=true;
    }

    public void setItemType(int itemType) {
        ItemType = itemType;
    }

    /**
     * Non-positive input is stored as 1, so setMs(0) and setMs(-5) both give ms=1. The field
     * starts at 0, so ms=0 is sent only when setMs is never called.
     */
    public void setMs(long ms) {
        if (ms > 0)
            this.ms = ms;
        else
            this.ms = 1;
    }

    public void setOnlyReminders(boolean onlyReminders) {
        this.onlyReminders = onlyReminders;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setResultsPerRetrieve(int resultsPerRetrieve) {
        this.resultsPerRetrieve = resultsPerRetrieve;
    }

    @Override
    public void setOrderByDate(boolean orderByDate) {
        this._orderByDate = orderByDate;
    }
}
