/*
 * Acts as an Action whose invoke casts its argument to Integer and calls addResult, which looks up
 * the entry for the owner's key through the owner's outer object.
 */
package com.belvovio.comparison.internal.mail;

// Adds the entry found for the owner's key to the owner's results.
class ResultCallback extends com.belvovio.comparison.internal.mail.engine.core.enumsupport.Action {
	final Aj$2 owner;
	ResultCallback(Aj$2 owner) {
		super();
		this.owner = owner;
	}
	
	public void addResult(Integer i) {
		// A one-slot array receives the entry from tryGetEntry; if the slot is still null
		// afterwards, nothing is added.
		com.belvovio.comparison.internal.mail.CalendarEntry[] item = new com.belvovio.comparison.internal.mail.CalendarEntry[]{null};
		this.owner.outer.tryGetEntry(this.owner.key, item);
		if (item[0] != null)
			this.owner.results[0].addItem(item[0]);
	}
	
	@Override
	public void invoke(Object outerArgs) {
		addResult((Integer)outerArgs);
	}
}
