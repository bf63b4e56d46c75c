package com.bradetia.servicebridge.di

import android.content.Context
import androidx.core.content.edit
import com.bradetia.servicebridge.JobListSettings
import com.bradetia.servicebridge.deltasync.DeltaSyncSettings
import com.bradetia.servicebridge.job.JobWorkflowSettings
import com.bradetia.servicebridge.jobtodoitem.network.JobTodoItemSyncSettings
import com.bradetia.servicebridge.payment.cardreader.BluetoothCardReader
import com.bradetia.servicebridge.payment.cardreader.BluetoothCardReaderServiceSettings
import com.bradetia.servicebridge.settingstorage.SettingStorage
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Qualifier
import javax.inject.Singleton
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

@Module
@InstallIn(SingletonComponent::class)
class SettingsModule {

    // DeltaSyncSettings
    // ContactsDeltaSettings
    @Qualifier
    @Retention(AnnotationRetention.RUNTIME)
    annotation class ContactsDeltaSyncSettings

    /**
     * Returns a DeltaSyncSettings whose four values are stored in the global store under keys
     * starting with keyContact. The other delta providers differ only in their key stem, so the
     * stems must stay distinct or two entities would share one sync position.
     */
    @Provides
    @Singleton
    @ContactsDeltaSyncSettings
    fun providesContactsDeltaSyncSettings(globalSettings: SettingStorage): DeltaSyncSettings {
        return object : DeltaSyncSettings {
            private val keyInitialSyncInitialMs = "keyContactInitialSyncInitialMs"
            private val keyInitialSyncCompleted = "keyContactInitialSyncCompleted"
            private val keyMs = "keyContactMs"
            private val keyLastRecordId = "keyContactLastRecordId"

            /**
             * Reads false until first set, because the global getBoolean falls back to false for
             * an absent key.
             */
            override var initialSyncCompleted: Boolean
                get() = globalSettings.getBoolean(keyInitialSyncCompleted)
                set(b) = globalSettings.setBoolean(keyInitialSyncCompleted, b)

            /**
             * containsKey is checked first, so a missing value gives null and a stored 0 stays 0.
             * Setting null removes the key instead of storing a value, so the getter returns null
             * again afterwards.
             */
            override var initialSyncInitialMs: Long?
                get() =
                    if (globalSettings.containsKey(keyInitialSyncInitialMs))
                        globalSettings.getLong(keyInitialSyncInitialMs)
                    else null
                set(ms) =
                    if (ms != null) {
                        globalSettings.setLong(keyInitialSyncInitialMs, ms)
                    } else {
                        globalSettings.removeKey(keyInitialSyncInitialMs)
                    }

            /**
             * Same as ms: a missing record id reads as 0, not null.
             */
            override var lastRecordId: Long?
                get() = globalSettings.getLong(keyLastRecordId)
                set(recordId) =
                    if (recordId != null) {
                        globalSettings.setLong(keyLastRecordId, recordId)
                    } else {
                        globalSettings.removeKey(keyLastRecordId)
                    }

            /**
             * An unset key reads back as 0 here, not null, because the global getLong falls back
             * to 0. Only initialSyncInitialMs checks containsKey first.
             */
            override var ms: Long?
                get() = globalSettings.getLong(keyMs)
                set(ms) =
                    if (ms != null) {
                        globalSettings.setLong(keyMs, ms)
                    } else {
                        globalSettings.removeKey(keyMs)
                    }
        }
    }

    // CustomerDeltaSettings
    @Qualifier
    @Retention(AnnotationRetention.RUNTIME)
    annotation class CustomerDeltaSyncSettings

    /**
     * Same layout as the contacts binding but with the keyCustomer stem, so for example the last
     * record id is stored under keyCustomerLastRecordId and the sync time under keyCustomerMs.
     */
    @Provides
    @Singleton
    @CustomerDeltaSyncSettings
    fun providesCustomerDeltaSyncSettings(globalSettings: SettingStorage): DeltaSyncSettings {
        return object : DeltaSyncSettings {
            private val keyInitialSyncInitialMs = "keyCustomerInitialSyncInitialMs"
            private val keyInitialSyncCompleted = "keyCustomerInitialSyncCompleted"
            private val keyMs = "keyCustomerMs"
            private val keyLastRecordId = "keyCustomerLastRecordId"

            override var initialSyncCompleted: Boolean
                get() = globalSettings.getBoolean(keyInitialSyncCompleted)
                set(b) = globalSettings.setBoolean(keyInitialSyncCompleted, b)

            /**
             * Null until a first value is stored, so callers can tell "never started" apart from a
             * stored start time of 0.
             */
            override var initialSyncInitialMs: Long?
                get() =
                    if (globalSettings.containsKey(keyInitialSyncInitialMs))
                        globalSettings.getLong(keyInitialSyncInitialMs)
                    else null
                set(ms) =
                    if (ms != null) {
                        globalSettings.setLong(keyInitialSyncInitialMs, ms)
                    } else {
                        globalSettings.removeKey(keyInitialSyncInitialMs)
                    }

            /**
             * Reads 0 before any record has been saved, because there is no containsKey check here
             * as there is for initialSyncInitialMs.
             */
            override var lastRecordId: Long?
                get() = globalSettings.getLong(keyLastRecordId)
                set(recordId) =
                    if (recordId != null) {
                        globalSettings.setLong(keyLastRecordId, recordId)
                    } else {
                        globalSettings.removeKey(keyLastRecordId)
                    }

            override var ms: Long?
                get() = globalSettings.getLong(keyMs)
                set(ms) =
                    if (ms != null) {
                        globalSettings.setLong(keyMs, ms)
                    } else {
                        globalSettings.removeKey(keyMs)
                    }
        }
    }

    // LocationsContactsDeltaSettings
    @Qualifier
    @Retention(AnnotationRetention.RUNTIME)
    annotation class LocationContactsDeltaSyncSettings

    /**
     * Same layout with the keyLocationContact stem. Injection sites need the
     * LocationContactsDeltaSyncSettings qualifier to get this instance instead of another
     * DeltaSyncSettings.
     */
    @Provides
    @Singleton
    @LocationContactsDeltaSyncSettings
    fun providesLocationsContactsDeltaSyncSettings(globalSettings: SettingStorage): DeltaSyncSettings {
        return object : DeltaSyncSettings {
            private val keyInitialSyncInitialMs = "keyLocationContactInitialSyncInitialMs"
            private val keyInitialSyncCompleted = "keyLocationContactInitialSyncCompleted"
            private val keyMs = "keyLocationContactMs"
            private val keyLastRecordId = "keyLocationContactLastRecordId"

            override var initialSyncCompleted: Boolean
                get() = globalSettings.getBoolean(keyInitialSyncCompleted)
                set(b) = globalSettings.setBoolean(keyInitialSyncCompleted, b)

            override var initialSyncInitialMs: Long?
                get() =
                    if (globalSettings.containsKey(keyInitialSyncInitialMs))
                        globalSettings.getLong(keyInitialSyncInitialMs)
                    else null
                set(ms) =
                    if (ms != null) {
                        globalSettings.setLong(keyInitialSyncInitialMs, ms)
                    } else {
                        globalSettings.removeKey(keyInitialSyncInitialMs)
                    }

            override var lastRecordId: Long?
                get() = globalSettings.getLong(keyLastRecordId)
                set(recordId) =
                    if (recordId != null) {
                        globalSettings.setLong(keyLastRecordId, recordId)
                    } else {
                        globalSettings.removeKey(keyLastRecordId)
                    }

            override var ms: Long?
                get() = globalSettings.getLong(keyMs)
                set(ms) =
                    if (ms != null) {
                        globalSettings.setLong(keyMs, ms)
                    } else {
                        globalSettings.removeKey(keyMs)
                    }
        }
    }

    // LocationDeltaSettings
    @Qualifier
    @Retention(AnnotationRetention.RUNTIME)
    annotation class LocationDeltaSyncSettings

    /**
     * Same layout with the keyLocation stem. That stem is a prefix of keyLocationContact, but the
     * full key names still differ, for example keyLocationMs against keyLocationContactMs.
     */
    @Provides
    @Singleton
    @LocationDeltaSyncSettings
    fun providesLocationDeltaSyncSettings(globalSettings: SettingStorage): DeltaSyncSettings {
        return object : DeltaSyncSettings {
            private val keyInitialSyncInitialMs = "keyLocationInitialSyncInitialMs"
            private val keyInitialSyncCompleted = "keyLocationInitialSyncCompleted"
            private val keyMs = "keyLocationMs"
            private val keyLastRecordId = "keyLocationLastRecordId"

            override var initialSyncCompleted: Boolean
                get() = globalSettings.getBoolean(keyInitialSyncCompleted)
                set(b) = globalSettings.setBoolean(keyInitialSyncCompleted, b)

            override var initialSyncInitialMs: Long?
                get() =
                    if (globalSettings.containsKey(keyInitialSyncInitialMs))
                        globalSettings.getLong(keyInitialSyncInitialMs)
                    else null
                set(ms) =
                    if (ms != null) {
                        globalSettings.setLong(keyInitialSyncInitialMs, ms)
                    } else {
                        globalSettings.removeKey(keyInitialSyncInitialMs)
                    }

            override var lastRecordId: Long?
                get() = globalSettings.getLong(keyLastRecordId)
                set(recordId) =
                    if (recordId != null) {
                        globalSettings.setLong(keyLastRecordId, recordId)
                    } else {
                        globalSettings.removeKey(keyLastRecordId)
                    }

            override var ms: Long?
                get() = globalSettings.getLong(keyMs)
                set(ms) =
                    if (ms != null) {
                        globalSettings.setLong(keyMs, ms)
                    } else {
                        globalSettings.removeKey(keyMs)
                    }
        }
    }

    // ----------------------------------------------------------------------------------------------------------------
    // JobList Settings
    // ----------------------------------------------------------------------------------------------------------------

    @Qualifier
    @Retention(AnnotationRetention.RUNTIME)
    annotation class JobListSettingStorage

    /**
     * Prefixes boolean keys with "JobListSettings." and a dot, so keyUseCompactViewStyle is stored
     * as JobListSettings.keyUseCompactViewStyle and cannot collide with a boolean of the same name
     * from another scope.
     */
    @Provides
    @Singleton
    @JobListSettingStorage
    fun providesScopedJobListSettingStorage(
            globalSettings: SettingStorage,
    ): SettingStorage {
        // Only boolean keys are prefixed with the scope name; long values are not stored
        return object : SettingStorage {
            private val scopeName = "JobListSettings"

            /**
             * Strings pass straight through to the global store with no scope prefix, so a string
             * key here shares its name space with every other global string.
             */
            override fun getString(key: String): String? {
                return globalSettings.getString(key)
            }

            override fun setString(key: String, value: String?) {
                globalSettings.setString(key, value)
            }

            override fun getBoolean(key: String): Boolean {
                return globalSettings.getBoolean("$scopeName.$key")
            }

            override fun setBoolean(key: String, value: Boolean) {
                globalSettings.setBoolean("$scopeName.$key", value)
            }

            override fun removeKey(key: String) {
                return globalSettings.removeKey(key)
            }

            override fun containsKey(key: String): Boolean {
                return globalSettings.containsKey(key)
            }

            override fun clear() {
            }

            override fun getLong(key: String): Long {
                return 0
            }

            override fun setLong(key: String, value: Long) {
            }
        }
    }

    // Scoped JobList Settings
    @Provides
    @Singleton
    fun providesJobListSettings(
            @JobListSettingStorage settingStorage: SettingStorage
    ): JobListSettings {
        // Built on the JobList scoped store, so its single boolean is stored under the prefixed
        // key and reads false if it has never been toggled.
        return object : JobListSettings {

            private val keyUseCompactViewStyle = "keyUseCompactViewStyle"

            /**
             * The state is seeded once, from storage, when the singleton is built. After that,
             * channel.value is the in-memory source of truth for reads and toggles.
             */
            private val channel: MutableStateFlow<Boolean> =
                    MutableStateFlow(settingStorage.getBoolean(keyUseCompactViewStyle))

            /**
             * Exposes the same state flow as a read-only Flow. A collector receives the current
             * value on subscription and then each value set by toggleViewStyle.
             */
            override val useCompactViewStyle: Flow<Boolean> = channel

            /**
             * Gives a synchronous snapshot from memory and does not read storage.
             */
            override fun useCompactViewStyle() = channel.value

            /**
             * The new value is persisted before it is emitted, so collectors never see a value
             * that has not been written yet. A state flow keeps only the latest value, and setting
             * it does not suspend.
             */
            override fun toggleViewStyle() {
                // Example: if the flag is false, valueToSave is true. It is written under
                // JobListSettings.keyUseCompactViewStyle, and only then does the flow emit true.
                val valueToSave = !channel.value
                settingStorage.setBoolean(keyUseCompactViewStyle, valueToSave)
                channel.value = valueToSave
            }
        }
    }


    //region JobWorkflow Settings

    @Qualifier
    @Retention(AnnotationRetention.RUNTIME)
    annotation class JobWorkflowSettingStorage

    /**
     * Same scheme as the JobList store with the prefix "JobWorkflowSettings." and a dot, so the
     * completion flag is stored as JobWorkflowSettings.isJobToDoItemCompletionRequired.
     */
    @Provides
    @Singleton
    @JobWorkflowSettingStorage
    fun providesScopedJobWorkflowSettingStorage(
            globalSettings: SettingStorage
    ): SettingStorage {
        // Only boolean keys are prefixed with the scope name; long values are not stored
        return object : SettingStorage {

            private val scopeName = "JobWorkflowSettings"

            override fun getString(key: String): String? {
                return globalSettings.getString(key)
            }

            override fun setString(key: String, value: String?) {
                globalSettings.setString(key, value)
            }

            override fun getBoolean(key: String): Boolean {
                return globalSettings.getBoolean("$scopeName.$key")
            }

            override fun setBoolean(key: String, value: Boolean) {
                globalSettings.setBoolean("$scopeName.$key", value)
            }

            override fun removeKey(key: String) {
                globalSettings.removeKey(key)
            }

            override fun containsKey(key: String): Boolean {
                return globalSettings.containsKey(key)
            }

            override fun clear() {
            }

            override fun getLong(key: String): Long {
                return 0
            }

            override fun setLong(key: String, value: Long) {
            }
        }
    }

    // Scoped JobWorkflow Settings
    @Provides
    @Singleton
    fun providesJobWorkflowSettings(
            @JobWorkflowSettingStorage settingStorage: SettingStorage
    ): JobWorkflowSettings {
        // Mixes a value kept only in memory with one persisted through the scoped store. The two
        // behave differently across process restarts.
        return object : JobWorkflowSettings {

            private val keyIsJobToDoItemCompletionRequired = "isJobToDoItemCompletionRequired"

            /**
             * Held only in this singleton and never written to storage. It starts as false in each
             * new process, and it is shared by every class that injects JobWorkflowSettings.
             */
            override var shouldJumpToFirstRequiredNotCompletedJobTodoItem: Boolean = false

            /**
             * Read from storage on every get, with no cached copy, so a change made through the
             * setter is visible on the next read. It is false until first set, because the global
             * getBoolean defaults to false.
             */
            override var isJobToDoItemCompletionRequired: Boolean
                get() {
                    return settingStorage.getBoolean(keyIsJobToDoItemCompletionRequired)
                }
                set(required) {
                    settingStorage.setBoolean(keyIsJobToDoItemCompletionRequired, required)
                }

        }
    }

    //endregion

    //region Base settings

    @Provides
    @Singleton
    fun providesGlobalSettings(
            @ApplicationContext context: Context
    ): SettingStorage {
        // Base store for the other bindings in this module. All reads and writes go to the
        // GlobalSettings preferences file, opened in MODE_PRIVATE so only this app can access it.
        return object : SettingStorage {

            private val _sharedPreferences = context.getSharedPreferences(
                    "GlobalSettings",
                    Context.MODE_PRIVATE
            )

            /**
             * An absent key reads as the empty string, not null, so a caller that needs to tell
             * unset apart from empty must call containsKey first.
             */
            override fun getString(key: String): String = _sharedPreferences.getString(key, null) ?: ""

            override fun setString(key: String, value: String?) {
                // The core-ktx edit block calls apply by default, so later reads see the value at
                // once while the disk write happens in the background. Passing a null value to
                // putString removes the key.
                _sharedPreferences.edit { putString(key, value) }
            }

            override fun getBoolean(key: String): Boolean = _sharedPreferences.getBoolean(key, false)

            override fun setBoolean(key: String, value: Boolean) {
                _sharedPreferences.edit { putBoolean(key, value) }
            }

            override fun removeKey(key: String) {
                // Removing the key makes containsKey false again and makes the typed getters
                // return their defaults: "", false or 0.
                _sharedPreferences.edit { remove(key) }
            }

            override fun containsKey(key: String): Boolean {
                return _sharedPreferences.contains(key)
            }

            /**
             * Falls back to 0 when the key is absent. This default is why the delta ms and
             * lastRecordId getters return 0, not null, for unset keys.
             */
            override fun getLong(key: String): Long {
                return _sharedPreferences.getLong(key, 0)
            }

            override fun setLong(key: String, value: Long) {
                _sharedPreferences.edit { putLong(key, value) }
            }

            /**
             * Clears the whole GlobalSettings file, including every delta, scoped and card reader
             * key, because all of them are stored there.
             */
            override fun clear() {
                _sharedPreferences.edit { clear() }
            }
        }
    }

    //endregion

    //region JobToDoItem Settings

    @Qualifier
    @Retention(AnnotationRetention.RUNTIME)
    annotation class JobTodoItemSyncSettingStorage

    /**
     * Mirrors the JobList store with the roles swapped: longs are prefixed with
     * "JobTodoItemSyncSettings." and a dot, so lastSyncTime is stored as
     * JobTodoItemSyncSettings.lastSyncTime.
     */
    @Provides
    @Singleton
    @JobTodoItemSyncSettingStorage
    fun providesScopedJobTodoItemSyncSettingStorage(
            globalSettings: SettingStorage
    ): SettingStorage {
        // Only long keys are prefixed with the scope name; boolean values are not stored
        return object : SettingStorage {

            private val scopeName = "JobTodoItemSyncSettings"

            /**
             * Strings, removeKey and containsKey take the key unchanged and pass it to the global
             * store.
             */
            override fun getString(key: String): String? {
                return globalSettings.getString(key)
            }

            override fun setString(key: String, value: String?) {
                globalSettings.setString(key, value)
            }

            override fun getBoolean(key: String): Boolean {
                return false
            }

            override fun setBoolean(key: String, value: Boolean) {

            }

            override fun removeKey(key: String) {
                globalSettings.removeKey(key)
            }

            override fun containsKey(key: String): Boolean {
                return globalSettings.containsKey(key)
            }

            override fun clear() {

            }

            /**
             * Example: getLong("lastSyncTime") reads JobTodoItemSyncSettings.lastSyncTime from the
             * global store, and returns 0 if it was never written.
             */
            override fun getLong(key: String): Long {
                return globalSettings.getLong("$scopeName.$key")
            }

            override fun setLong(key: String, value: Long) {
                globalSettings.setLong("$scopeName.$key", value)
            }
        }
    }

    // Scoped JobToDoItem Settings
    @Provides
    @Singleton
    fun providesJobTodoItemSyncSettings(
            @JobTodoItemSyncSettingStorage settingStorage: SettingStorage
    ): JobTodoItemSyncSettings {
        return object : JobTodoItemSyncSettings {

            private val keyLastSyncTime = "lastSyncTime"

            override var lastSyncTime: Long
                get() {
                    // Before the first set this returns 0, because the global getLong falls back
                    // to 0.
                    return settingStorage.getLong(keyLastSyncTime)
                }
                set(time) {
                    // Writes through the scoped setLong, which adds the prefix. The getter reads
                    // through the same store, so both sides use the same full key.
                    settingStorage.setLong(keyLastSyncTime, time)
                }

        }
    }

    //endregion

    //region BluetoothCardReader Settings

    @Provides
    @Singleton
    fun providesBluetoothCardReaderServiceSettings(
            globalSettings: SettingStorage
    ): BluetoothCardReaderServiceSettings {
        // Stores the last reader as two plain string keys in the global store, with no scope
        // prefix, and rebuilds a BluetoothCardReader from them on each read.
        return object : BluetoothCardReaderServiceSettings {

            override var lastUsedReader: BluetoothCardReader?
                get() {
                    // Whether a reader exists is decided by the name key only. A missing address
                    // reads back as an empty string.
                    return if (globalSettings.containsKey(keyReaderName)) {
                        BluetoothCardReader(
                                name = globalSettings.getString(keyReaderName).orEmpty(),
                                address = globalSettings.getString(keyReaderAddress).orEmpty()
                        )
                    } else {
                        null
                    }
                }
                set(reader) {
                    // Writes the name and then the address as two separate edits. A null reader
                    // removes both keys, so the getter returns null again.
                    if (reader != null) {
                        globalSettings.setString(keyReaderName, reader.name)
                        globalSettings.setString(keyReaderAddress, reader.address)
                    } else {
                        globalSettings.removeKey(keyReaderName)
                        globalSettings.removeKey(keyReaderAddress)
                    }
                }

            /**
             * These keys are declared after lastUsedReader, but they are read only inside its
             * accessors, which run after the object has been fully constructed, so the declaration
             * order does not matter.
             */
            private val keyReaderName = "readerName"
            private val keyReaderAddress = "readerAddress"

        }
    }

    //endregion

}
