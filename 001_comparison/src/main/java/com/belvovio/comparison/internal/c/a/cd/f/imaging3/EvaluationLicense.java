/*
 * Holds license details in public static fields; building INSTANCE when the class loads sets the
 * static expiryDate to one year after that moment.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

import java.util.Calendar;
import java.util.Date;

public final class EvaluationLicense
{
    public static LicenseKind licenseType = LicenseKind.Evaluation;
    public static String licenseeName;
    public static String licenseCode;
    public static Date expiryDate;

    static final EvaluationLicense INSTANCE = new EvaluationLicense();

    private EvaluationLicense()
    {
        Calendar calender = Calendar.getInstance();
        // Calendar.add moves the date forward one calendar year from the current time in the
        // default time zone.
        calender.add(Calendar.YEAR, 1);
        expiryDate = calender.getTime();
    }

    public static EvaluationLicense getInstance()
    {
        return INSTANCE;
    }
}
