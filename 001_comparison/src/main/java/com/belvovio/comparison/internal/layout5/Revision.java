/*
 * Holds one revision of indexed data: a span of time from a start date to an end date, three
 * Measure values, a style and a level. Setters copy the dates and Measures they receive, and most
 * of them call persistChange. persistChange writes the field to the owning RevisionMap's storage,
 * but only for a revision with index 0 whose owner has storage. The static find method picks, from
 * one index's list, the revision whose span holds a given date.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.model.layout.base.collections.ListEntry;
import com.belvovio.comparison.internal.core.model.layout.base.types.DateTime;
import com.belvovio.comparison.internal.core.model.layout.base.types.Measure;
import com.belvovio.comparison.internal.core.model.layout.errors.InvalidFieldException;

import java.util.Date;
import java.util.Iterator;

public class Revision {

	/**
	 * A new revision spans from minDate to maxDate until other dates are set.
	 */
	static final DateTime maxDate = new DateTime(2049, 12, 31, 23, 59, 6);

	static final DateTime minDate = new DateTime(1984, 1, 1, 0, 0, 0);
	private int index;

	private DateTime startDate = new DateTime();

	private DateTime endDate = new DateTime();

	private Measure bodyData = new Measure();

	private Measure headerData = new Measure();

	private int level;

	private RevisionMap owner;

	private Measure footerData = new Measure();

	private int style;

	/**
	 * Gives index 0, with style and level 1. The other constructors chain to Revision(int) with
	 * the argument 1, so they give index 1, and their setters never write to storage.
	 */
	Revision() {
		initialize(1);
	}

	Revision(Measure footerData, DateTime startDate) {
		this(1);
		footerData.copyTo(this.footerData);
		setStartDate(startDate.copy());
	}

	Revision(int index) {
		initialize(1);
		setIndex(index);
	}

	Revision(Measure footerData) {
		this(1);
		footerData.copyTo(this.footerData);
	}

	Revision(DateTime startDate) {
		this(1);
		setStartDate(startDate.copy());
	}

	private void initialize(int style) {
		this.style = style;
		this.level = style;
		setStartDate(minDate.copy());
		setEndDate(maxDate.copy());
		setIndex(0);
	}

	/**
	 * Sets the style to 6 directly. It skips the lock check in setStyle and writes nothing to
	 * storage.
	 */
	final void resetStyle() {
		this.style = 6;
	}

	Measure getBodyData() {
		return bodyData;
	}

	void setBodyData(Measure value) {
		value.copyTo(bodyData);
		persistChange(4);
	}

	/**
	 * Builds a revision for the given index from the owner's storage values. The revision gets no
	 * owner, so the setBodyData call here writes nothing back.
	 */
	static Revision load(RevisionMap owner, int index) {
		Revision revision = new Revision(index);
		owner.getStorage().getDecimal(PropertyNames.FOOTER_DATA).copyTo(revision.footerData);
		revision.style = owner.getStorage().getValue(PropertyNames.STYLE.key()).intValue();
		owner.getStorage().getDecimal(PropertyNames.HEADER_DATA).copyTo(revision.headerData);
		revision.level = owner.getStorage().getValue(PropertyNames.LEVEL.key()).intValue();
		revision.setBodyData(owner.getStorage().getDecimal(PropertyNames.BODY_DATA).copy());
		return revision;
	}

	static Revision createDefault(int index) {
		Revision revision = new Revision();
		revision.setIndex(index);
		revision.setStartDate(minDate.copy());
		revision.setEndDate(maxDate.copy());
		return revision;
	}

	public final int getLevel() {
		return level;
	}

	public final void setLevel(int value) {
		level = value;
		persistChange(3);
	}

	Measure getHeaderData() {
		return headerData;
	}

	void setHeaderData(Measure value) {
		value.copyTo(headerData);
		persistChange(2);
	}

	final RevisionMap getOwner() {
		return owner;
	}

	/**
	 * Setting an owner persists all five field codes, 0 to 4, in order, for index 0 only.
	 * addRevision depends on this to write values that were set while the revision had no owner.
	 */
	final void setOwner(RevisionMap value) {
		this.owner = value;
		persistChange(0);
		persistChange(1);
		persistChange(2);
		persistChange(3);
		persistChange(4);
	}

	/**
	 * Finds the revision in this index's list whose span holds position. Returns null when the
	 * index has no list or the list is empty.
	 */
	static Revision find(RevisionMap revisions, int index, DateTime position) {
		RevisionList entries = null;
		boolean hasEntries;
		RevisionList[] results = { null };
		hasEntries = revisions.tryGetEntries(index, results);
		entries = results[0];
		if (hasEntries == false) {
			return null;
		}

		if (entries == null || entries.size() == 0) {
			return null;
		}

		// A lone revision starting at minDate is returned for any position, with no check of its
		// end date.
		if (entries.size() == 1 && (entries.getFirst()).isMinStart()) {
			return entries.getFirst();
		}

		Iterator<ListEntry<Date, Revision>> entryIterator = entries.entries();
		while (entryIterator.hasNext()) {
			ListEntry<Date, Revision> entry = entryIterator.next();
			// Spans that end before the position are skipped.
			if (DateTime.isBefore((entry.getValue()).getEndDate(), position)) {
				continue;
			}
			// The first span that starts after the position ends the search, and the method
			// returns null.
			if (DateTime.isAfter((entry.getValue()).getStartDate(), position)) {
				break;
			}
			// For example, a span from the start of 2000 to the start of 2001 holds a position in
			// mid-2000 but not the start of 2001 itself.
			if ((entry.getValue()).containsDate(position.copy())) {
				return entry.getValue();
			}

		}
		return null;
	}

	public final int getIndex() {
		return index;
	}

	public final void setIndex(int value) {
		this.index = value;
	}

	public final Date getStartTime() {
		return DateTime.toDate(getStartDate());
	}

	DateTime getStartDate() {
		return startDate.copy();
	}

	void setStartDate(DateTime value) {
		startDate = value.copy();
	}

	DateTime getEndDate() {
		return endDate.copy();
	}

	void setEndDate(DateTime value) {
		endDate = value.copy();
	}

	public final int getStyle() {
		return style;
	}

	/**
	 * When an owner with storage reports STYLE_LOCKED as 0, the given value is ignored and 6 is
	 * stored. Otherwise the value is kept. Both branches persist field code 1.
	 */
	public final void setStyle(int value) {
		if (((getOwner() != null && getOwner().getStorage() != null)
				&& getOwner().getStorage().getValue(PropertyNames.STYLE_LOCKED.key())
						.intValue() == 0) == true) {
			style = 6;
			persistChange(1);
		} else {
			style = value;
			persistChange(1);
		}

	}

	Measure getFooterData() {
		return footerData;
	}

	void setFooterData(Measure value) {
		value.copyTo(footerData);
		persistChange(0);
	}

	private boolean isMinStart() {
		return DateTime.isSameDate(getStartDate(), minDate);
	}

	/**
	 * The start date counts as inside the span and the end date does not.
	 */
	private boolean containsDate(DateTime timestamp) {
		return DateTime.isOnOrAfter(timestamp, getStartDate())
				&& DateTime.isBefore(timestamp, getEndDate());
	}

	// Writes the changed value back to the owner's storage; only revisions with index 0 do this.
	private void persistChange(int field) {
		if (getIndex() != 0) {
			return;
		}

		if ((getOwner() == null) || (getOwner().getStorage() == null)) {
			return;
		}

		Revision self = this;

		switch (field) {
		case 1:
			getOwner().getStorage().setValue(PropertyNames.STYLE.key(), Integer.valueOf(self.getStyle()));
			break;
		case 3:
			getOwner().getStorage().setValue(PropertyNames.LEVEL.key(), Integer.valueOf(self.getLevel()));
			break;
		case 0:
			getOwner().getStorage().setValue(PropertyNames.FOOTER_DATA.key(), self.getFooterData().copy());
			break;
		case 2:
			getOwner().getStorage().setValue(PropertyNames.HEADER_DATA.key(), self.getHeaderData().copy());
			break;
		case 4:
			getOwner().getStorage().setValue(PropertyNames.BODY_DATA.key(), self.getBodyData().copy());
			break;
		default:
			// Field codes outside 0 to 4 are rejected.
			throw new InvalidFieldException(StringDecoder.decode(new byte[] {}), Integer.valueOf(field),
					null);

		}

	}

}
