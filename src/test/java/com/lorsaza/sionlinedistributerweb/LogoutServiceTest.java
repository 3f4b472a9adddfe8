/*
 * Checks that, once a user has logged in, the service MainActivity starts ends the session when
 * the local clock passes 03:00. It moves the default time zone rather than the clock, and lets one
 * check run at each step. At 15:00 nothing changes. After checks at 02:59:59 and 03:00:01, the
 * LogIn and token preferences are gone and LoginActivity has been started in a new task.
 */
package com.lorsaza.sionlinedistributerweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lorsaza.sionlinedistributerweb.Activity.LoginActivity;
import com.lorsaza.sionlinedistributerweb.Activity.MainActivity;
import com.lorsaza.sionlinedistributerweb.Utility.LogoutService;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The service that MainActivity starts logs out at 03:00:00 AM. */
public class LogoutServiceTest extends AppTest {
    /**
     * Captured before any test moves the zone, so that restoreZone can undo the JVM-wide change
     * that setClock makes.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Puts the default time zone where the wall clock reads {@code second} of the day, then lets one check run. */
    private void setClock(int second) {
        long now = System.currentTimeMillis();
        long day = TimeUnit.DAYS.toMillis(1);
        // Gives the millisecond distance from the current UTC time of day to the target, folded
        // into the range 0 to one day. With now at 10:00 UTC and a target of 03:00, (3h - 10h) %
        // day is -7h; adding a day gives 17h.
        long offset = ((TimeUnit.SECONDS.toMillis(second) - now % day) % day + day) % day;
        // Offsets past half a day are made negative, so 17h is passed as -7h.
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "test"));
        assertEquals(second / 3600, Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    @Test
    public void serviceClearsTheSessionAtThreeAm() throws Exception {
        MainActivity main = loginToMain("dealer1");
        Intent started = shadowOf(main).getNextStartedService();
        LogoutService service = Robolectric.buildService(LogoutService.class, started).create().startCommand(0, 1).get();

        setClock(15 * 3600);
        assertEquals("yes", pref("LogIn"));
        assertNull(shadowOf(service).getNextStartedActivity());

        // The checks fall on 02:59:59 and 03:00:01: a late tick skipped the logout second.
        setClock(3 * 3600 - 1);
        setClock(3 * 3600 + 1);
        assertNull(pref("LogIn"));
        assertNull(pref("token"));
        Intent login = shadowOf(service).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
