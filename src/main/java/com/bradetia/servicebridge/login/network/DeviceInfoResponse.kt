/*
 * Maps the DeviceInfo reply onto nullable fields: each ResponseProperty reads one key inside the
 * "Data" object and its callback stores the value. A field stays null when its callback never
 * runs, and private setters mean only these callbacks write them.
 */
package com.bradetia.servicebridge.login.network

import com.bradetia.core.network2.Response
import com.bradetia.core.network2.ResponseProperty

class DeviceInfoResponse : Response() {

    var externalCompanyId: Long? = null
        private set
    var companyName: String? = null
        private set
    var companyLogoUrl: String? = null
        private set
    var employeeName: String? = null
        private set
    var employeeId: Long? = null
        private set
    var teamName: String? = null
        private set
    /**
     * Set to true only when BackendType is 0; any other value leaves it null, never false.
     */
    var isBackendSCEO: Boolean? = null
        private set
    var autoLogin: Boolean? = null
        private set

    /**
     * JSON keys differ from field names in places: LogoURL fills companyLogoUrl, and BackendType
     * is read as a long.
     */
    override val properties = listOf(
        ResponseProperty.Builder().inObject("Data").long("ExternalCompanyId") { externalCompanyId = it },
        ResponseProperty.Builder().inObject("Data").string("CompanyName") { companyName = it },
        ResponseProperty.Builder().inObject("Data").string("LogoURL") { companyLogoUrl = it },
        ResponseProperty.Builder().inObject("Data").string("EmployeeName") { employeeName = it },
        ResponseProperty.Builder().inObject("Data").long("EmployeeId") { employeeId = it },
        ResponseProperty.Builder().inObject("Data").string("TeamName") { teamName = it },
        ResponseProperty.Builder().inObject("Data").long("BackendType") { if (it == 0L) { isBackendSCEO = true } },
        ResponseProperty.Builder().inObject("Data").boolean("AutoLogin") { autoLogin = it }
    )

}
