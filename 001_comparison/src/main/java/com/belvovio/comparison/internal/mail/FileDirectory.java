/*
 * Builds a document-info record on top of BaseState, holding author, description, two timestamps,
 * an exposure span, a color-space number and four boolean flags. It can be created fresh, with
 * default properties and both timestamps set to now, or loaded from a MailItem whose code page
 * must match. buildRecord writes the fields back into a MailItem, and writeTo streams that rebuilt
 * record. Flag bits round-trip through readFlags and writeFlags.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.common.lang.Operators;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.enumsupport.AddressList;
import com.belvovio.comparison.internal.enumsupport.ArrayUtil;
import com.belvovio.comparison.internal.enumsupport.Flag;
import com.belvovio.comparison.internal.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.mail.system.io.RandomAccessSource;

import java.util.Iterator;

public final class FileDirectory extends BaseState {
	private static final String defaultLabel = StringDecoder.decode(new byte[]{});
	private String description;
	private String author;
	private AddressList firstTimestamp = new AddressList();
	private AddressList secondTimestamp = new AddressList();
	private Flag exposure = new Flag();
	private int flagBits;
	private int colorSpace;

	public FileDirectory() {
		super();
		this.addProperty(PropertyValue.fromInt64(873267203L, 265849L));
		this.addProperty(PropertyValue.fromInt64(235339779L, 9L));
		this.addProperty(PropertyValue.fromDateTime(805765184L, AddressList.now().copy()));
		this.addProperty(PropertyValue.fromDateTime(805830720L, AddressList.now().copy()));
		this.setInfo(defaultLabel, StringUtils.EMPTY, StringUtils.EMPTY);
		if (Logger2.isEnabled()) {
			MemoryUsage.reportOnce();
		}

	}

	FileDirectory(MailItem item) {
		// The null guard lets super run, so the precondition check that follows reports a null
		// item.
		super(item == null ? null : item.getProperties());
		Preconditions.checkNotNull(item, StringDecoder.decode(new byte[]{}));
		this.setRegistry(item.getRegistry());
		// Items whose code page matches the decoded marker neither as a prefix nor as a suffix are
		// rejected with ArgumentException2.
		if (!StringUtils.isPrefixMatch(item.getCodePage(), StringDecoder.decode(new byte[]{}), (short) 5) && !StringUtils.isSuffixMatch(item.getCodePage(), StringDecoder.decode(new byte[]{}), (short) 5)) {
			throw new ArgumentException2(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
		} else {
			this.setAuthor(item.getRawString(item.resolveId(34578)));
			this.setDescription(item.getRawString(item.resolveId(34560)));
			// A one-element array acts as the output slot that trySetDateTime fills.
			AddressList[] dates = new AddressList[]{this.firstTimestamp};
			item.trySetDateTime(item.resolveId(34566), dates);
			dates[0].copyFrom(this.firstTimestamp);
			dates = new AddressList[]{this.secondTimestamp};
			item.trySetDateTime(item.resolveId(34568), dates);
			dates[0].copyFrom(this.secondTimestamp);
			int unused = 0;
			int[] number = new int[]{0};
			item.tryGetInteger(item.resolveId(34567), number);
			int exposureValue = number[0];
			// A positive stored exposure is used directly. Zero or a missing value falls back to
			// the second timestamp minus the first.
			Flag span = exposureValue > 0 ? Flag.fromInt(exposureValue) : this.getSecondTimestamp().subtract(this.getFirstTimestamp().copy());
			span.copyTo(this.exposure);
			unused = 0;
			number = new int[]{0};
			// The integer slot starts at 0, which is the color-space value kept when the lookup
			// leaves it unchanged.
			item.tryGetInteger(item.resolveId(34572), number);
			this.colorSpace = number[0];
			this.flagBits = this.readFlags(item);
			Iterator iterator = item.getEntries().iterator();

			while (iterator.hasNext()) {
				Element2 entry = (Element2) iterator.next();
				Element2 copy = entry.duplicate();
				this.elements.attach(copy);
			}

			// The decoded flags are written to the item's flag record right after loading.
			this.writeFlags(item.getFlagRecord());
		}
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final void setAuthor(String author) {
		this.author = author;
	}

	AddressList getFirstTimestamp() {
		return this.firstTimestamp;
	}

	AddressList getSecondTimestamp() {
		return this.secondTimestamp;
	}

	void writeTo(RandomAccessSource stream) {
		this.buildRecord().writeTo(stream);
	}

	@Override
	MailItem buildRecord() {
		MailItem record = super.buildRecord();
		this.setString(this.author, 34578, record);
		this.setString(this.description, 34560, record);
		// An UNSET timestamp is written as 1601-01-01 00:00:00 with a trailing 1. An actual date
		// is written as a copy.
		AddressList first = AddressList.isSentinel(this.firstTimestamp, AddressList.UNSET) ? new AddressList(1601, 1, 1, 0, 0, 0, 1L) : this.firstTimestamp.copy();
		AddressList second = AddressList.isSentinel(this.secondTimestamp, AddressList.UNSET) ? new AddressList(1601, 1, 1, 0, 0, 0, 1L) : this.secondTimestamp.copy();
		// Each timestamp is stored twice: under a primary-set id and again under a secondary-set
		// id.
		record.setDate(first.copy(), 34566, PropertySetIds.PRIMARY.getValue());
		record.setDate(first.copy(), 34070L, PropertySetIds.SECONDARY.getValue());
		record.setDate(second.copy(), 34568, PropertySetIds.PRIMARY.getValue());
		record.setDate(second.copy(), 34071L, PropertySetIds.SECONDARY.getValue());
		// The exposure is written as its double value, encoded with a parameter of 14.
		record.setValue(Operators.encodeDouble(this.exposure.toDouble(), 14), 34567, PropertySetIds.PRIMARY.getValue());
		record.setValue(this.colorSpace, 34572, PropertySetIds.PRIMARY.getValue());
		this.writeFlags(record);
		// The record receives duplicates, so later changes to it do not alter this object's
		// elements.
		Iterator iterator = this.elements.iterator();

		while (iterator.hasNext()) {
			Element2 entry = (Element2) iterator.next();
			Element2 copy = entry.duplicate();
			record.getEntries().attach(copy);
		}

		return record;
	}

	private void setString(String value, int id, MailItem record) {
		record.setText(value, id, PropertySetIds.PRIMARY.getValue());
	}

	/**
	 * Maps the four booleans to bits: 34574 to 1, 34575 to 2, 34576 to 4 and 34577 to 8. Missing
	 * values count as false, so 34575 and 34577 true gives 10.
	 */
	private int readFlags(MailItem item) {
		int bits = 0;
		if (Operators.coalesce(item.getBoolean(item.resolveId(34575)), false)) {
			bits |= 2;
		}

		if (Operators.coalesce(item.getBoolean(item.resolveId(34576)), false)) {
			bits |= 4;
		}

		if (Operators.coalesce(item.getBoolean(item.resolveId(34574)), false)) {
			bits |= 1;
		}

		if (Operators.coalesce(item.getBoolean(item.resolveId(34577)), false)) {
			bits |= 8;
		}

		return bits;
	}

	/**
	 * Always writes all four flags as type-11 values of 1 or 0, so false flags are stored
	 * explicitly rather than left out.
	 */
	private void writeFlags(MailItem record) {
		record.setTypedValue(11, (this.flagBits & 1) == 1 ? ArrayUtil.boxLong(1L) : ArrayUtil.boxLong(0L), (long) 34574, PropertySetIds.PRIMARY.getValue());
		record.setTypedValue(11, (this.flagBits & 2) == 2 ? ArrayUtil.boxLong(1L) : ArrayUtil.boxLong(0L), (long) 34575, PropertySetIds.PRIMARY.getValue());
		record.setTypedValue(11, (this.flagBits & 4) == 4 ? ArrayUtil.boxLong(1L) : ArrayUtil.boxLong(0L), (long) 34576, PropertySetIds.PRIMARY.getValue());
		record.setTypedValue(11, (this.flagBits & 8) == 8 ? ArrayUtil.boxLong(1L) : ArrayUtil.boxLong(0L), (long) 34577, PropertySetIds.PRIMARY.getValue());
	}
}
