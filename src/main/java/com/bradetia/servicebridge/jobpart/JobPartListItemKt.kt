package com.bradetia.servicebridge.jobpart

/**
 * Maps each JobPart.Type onto the row's sealed type, and the exhaustive when keeps both type lists
 * in step.
 */
fun JobPart.Type.toJobPartListItemJobPartType(): JobPartListItem.JobPart.JobPartType =
    when (this) {
        JobPart.Type.PRODUCT -> JobPartListItem.JobPart.JobPartType.Product
        JobPart.Type.SERVICE -> JobPartListItem.JobPart.JobPartType.Service
        JobPart.Type.KIT -> JobPartListItem.JobPart.JobPartType.Kit
    }
