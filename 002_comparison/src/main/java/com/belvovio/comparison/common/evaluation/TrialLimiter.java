/*
 * Gates calls on License.isValidLicense(), and a valid license returns true without touching
 * state. Otherwise a static counter and a static lastCheck value, shared by every caller in the
 * process, allow up to 15 counted calls while the ao.e test of q.f(q.aDx(), lastCheck) against
 * ao.ja("1:00") holds. Both are reset when the ao.c test holds instead.
 */
package com.belvovio.comparison.common.evaluation;

import com.belvovio.comparison.common.license.License;
import com.belvovio.comparison.internal.c.a.ms.a.ao;
import com.belvovio.comparison.internal.c.a.ms.a.q;

public class TrialLimiter {

    private static int useCount;

    private static int getCounter() {
        return useCount;
    }

    private static void setUseCount(int useCount) {
        TrialLimiter.useCount = useCount;
    }

    private static q lastCheck = new q();

    private static q getLastCheck() {
        return lastCheck.aDE();
    }

    private static void setLastCheck(q value) {
        lastCheck = value.aDE();
    }


    /**
     * Without a valid license, allows only a limited number of calls within an hour-long window.
     */
    public static boolean checkTrialPeriod() {
        if (!License.isValidLicense()) {
            if (getCounter() == 0) {
                setLastCheck(q.aDx().aDE());
            }

            if (ao.e(q.f(q.aDx(), getLastCheck()), ao.ja("1:00")) && getCounter() < 15) {
                setUseCount(getCounter() + 1);
                return true;
            } else if (ao.c(q.f(q.aDx(), getLastCheck()), ao.ja("1:00"))) {
                setLastCheck(q.aDx().aDE());
                setUseCount(0);
                return true;
            } else {
                return false;
            }
        }
        return true;
    }
}
