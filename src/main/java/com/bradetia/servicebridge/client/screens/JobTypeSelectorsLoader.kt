package com.bradetia.servicebridge.client.screens

import com.bradetia.IServiceBridge.utils.StringUtilis

import java.util.Vector

/**
 * Runs the job type query on whatever thread calls run(), then hands the spinner rebuild to the
 * main thread.
 */
class JobTypeSelectorsLoader(val client: FragmentJobClient, val orderType: String?, val jobtypeId1: Long, val jobtypeId2: Long) : Runnable {
    override fun run() {
        var str = orderType
        // A null or blank orderType is replaced with "----" before the query.
        if (StringUtilis.strIsEmptyOrWhiteSpace(str)) {
            str = "----"
        }
        // Assigned here and read later inside the posted runnable, which sees whatever the cache
        // holds when it runs.
        client.localJobTypeCache = client.GC.getDBHelper().getJobTypesFromDB(str)
        // Spinners are rebuilt on the main thread once the job types are loaded
        client.GC.getAppController().postMainRunnable(object : Runnable {
            override fun run() {
                // Each selector gets its own list. Both start with a "<None>" entry whose id is 0,
                // ahead of the loaded job types.
                val vector = Vector<SpinnerSelector.SpinnerDataSource>()
                val vector2 = Vector<SpinnerSelector.SpinnerDataSource>()
                vector.add(SpinnerSelector.SpinnerDataSource(0L, "<None>"))
                vector2.add(SpinnerSelector.SpinnerDataSource(0L, "<None>"))
                for (item in client.localJobTypeCache!!) {
                    vector.add(SpinnerSelector.SpinnerDataSource(item.internalJobTypeId, item.sku, item.typeSKU, item.jobDesc))
                    vector2.add(SpinnerSelector.SpinnerDataSource(item.internalJobTypeId, item.sku, item.typeSKU, item.jobDesc))
                }
                val jobType1Selector = client.jobtype1Selector
                val i = 12
                val str2 = "Job Type 1"
                val job1spin = client.bt_select_job_jobtype1
                // The selector is created on the first run only. Later runs reinit the existing
                // one with the fresh list.
                if (jobType1Selector == null) {
                    client.jobtype1Selector = SpinnerSelector(job1spin, vector, client.thiss(), i, str2)
                } else {
                    jobType1Selector.reinit(job1spin, vector, client.thiss(), i)
                }
                client.jobtype1Selector!!.compile(jobtypeId1)
                val jobtype2Selector = client.jobtype2Selector
                val i2 = 13
                val str3 = "Job Type 2"
                val job2spin = client.bt_select_job_jobtype2
                if (jobtype2Selector == null) {
                    client.jobtype2Selector = SpinnerSelector(job2spin, vector2, client.thiss(), i2, str3)
                } else {
                    jobtype2Selector.reinit(job2spin, vector2, client.thiss(), i2)
                }
                client.jobtype2Selector!!.compile(jobtypeId2)
            }
        })
    }
}
