package com.zenvitor.practicemanagement;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import services.CallConflictCheckService;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Issue 8: the call-conflict check runs once the doctor's home opens. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    @Test
    public void openingTheDoctorsHomeStartsTheCallConflictCheck() {
        Robolectric.buildActivity(Activity_pm_home.class).setup();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(CallConflictCheckService.class.getName(), started.getComponent().getClassName());
    }
}
