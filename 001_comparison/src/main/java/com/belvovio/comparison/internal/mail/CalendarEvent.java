/*
 * Models a calendar event on top of Calendar, adding text details, all-day, recurring and private
 * flags, a week of year, and arrays of integer pairs for time ranges and exceptions. The full
 * constructor forwards the header values to Calendar and stores the rest itself. The no-argument
 * constructor delegates to it with nulls and defaults. toString renders the event through a
 * ValueWriter.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.external.library.mail.enumsupport.collections.dictionary.Pair;

public class CalendarEvent extends Calendar {
    public final static String DEFAULT_PRODUCT = StringDecoder.decode(new byte[]{});
    public final static String DEFAULT_VERSION = StringDecoder.decode(new byte[]{});

    private String title;
    private String location;
    private String backgroundColor;
    private String description;
    private boolean allDay;
    private boolean recurring;
    private int weekOfYear;
    private Pair<Integer, Integer>[] timeRanges;
    /**
     * Starts as an empty array rather than null, and neither constructor sets it, so only
     * setExceptions replaces it.
     */
    private Pair<Integer, Integer>[] exceptions = new Pair[0];
    private boolean privateFlag;

    public CalendarEvent() {
        // Every string and the timeRanges array become null, both flags become false, the week of
        // year becomes 0, and privateFlag becomes false.
        this(null, null, null, null, null, null, null, null, null, null, false, false, 0, null, false);

    }

    public CalendarEvent(String product, String version, String originator, String subject, String classValue, String uid, String title, String location, String backgroundColor, String value, boolean allDay, boolean recurring, int weekOfYear, Pair<Integer, Integer>[] timeRanges, boolean privateFlag) {
        // Calendar receives DEFAULT_PRODUCT as its third argument alongside the caller's product
        // and version. The parameter named value is stored as the description.
        super(product, version, CalendarEvent.DEFAULT_PRODUCT, originator, subject, classValue, uid);

        this.title = title;
        this.location = location;
        this.backgroundColor = backgroundColor;
        this.description = value;
        this.allDay = allDay;
        this.recurring = recurring;
        this.weekOfYear = weekOfYear;
        this.timeRanges = timeRanges;
        this.privateFlag = privateFlag;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        title = value;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String value) {
        location = value;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String value) {
        backgroundColor = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String value) {
        description = value;
    }

    public boolean isAllDay() {
        return allDay;
    }

    public void setAllDay(boolean value) {
        allDay = value;
    }

    public boolean isRecurring() {
        return recurring;
    }

    public void setRecurring(boolean value) {
        recurring = value;
    }

    /**
     * Package-private and final, so only code in this package can change the week; the class
     * declares no getter for it.
     */
    final void setWeekOfYear(int value) {
        this.weekOfYear = value;
    }

    /**
     * Returns the stored array reference itself, so a caller that edits its elements changes this
     * event's time ranges.
     */
    public Pair<Integer, Integer>[] getTimeRanges() {
        return timeRanges;
    }

    public void setTimeRanges(Pair<Integer, Integer>[] value) {
        this.timeRanges = value;
    }

    public void setExceptions(Pair<Integer, Integer>[] value) {
        exceptions = value;
    }


    public boolean isPrivate() {
        return privateFlag;
    }

    public void setPrivate(boolean privateFlag) {
        this.privateFlag = privateFlag;
    }


    @Override
    public String toString() {
        // A new ValueWriter is built on every call, and formatItem receives the whole event, so
        // the text reflects the current field values.
        ValueWriter w = new ValueWriter();
        return w.formatItem(this);
    }

}
