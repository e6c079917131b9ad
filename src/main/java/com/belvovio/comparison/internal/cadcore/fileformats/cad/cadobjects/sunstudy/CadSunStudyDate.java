/*
 * Holds one sun study date entry as two strings, a julian day and seconds past midnight, read and
 * written through plain accessors with no parsing or checks.
 */
package com.belvovio.comparison.internal.cadcore.fileformats.cad.cadobjects.sunstudy;

public class CadSunStudyDate {
    private static final String EMPTY = "";

    private String julianDay;
    private String secondsPastMidnight;

    public final String getJulianDay() {
        return this.julianDay;
    }

    public final void setJulianDay(String value) {
        this.julianDay = value;
    }

    public final String getSecondsPastMidnight() {
        return this.secondsPastMidnight;
    }

    public final void setSecondsPastMidnight(String value) {
        this.secondsPastMidnight = value;
    }
}
