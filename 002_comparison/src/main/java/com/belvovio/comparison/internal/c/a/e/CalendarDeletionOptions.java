package com.belvovio.comparison.internal.c.a.e;

/**
 * Represents options for a delete calendar event operation.
 */
public class CalendarDeletionOptions extends DeletionOptionsBase {
	/**
	 * Gets the default deletion options.
	 */
	public static CalendarDeletionOptions getDefault() {
		return new CalendarDeletionOptions();
	}

	/**
	 * Gets options prepared for permanent deletion of the event.
	 */
	public static CalendarDeletionOptions getDeletePermanently() {
		return new CalendarDeletionOptions(2);
	}

	/**
	 * Gets options prepared for moving the event to the Deleted Items folder.
	 */
	public static CalendarDeletionOptions getMoveToDeletedItems() {
		return new CalendarDeletionOptions(1);
	}

	/**
	 * Type of notification.
	 */
	private int notyficationType;

	/**
	 * Creates default deletion options.
	 */
	public CalendarDeletionOptions() {
		this.notyficationType = 1;
	}

	/**
	 * Creates deletion options of the specified type.
	 * @param type
	 * 			Type of deletion.
	 */
	public CalendarDeletionOptions(int type) {
		super(type);
		this.notyficationType = 1;
	}

	/**
	 * Creates deletion options of the specified type and notification type.
	 * @param type
	 * 			Type of deletion.
	 * @param notyficationType
	 *            Type of notification.
	 */
	public CalendarDeletionOptions(int type, int notyficationType) {
		super(type);
		this.notyficationType = notyficationType;
	}

	/**
	 * Notification type.
	 */
	public final int getNotyficationType() {
		return this.notyficationType;
	}

	public final void setNotyficationType(int value) {
		this.notyficationType = value;
	}
}
