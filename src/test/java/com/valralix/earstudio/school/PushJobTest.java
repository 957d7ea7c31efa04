/*
 * Starts the app's scheduled-job service with an execute intent. It checks that the job logs its
 * message and that the service then stops itself.
 */
package com.valralix.earstudio.school;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.firebase.jobdispatcher.JobService;
import com.valralix.skoolappbusiness.gravitywealth.network.fcm.MyJobService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class PushJobTest extends SchoolStandInTest {

    @Test
    public void scheduledJobRunsAndEndsTheService() {
        // Clearing the log first keeps entries from earlier tests from satisfying the check below.
        ShadowLog.clear();
        MyJobService service = Robolectric.buildService(MyJobService.class, new Intent(JobService.ACTION_EXECUTE))
                .create().startCommand(0, 1).get();
        assertTrue(ShadowLog.getLogsForTag("MyJobService").stream().anyMatch(l -> l.msg.equals("Performing long running task in scheduled job")));
        // The service's JobService base stops itself only when onStartJob reports that the job is
        // no longer running.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
