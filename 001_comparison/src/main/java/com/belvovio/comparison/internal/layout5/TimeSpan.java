/*
 * Holds hour-based duration values with a per-day hour count, and derives a whole day count and
 * minute counts from them.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.c.a.t.b.convert.Converter;

class TimeSpan {
    private int unitCount;
    private double hourPerDay;
    private double totalHours;
    private double pendingHours;
    private double bonusHours;

    /**
     * Rounds total hours divided by hours per day, then adds one when a positive remainder of
     * hours is left, e.g. 20 hours at 8 per day leaves a remainder of 4, so one day is added.
     */
    final int computeDayCount() {
        int v = Converter.round(this.getTotalHours() / this.getHourPerDay(), 14);
        if (this.getTotalHours() % this.getHourPerDay() > 0.0) {
            v = v + 1;
        }
        return v;
    }

    final int getUnitCount() {
        return this.unitCount;
    }

    final void setUnitCount(int value) {
        this.unitCount = value;
    }

    final double getHourPerDay() {
        return this.hourPerDay;
    }

    final void setHourPerDay(double value) {
        this.hourPerDay = value;
    }

    final double getTotalHours() {
        return this.totalHours;
    }

    final void setTotalHours(double value) {
        this.totalHours = value;
    }

    final double getPendingHours() {
        return this.pendingHours;
    }

    final void setPendingHours(double value) {
        this.pendingHours = value;
    }

    final void setBonusHours(double value) {
        this.bonusHours = value;
    }

    final int getHourPerDayMinutes() {
        // The hour value is rounded before multiplying by 60, so the result is always a whole
        // multiple of 60 minutes.
        return Converter.round(this.getHourPerDay(), 14) * 60;
    }

    final int getPendingMinutes() {
        return Converter.round(this.getPendingHours(), 14) * 60;
    }
}
