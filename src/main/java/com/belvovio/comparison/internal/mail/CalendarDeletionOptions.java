package com.belvovio.comparison.internal.mail;

/**
 * Provides calendar deletion options.
 */
public class CalendarDeletionOptions extends DeleteOptions {
    private int notificationType = 1;

    /**
     * Gets a <see cref="CalendarDeletionOptions"/> instance with default values.
     *
     * @return A default instance
     */
    public static CalendarDeletionOptions getDefault() {
        return new CalendarDeletionOptions();
    }

    /**
     * Gets a <see cref="CalendarDeletionOptions"/> instance with the delete-permanently deletion type.
     *
     * @return An instance with the delete-permanently deletion type
     */
    public static CalendarDeletionOptions getDeletePermanently() {
        return new CalendarDeletionOptions(2);
    }

    /**
     * Gets a <see cref="CalendarDeletionOptions"/> instance with the move-to-deleted-items deletion type.
     *
     * @return An instance with the move-to-deleted-items deletion type
     */
    public static CalendarDeletionOptions getMoveToDeletedItems() {
        return new CalendarDeletionOptions(1);
    }

    /**
     * Initializes a new instance of the <see cref="CalendarDeletionOptions"/> class with default values.
     */
    public CalendarDeletionOptions() {
    }

    /**
     * Initializes a new instance of the <see cref="CalendarDeletionOptions"/> class with the given deletion type.
     *
     * @param type Deletion type
     */
    public CalendarDeletionOptions(int type) {
        super(type);
    }

    /**
     * Initializes a new instance of the <see cref="CalendarDeletionOptions"/> class with the given values.
     *
     * @param type             Deletion type
     * @param notyficationType Notification type
     */
    public CalendarDeletionOptions(int type, int notyficationType) {
        super(type);
        this.notificationType = notyficationType;
    }

    /**
     * Gets notification type.
     *
     * @return Notification type
     */
    public final int getNotyficationType() {
        return notificationType;
    }

    /**
     * Sets notification type.
     *
     * @param value Notification type value
     */
    public final void setNotyficationType(int value) {
        notificationType = value;
    }
}
