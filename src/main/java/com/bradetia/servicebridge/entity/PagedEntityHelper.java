/*
 * Persists per-entity-type paging progress for incremental syncs in one shared key-value store,
 * plus one timestamp for the last successful sync of all entities. Instances carry only an entity
 * type, and each key is the enum name, an underscore and a postfix, e.g.
 * PRODUCT_PREFERENCE_PAGE_TO_SYNC. A sync run calls onSyncStart, then onPageComplete after each
 * page, then onSyncComplete. getLastUpdateTime and shouldOrderByDate choose request values from
 * the stage those calls leave behind.
 */
package com.bradetia.servicebridge.entity;

import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.servicebridge.storage.KeyValueStorage;
import com.bradetia.servicebridge.storage.KeyValueTransaction;

import org.joda.time.DateTime;

public class PagedEntityHelper
{
	private static final String PREFERENCE_POSTFIX_LAST_UPDATE_MS = "PREFERENCE_LAST_UPDATE_MS";
    private static final String PREFERENCE_POSTFIX_PAGE_TO_SYNC = "PREFERENCE_PAGE_TO_SYNC";
	private static final String PREFERENCE_POSTFIX_INITIAL_SYNC_COMPLETED = "PREFERENCE_INITIAL_SYNC_COMPLETE";
	private static final String PREFERENCE_POSTFIX_IS_SYNC_IN_PROGRESS = "PREFERENCE_IS_SYNC_IN_PROGRESS";
	private static final String PREFERENCE_LAST_FULL_SYNC_SUCCESS = "PREFERENCE_LAST_FULL_SYNC_SUCCESS";

	private static final String KEY_POSTFIX_INITIAL_SYNC_START_TIME = "INITIAL_SYNC_START_TIME";
	private static final String KEY_POSTFIX_FIRST_UPDATE_SYNC_COMPLETED = "FIRST_UPDATE_SYNC_COMPLETED";

	/**
	 * Created when the class loads, so CoreApplication must already be available. All instances
	 * and static methods share this store.
	 */
	private static KeyValueStorage _storage = CoreApplication.get().getKeyValueStorage(PagedEntityHelper.class.getSimpleName());

	private PagedEntity.PagedEntityType _entityType;

	public static void clear()
	{
		_storage.beginTransaction().clear().commitTransaction();
	}

	public static PagedEntityHelper getFor(PagedEntity.PagedEntityType entityType)
	{
		PagedEntityHelper h = new PagedEntityHelper();
		h._entityType = entityType;
		return h;
	}

	public static DateTime getLastSuccessfulAllEntitySyncDateTime()
	{
        if (_storage.contains(PREFERENCE_LAST_FULL_SYNC_SUCCESS))
        {
            long time = _storage.getLong(PREFERENCE_LAST_FULL_SYNC_SUCCESS, 0);
            return new DateTime(time);
        }

        return null;
	}

	private static String postfixKey(PagedEntity.PagedEntityType entityType, String key)
	{
		// Relies on the enum's toString, which PagedEntityType leaves as the constant name, so
		// these keys match the ones built with name() elsewhere in this class.
		return entityType + "_" + key;
	}

    private String postfixKey(String key)
    {
        return postfixKey(_entityType, key);
    }

	/**
	 * Removes only the last update time and the completion flag, so the type counts as never fully
	 * synced and getLastUpdateTime returns 1. The page, in-progress flag, start time and
	 * first-update flag stay.
	 */
	public static void reset(PagedEntity.PagedEntityType entityType)
	{
        _storage.beginTransaction()
                .remove(entityType.name() + "_" + PREFERENCE_POSTFIX_LAST_UPDATE_MS)
                .remove(entityType.name() + "_" + PREFERENCE_POSTFIX_INITIAL_SYNC_COMPLETED)
                .commitTransaction();
	}

	public static void setLastSuccessfulAllEntitySyncDateTime(DateTime dt)
	{
        _storage.beginTransaction()
                .putLong(PREFERENCE_LAST_FULL_SYNC_SUCCESS, dt.getMillis())
                .commitTransaction();
	}

	public static boolean wasFullySynced(PagedEntity.PagedEntityType entityType)
	{
        return _storage.contains(entityType.name() + "_" + PREFERENCE_POSTFIX_INITIAL_SYNC_COMPLETED);
	}

	/**
	 * Works in three stages. Before the initial sync completes it returns 1. After that, until the
	 * next sync completes, it returns the initial-sync start time. From then on it returns the
	 * highest recorded update time. A missing value falls back to 1.
	 */
	public long getLastUpdateTime()
	{
		if (!_storage.contains(_entityType.name() + "_" + PREFERENCE_POSTFIX_INITIAL_SYNC_COMPLETED))
		{
			return 1;
		}
		else if (!_storage.contains(postfixKey(KEY_POSTFIX_FIRST_UPDATE_SYNC_COMPLETED)))
		{
			return _storage.getLong(postfixKey(KEY_POSTFIX_INITIAL_SYNC_START_TIME), 1);
		}
		else
		{
            return _storage.getLong(_entityType.name() + "_" + PREFERENCE_POSTFIX_LAST_UPDATE_MS, 1);
		}
	}

	public int getPageToSync()
	{
        return _storage.getInteger(_entityType.name() + "_" + PREFERENCE_POSTFIX_PAGE_TO_SYNC, 1);
	}

	public boolean hasNextPage()
	{
        // The in-progress flag exists only between onSyncStart and onSyncComplete.
        return _storage.contains(_entityType.name() + "_" + PREFERENCE_POSTFIX_IS_SYNC_IN_PROGRESS);
	}

    public void onPageComplete(long secondLastUpdateMS)
	{
        // Example: with page 3 and last update 4000 stored, a secondLastUpdateMS of 5000 commits
        // page 4 and time 5000. A value of 3000 leaves the time at 4000, so the time never
        // decreases.
        int pageToSync = _storage.getInteger(_entityType.name() + "_" + PREFERENCE_POSTFIX_PAGE_TO_SYNC, 1);
        long lastUpdateMS = _storage.getLong(_entityType.name() + "_" + PREFERENCE_POSTFIX_LAST_UPDATE_MS, 1);

        KeyValueTransaction transaction = _storage.beginTransaction();

        ++pageToSync;
        transaction.putInteger(_entityType.name() + "_" + PREFERENCE_POSTFIX_PAGE_TO_SYNC, pageToSync);

        if (secondLastUpdateMS > lastUpdateMS)
        {
            transaction.putLong(_entityType.name() + "_" + PREFERENCE_POSTFIX_LAST_UPDATE_MS, secondLastUpdateMS);
        }

        transaction.commitTransaction();
	}

	public void onSyncComplete(long lastUpdateMS)
	{
        // These reads happen before the transaction because its writes change the flags being
        // checked.
        long oldUpdateMS = _storage.getLong(_entityType.name() + "_" + PREFERENCE_POSTFIX_LAST_UPDATE_MS, 1);
        boolean wasInitialSyncCompleted = _storage.contains(postfixKey(PREFERENCE_POSTFIX_INITIAL_SYNC_COMPLETED));
        boolean isFirstUpdate = !_storage.contains(postfixKey(KEY_POSTFIX_FIRST_UPDATE_SYNC_COMPLETED));

        KeyValueTransaction transaction = _storage.beginTransaction();

        transaction.putBoolean(_entityType.name() + "_" + PREFERENCE_POSTFIX_INITIAL_SYNC_COMPLETED, true)
                .remove(_entityType.name() + "_" + PREFERENCE_POSTFIX_IS_SYNC_IN_PROGRESS)
                .remove(_entityType.name() + "_" + PREFERENCE_POSTFIX_PAGE_TO_SYNC);

        if (lastUpdateMS > oldUpdateMS)
        {
            transaction.putLong(_entityType.name() + "_" + PREFERENCE_POSTFIX_LAST_UPDATE_MS, lastUpdateMS);
        }

        // True only if the initial sync had already finished before this call. The call that ends
        // the initial sync therefore skips it, and the next completed sync sets it.
        if (wasInitialSyncCompleted && isFirstUpdate)
        {
            transaction.putBoolean(postfixKey(KEY_POSTFIX_FIRST_UPDATE_SYNC_COMPLETED), true);
        }

        transaction.commitTransaction();
	}

	public void onSyncStart()
	{
        KeyValueTransaction transaction = _storage.beginTransaction();
        transaction.putBoolean(_entityType.name() + "_" + PREFERENCE_POSTFIX_IS_SYNC_IN_PROGRESS, true);

        boolean initialSync = !_storage.contains(_entityType.name() + "_" + PREFERENCE_POSTFIX_INITIAL_SYNC_COMPLETED);

        // clear initial sync page if currently not in initialsync
        if (!initialSync)
        {
            transaction.remove(_entityType.name() + "_" + PREFERENCE_POSTFIX_PAGE_TO_SYNC);
        }

        // True when the initial sync is unfinished and no page past 1 is stored. Removing the
        // start time then makes shouldInitialSyncStartTimeBeSet return true, while an initial sync
        // resuming at page 2 or later keeps its start time. This reads the store, not the open
        // transaction.
        boolean firstRun = initialSync && _storage.getInteger(postfixKey(PREFERENCE_POSTFIX_PAGE_TO_SYNC), 1) == 1;
        if (firstRun)
        {
            transaction.remove(postfixKey(KEY_POSTFIX_INITIAL_SYNC_START_TIME));
        }
        transaction.commitTransaction();
	}

	public void setInitialSyncStartTime(long startTime)
	{
		// Also seeds the last update time, so later updates in onPageComplete and onSyncComplete
		// only replace it with larger values.
		_storage.beginTransaction()
                .putLong(postfixKey(KEY_POSTFIX_INITIAL_SYNC_START_TIME), startTime)
                .putLong(postfixKey(PREFERENCE_POSTFIX_LAST_UPDATE_MS), startTime)
                .commitTransaction();
	}

	public boolean shouldInitialSyncStartTimeBeSet()
	{
		return !_storage.contains(postfixKey(KEY_POSTFIX_INITIAL_SYNC_START_TIME));
	}

    public boolean shouldOrderByDate()
    {
        return _storage.contains(_entityType.name() + "_" + PREFERENCE_POSTFIX_INITIAL_SYNC_COMPLETED);
    }
}
