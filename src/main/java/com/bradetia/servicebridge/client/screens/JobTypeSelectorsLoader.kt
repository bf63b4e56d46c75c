/*
 * Loads the job types for an order type from the local database and stores them in the client's
 * shared localJobTypeCache. It then posts work to the main thread that builds both job-type
 * spinners from that cache. That work creates or reinitialises the client's two selectors and
 * preselects the given ids. The posted block reads the cache when it runs, not the value loaded
 * here.
 */
package com.bradetia.servicebridge.client.screens

import com.bradetia.IServiceBridge.utils.StringUtilis

import java.util.Vector

class JobTypeSelectorsLoader(val client: FragmentJobClient, val orderType: String?, val jobType1Id: Long, val jobType2Id: Long) : Runnable {
    override fun run() {
        var queryOrderType = orderType
        // A null, empty or whitespace-only order type is replaced with "----" before the query.
        if (StringUtilis.strIsEmptyOrWhiteSpace(queryOrderType)) {
            queryOrderType = "----"
        }
        client.localJobTypeCache = client.GC.getDBHelper().getJobTypesFromDB(queryOrderType)
        // Spinners are rebuilt on the main thread once the job types are loaded
        client.GC.getAppController().postMainRunnable(object : Runnable {
            override fun run() {
                val jobType1Items = Vector<SpinnerSelector.SpinnerDataSource>()
                val jobType2Items = Vector<SpinnerSelector.SpinnerDataSource>()
                // Each list starts with a "<None>" entry of id 0; with an empty cache that entry
                // is the only choice.
                jobType1Items.add(SpinnerSelector.SpinnerDataSource(0L, "<None>"))
                jobType2Items.add(SpinnerSelector.SpinnerDataSource(0L, "<None>"))
                // The cache must be non-null when this block runs, or the !! throws.
                for (item in client.localJobTypeCache!!) {
                    // Each list gets its own SpinnerDataSource objects, so the two spinners never
                    // share item instances.
                    jobType1Items.add(SpinnerSelector.SpinnerDataSource(item.internalJobTypeId, item.sku, item.typeSKU, item.jobDesc))
                    jobType2Items.add(SpinnerSelector.SpinnerDataSource(item.internalJobTypeId, item.sku, item.typeSKU, item.jobDesc))
                }
                val jobType1Selector = client.jobtype1Selector
                val jobType1SpinnerCode = 12
                val job1spin = client.bt_select_job_jobtype1
                // The first run creates the selector, with its label; later runs reuse it through
                // reinit, which is given no label.
                if (jobType1Selector == null) {
                    client.jobtype1Selector = SpinnerSelector(job1spin, jobType1Items, client.thiss(), jobType1SpinnerCode, "Job Type 1")
                } else {
                    jobType1Selector.reinit(job1spin, jobType1Items, client.thiss(), jobType1SpinnerCode)
                }
                // The !! cannot fail here, because the branch above just assigned the selector if
                // it was missing.
                client.jobtype1Selector!!.compile(jobType1Id)
                val jobtype2Selector = client.jobtype2Selector
                val jobType2SpinnerCode = 13
                val job2spin = client.bt_select_job_jobtype2
                if (jobtype2Selector == null) {
                    client.jobtype2Selector = SpinnerSelector(job2spin, jobType2Items, client.thiss(), jobType2SpinnerCode, "Job Type 2")
                } else {
                    jobtype2Selector.reinit(job2spin, jobType2Items, client.thiss(), jobType2SpinnerCode)
                }
                client.jobtype2Selector!!.compile(jobType2Id)
            }
        })
    }
}
