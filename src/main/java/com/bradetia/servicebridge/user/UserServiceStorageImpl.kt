/*
 * Persists user-session values in two private SharedPreferences files: a plain one for the PIN
 * flag, company, employee, team and subscription values, and an encrypted one for the session key,
 * last successful PIN, refresh token and the state/code-verifier list. Each property reads or
 * writes its file on every access with no in-memory copy, and setters use apply(), so writes are
 * committed in the background. Nullable numbers and status values are mapped onto sentinel or
 * integer values, since the stores hold only primitives and strings.
 */
package com.bradetia.servicebridge.user

import android.content.Context
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences.PrefKeyEncryptionScheme
import androidx.security.crypto.EncryptedSharedPreferences.PrefValueEncryptionScheme
import androidx.security.crypto.MasterKey
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class UserServiceStorageImpl(context: Context) : UserServiceStorage {

    private companion object {
        private const val scopeName = "UserService"

        /**
         * The braces are literal characters, so the stored key is {UserService}_sessionKey;
         * changing the pattern would orphan values already saved under the old names.
         */
        private const val keySessionKey = "{$scopeName}_sessionKey"

        private const val keyNoPin = "{$scopeName}_noPin"

        private const val keyLastSuccessPin = "{$scopeName}_lastSuccessPin"

        private const val keyFusionAuthRefreshToken = "{$scopeName}_fusionAuthRefreshToken"

        private const val keyCompanyLogoUrl = "{$scopeName}_companyLogoUrl"
        private const val keyCompanyName = "{$scopeName}_companyName"

        private const val keyEmployeeId = "{$scopeName}_employeeId"
        private const val keyExternalCompanyId = "{$scopeName}_externalCompanyId"
        private const val keyEmployeeName = "{$scopeName}_employeeName"
        private const val keyTeamName = "{$scopeName}_teamName"

        private const val keySubscriptionStatus = "{$scopeName}_subscriptionStatus"

        private const val keyStateCodeVerifierList = "{$scopeName}_stateCodeVerifierList"

        /**
         * Names the encrypted preferences file, kept apart from the plain file named by scopeName.
         */
        private const val secureScopeName = "UserService2"
    }

    private val sharedPreferences = context.getSharedPreferences(
        scopeName,
        Context.MODE_PRIVATE
    )

    private val mainKey = with(context.applicationContext) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            MasterKey.Builder(
                this,
                MasterKey.DEFAULT_MASTER_KEY_ALIAS
            )
                .setKeyGenParameterSpec(
                    KeyGenParameterSpec
                        .Builder(
                            MasterKey.DEFAULT_MASTER_KEY_ALIAS,
                            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                        )
                        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .setKeySize(MasterKey.DEFAULT_AES_GCM_MASTER_KEY_SIZE)
                        .build()
                )
                .build()
        } else {
            MasterKey.Builder(
                this,
                MasterKey.DEFAULT_MASTER_KEY_ALIAS
            )
                .build()
        }
    }

    /**
     * Keys are encrypted with AES256-SIV, which is deterministic so lookups by key still work, and
     * values with AES256-GCM, under the keystore master key with the default alias.
     */
    private val secureSharedPreferences = EncryptedSharedPreferences.create(
        secureScopeName,
        MasterKey.DEFAULT_MASTER_KEY_ALIAS,
        context,
        PrefKeyEncryptionScheme.AES256_SIV,
        PrefValueEncryptionScheme.AES256_GCM,
    )

    /**
     * A missing entry reads as Expired, the string -1 as LoggedOut and anything else as Active
     * with that key; the setter writes -1 for LoggedOut and null for Expired, which removes the
     * entry, so Expired and never-set read the same, and an Active key of -1 would read back as
     * LoggedOut.
     */
    override var sessionState: SessionState
        get() = secureSharedPreferences
            .getString(keySessionKey, null)
            .let { sessionKey ->
                sessionKey?.let {
                    if (sessionKey == "-1") {
                        SessionState.Inactive.LoggedOut
                    } else {
                        SessionState.Active(sessionKey)
                    }
                } ?: SessionState.Inactive.Expired
            }
        set(value) = secureSharedPreferences.edit()
            .putString(keySessionKey, when (value) {
                is SessionState.Inactive -> when (value) {
                    is SessionState.Inactive.LoggedOut -> "-1"
                    is SessionState.Inactive.Expired -> null
                }
                is SessionState.Active -> value.sessionKey
            })
            .apply()

    /**
     * Defaults to false when never written.
     */
    override var noPin: Boolean
        get() = sharedPreferences.getBoolean(keyNoPin, false)
        set(value) = sharedPreferences.edit().putBoolean(keyNoPin, value).apply()

    /**
     * Writing null removes the entry, so the getter returns null again.
     */
    override var lastSuccessPin: String?
        get() = secureSharedPreferences.getString(keyLastSuccessPin, null)
        set(value) = secureSharedPreferences.edit().putString(keyLastSuccessPin, value).apply()

    override var fusionAuthRefreshToken: String?
        get() = secureSharedPreferences.getString(keyFusionAuthRefreshToken, null)
        set(value) = secureSharedPreferences.edit().putString(keyFusionAuthRefreshToken, value).apply()

    override var companyLogoUrl: String?
        get() = sharedPreferences.getString(keyCompanyLogoUrl, null)
        set(value) = sharedPreferences.edit().putString(keyCompanyLogoUrl, value).apply()

    override var companyName: String?
        get() = sharedPreferences.getString(keyCompanyName, null)
        set(value) = sharedPreferences.edit().putString(keyCompanyName, value).apply()

    /**
     * Stored as a Long with -1 meaning null; the getter treats any value at or below -1 as null,
     * so setting null or a negative id such as -5 reads back as null, while 0 reads back as 0.
     */
    override var employeeId: Long?
        get() = sharedPreferences.getLong(keyEmployeeId, -1).let { if (it > -1) it else null }
        set(value) = sharedPreferences.edit().putLong(keyEmployeeId, value ?: -1).apply()

    override var externalCompanyId: Long?
        get() = sharedPreferences.getLong(keyExternalCompanyId, -1).let { if (it > -1) it else null }
        set(value) = sharedPreferences.edit().putLong(keyExternalCompanyId, value ?: -1).apply()

    override var employeeName: String?
        get() = sharedPreferences.getString(keyEmployeeName, null)
        set(value) = sharedPreferences.edit().putString(keyEmployeeName, value).apply()

    override var teamName: String?
        get() = sharedPreferences.getString(keyTeamName, null)
        set(value) = sharedPreferences.edit().putString(keyTeamName, value).apply()

    /**
     * Stored as an Int, 1 for Active and 0 otherwise; a missing entry defaults to 0 and reads as
     * Inactive, and any positive stored value reads as Active.
     */
    override var subscriptionStatus: UserService.SubscriptionStatus
        get() = if (sharedPreferences.getInt(keySubscriptionStatus, 0) > 0) {
            UserService.SubscriptionStatus.Active
        } else {
            UserService.SubscriptionStatus.Inactive
        }
        set(value) = sharedPreferences.edit().putInt(keySubscriptionStatus, if (value==UserService.SubscriptionStatus.Active) 1 else 0).apply()

    // Keeps the newest pair first and at most 20 pairs in total.
    @Throws(JSONException::class)
    override fun putStateCodeVerifier(state: String, codeVerifier: String) = secureSharedPreferences.edit().putString(
        keyStateCodeVerifierList, JSONArray().apply {
            (listOf(state to codeVerifier) + stateCodeVerifierPairList)
                .take(20)
                .forEach {
                    // Each pair becomes an object with state and code_verifier fields, the names
                    // the list getter reads back; with 20 pairs stored, a new call writes the new
                    // pair then the 19 newest old ones, and a pair with an already stored state is
                    // added again rather than replaced.
                    put(JSONObject().apply {
                        put("state", it.first)
                        put("code_verifier", it.second)
                    })
                }
        }.toString()
    ).apply()

    /**
     * Rebuilds the list from the JSON array on every read, in stored order, newest first.
     */
    override val stateCodeVerifierPairList
        get() = try {
                // A missing entry gives null here, which the elvis below turns into an empty list.
                secureSharedPreferences.getString(keyStateCodeVerifierList, null)?.let {
                    JSONArray(it).let { array ->
                        mutableListOf<Pair<String, String>>().apply {
                            (0 until array.length()).forEach { index ->
                                array.getJSONObject(index).let { objectItem ->
                                    add(
                                        objectItem.getString("state")
                                                to objectItem.getString("code_verifier")
                                    )
                                }
                            }
                        }
                    }
                }
            } catch (ignore: Exception) {
                // Malformed JSON or an object lacking either field throws and is swallowed here,
                // so the whole list reads as empty and the next putStateCodeVerifier overwrites it
                // with just the new pair.
                null
            } ?: emptyList()
}
