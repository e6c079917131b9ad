/*
 * Keeps an update time together with two string-keyed maps of Colors, one for calendars and one
 * for events. The time is held internally as an AddressList and converted to and from
 * java.util.Date at the public getter and setter.
 */
package com.belvovio.comparison.internal.mail;

// Contains the colors associated to calendars and events.
public class ColorsInfo {
	public final static String KIND = Jf.a(new byte[]{});
	/**
	 * No method here reassigns this object; the constructor and setUpdated both copy new values
	 * into it.
	 */
	private com.belvovio.comparison.internal.enumsupport.AddressList updatedValue = new com.belvovio.comparison.internal.enumsupport.AddressList();
	private final com.belvovio.comparison.internal.collections.dictionary.Dictionary2<String, Colors> calendarColors = new com.belvovio.comparison.internal.collections.dictionary.Dictionary2<String, Colors>();
	private final com.belvovio.comparison.internal.collections.dictionary.Dictionary2<String, Colors> eventColors = new com.belvovio.comparison.internal.collections.dictionary.Dictionary2<String, Colors>();
	
	public ColorsInfo() {
	}
	
	/**
	 * Converts the Date with AddressList.fromDate, then delegates to the package-private
	 * constructor.
	 */
	public ColorsInfo(java.util.Date updated, com.belvovio.comparison.internal.collections.dictionary.Dictionary2<String, Colors> calendar, com.belvovio.comparison.internal.collections.dictionary.Dictionary2<String, Colors> evnt) {
		this(com.belvovio.comparison.internal.enumsupport.AddressList.fromDate(updated), calendar, evnt);
	}
	
	ColorsInfo(com.belvovio.comparison.internal.enumsupport.AddressList updated, com.belvovio.comparison.internal.collections.dictionary.Dictionary2<String, Colors> calendar, com.belvovio.comparison.internal.collections.dictionary.Dictionary2<String, Colors> evnt) {
		updated.copyTo(this.updatedValue);
		
		// A null calendar or event dictionary is allowed and leaves the matching map empty.
		// Because entries are copied one by one into this object's own maps, later additions or
		// removals in the caller's dictionary do not reach this object.
		if (calendar != null) {
			for (com.belvovio.comparison.internal.mail.engine.core.enumsupport.collections.dictionary.KeyValuePair<String, Colors> item : calendar) {
				this.calendarColors.addItem(item.getKey(), item.getValue());
			}
		}
		
		if (evnt != null) {
			for (com.belvovio.comparison.internal.mail.engine.core.enumsupport.collections.dictionary.KeyValuePair<String, Colors> item : evnt) {
				this.eventColors.addItem(item.getKey(), item.getValue());
			}
		}
	}
	
	// Represents the last time that this object was updated.
	public final java.util.Date getUpdated() {
		return com.belvovio.comparison.internal.enumsupport.AddressList.toDate(this.getUpdatedValue());
	}
	
	com.belvovio.comparison.internal.enumsupport.AddressList getUpdatedValue() {
		return this.updatedValue;
	}
	
	public final void setUpdated(java.util.Date value) {
		this.copyUpdatedTo(com.belvovio.comparison.internal.enumsupport.AddressList.fromDate(value));
	}
	
	void copyUpdatedTo(com.belvovio.comparison.internal.enumsupport.AddressList obj) {
		obj.copyTo(updatedValue);
	}
	
	// Contains colors associated to different calendars.
	public final com.belvovio.comparison.internal.collections.dictionary.Dictionary2<String, Colors> getCalendar() {
		// Returns the live map rather than a copy, so a caller that adds or removes entries
		// changes this object's contents.
		return this.calendarColors;
	}
	
	// Contains colors associated to events.
	public final com.belvovio.comparison.internal.collections.dictionary.Dictionary2<String, Colors> getEvent() {
		return this.eventColors;
	}
}
