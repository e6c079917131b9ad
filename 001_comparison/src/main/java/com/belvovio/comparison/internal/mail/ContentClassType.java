/*
 * Wraps a string in a fixed set of 21 shared instances, created once in the static initializer
 * from decoded strings and handed out by the static getters. toString returns the wrapped string.
 * Because equals is not overridden, two instances compare equal only when they are the same
 * object. A value made with the public constructor therefore never equals a shared one, even if
 * its string matches.
 */
package com.belvovio.comparison.internal.mail;

public final class ContentClassType {
    /**
     * Set once per instance and returned unchanged by toString; it is null if the constructor
     * receives null, since no check is made.
     */
    private final String value;
    /**
     * Each constant is final and assigned exactly once in the static block below, so a getter
     * hands back the same object on every call.
     */
    private static final ContentClassType ACTIVITY;
    private static final ContentClassType APPOINTMENT;
    private static final ContentClassType CALENDAR_MESSAGE;
    private static final ContentClassType DOCUMENT;
    private static final ContentClassType DSN;
    private static final ContentClassType GROUP;
    private static final ContentClassType MDN;
    private static final ContentClassType MESSAGE;
    private static final ContentClassType PERSON;
    private static final ContentClassType RECALL_MESSAGE;
    private static final ContentClassType RECALL_REPORT;
    private static final ContentClassType REPORT_MESSAGE;
    private static final ContentClassType NOTE;
    private static final ContentClassType TASK;
    private static final ContentClassType CALENDAR_FOLDER;
    private static final ContentClassType CONTACT_FOLDER;
    private static final ContentClassType FOLDER;
    private static final ContentClassType JOURNAL_FOLDER;
    private static final ContentClassType MAIL_FOLDER;
    private static final ContentClassType NOTE_FOLDER;
    private static final ContentClassType TASK_FOLDER;

    /**
     * Public, so callers can wrap strings outside the fixed set; the argument is stored without
     * validation.
     */
    public ContentClassType(String value) {
        this.value = value;
    }

    /**
     * Like the other static getters, returns the shared instance rather than creating a new one.
     */
    public static ContentClassType getActivity() {
        return ACTIVITY;
    }

    public static ContentClassType getAppointment() {
        return APPOINTMENT;
    }

    public static ContentClassType getCalendarFolder() {
        return CALENDAR_FOLDER;
    }

    public static ContentClassType getCalendarMessage() {
        return CALENDAR_MESSAGE;
    }

    public static ContentClassType getContactFolder() {
        return CONTACT_FOLDER;
    }

    public static ContentClassType getDocument() {
        return DOCUMENT;
    }

    public static ContentClassType getDSN() {
        return DSN;
    }

    public static ContentClassType getFolder() {
        return FOLDER;
    }

    public static ContentClassType getGroup() {
        return GROUP;
    }

    public static ContentClassType getJournalFolder() {
        return JOURNAL_FOLDER;
    }

    public static ContentClassType getMailFolder() {
        return MAIL_FOLDER;
    }

    public static ContentClassType getMDN() {
        return MDN;
    }

    public static ContentClassType getMessage() {
        return MESSAGE;
    }

    public static ContentClassType getNote() {
        return NOTE;
    }

    public static ContentClassType getNoteFolder() {
        return NOTE_FOLDER;
    }

    public static ContentClassType getPerson() {
        return PERSON;
    }

    public static ContentClassType getRecallMesage() {
        return RECALL_MESSAGE;
    }

    public static ContentClassType getRecallReport() {
        return RECALL_REPORT;
    }

    public static ContentClassType getReportMessage() {
        return REPORT_MESSAGE;
    }

    public static ContentClassType getTask() {
        return TASK;
    }

    public static ContentClassType getTaskFolder() {
        return TASK_FOLDER;
    }

    /**
     * Returns the wrapped string unchanged; to compare two values by content, compare these
     * strings, because identity is the only equality the class defines.
     */
    @Override
    public String toString() {
        return this.value;
    }

    static {
        // Runs once when the class is initialised, and each constant gets its own new instance
        // even where two decoded strings might match.
        ACTIVITY = new ContentClassType(StringDecoder.decode(new byte[]{}));
        APPOINTMENT = new ContentClassType(StringDecoder.decode(new byte[]{}));
        CALENDAR_MESSAGE = new ContentClassType(StringDecoder.decode(new byte[]{}));
        DOCUMENT = new ContentClassType(StringDecoder.decode(new byte[]{}));
        DSN = new ContentClassType(StringDecoder.decode(new byte[]{}));
        GROUP = new ContentClassType(StringDecoder.decode(new byte[]{}));
        MDN = new ContentClassType(StringDecoder.decode(new byte[]{}));
        MESSAGE = new ContentClassType(StringDecoder.decode(new byte[]{}));
        PERSON = new ContentClassType(StringDecoder.decode(new byte[]{}));
        RECALL_MESSAGE = new ContentClassType(StringDecoder.decode(new byte[]{}));
        RECALL_REPORT = new ContentClassType(StringDecoder.decode(new byte[]{}));
        REPORT_MESSAGE = new ContentClassType(StringDecoder.decode(new byte[]{}));
        NOTE = new ContentClassType(StringDecoder.decode(new byte[]{}));
        TASK = new ContentClassType(StringDecoder.decode(new byte[]{}));
        CALENDAR_FOLDER = new ContentClassType(StringDecoder.decode(new byte[]{}));
        CONTACT_FOLDER = new ContentClassType(StringDecoder.decode(new byte[]{}));
        FOLDER = new ContentClassType(StringDecoder.decode(new byte[]{}));
        JOURNAL_FOLDER = new ContentClassType(StringDecoder.decode(new byte[]{}));
        MAIL_FOLDER = new ContentClassType(StringDecoder.decode(new byte[]{}));
        NOTE_FOLDER = new ContentClassType(StringDecoder.decode(new byte[]{}));
        TASK_FOLDER = new ContentClassType(StringDecoder.decode(new byte[]{}));
    }
}
