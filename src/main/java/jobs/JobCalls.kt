package jobs

import android.app.job.JobParameters
import android.app.job.JobService

object JobCalls {
    /** Tells the system the job is done and needs no reschedule. */
    @JvmStatic
    fun finish(service: JobService, parameters: JobParameters) {
        service.jobFinished(parameters, false)
    }
}
