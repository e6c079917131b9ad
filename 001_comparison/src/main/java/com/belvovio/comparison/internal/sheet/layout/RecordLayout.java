/*
 * Holds a 14-byte layout entry built from one of several record-source types. Each constructor
 * sets a sizeCode for its source type, and most also set recordId. Each copies whichever position,
 * hidden, locked and extIndex values that source carries, and fields left unset stay 0 or false.
 * copyToCommon and copyToExtended push values back onto a source, and writeTo serialises the
 * entry.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheet.layout.port.system.BitConverter;

class RecordLayout {
	int recordId;
	int position;
	int sizeCode;
	boolean hidden;
	boolean locked;
	boolean selected;
	boolean readOnly;
	int extIndex;

	RecordLayout() { }

	RecordLayout(BlankRecordSource rec) {
		recordId = -1; sizeCode = 32; extIndex = -1;
	}

	RecordLayout(PositionRecordSource record) {
		this.extIndex = record.extIndex;
		this.position = record.position;
		this.sizeCode = 46;
	}

	RecordLayout(IndexRecordSource record) {
		this.sizeCode = 12;
		this.extIndex = record.extIndex;
	}

	RecordLayout(VariantRecordSource record) {
		this.recordId = 194;
		this.sizeCode = 10;
		// An alternate variant adds 24, giving sizeCode 34 instead of 10.
		if (record.alternate) this.sizeCode += 24;
		this.position = record.position;
		this.hidden = record.hidden;
		this.locked = record.locked;
		this.extIndex = -1;
	}

	RecordLayout(RangeRecordSource record) {
		this.recordId = 1050;
		this.sizeCode = 9;
		this.position = record.position;
		this.hidden = record.hidden;
		this.locked = record.locked;
		this.extIndex = record.extIndex;
	}

	RecordLayout(ExtendedRecordSource record) {
		this.recordId = 98;
		this.sizeCode = 4;
		this.position = record.position;
		this.hidden = record.hidden;
		this.locked = record.locked;
		this.extIndex = record.extIndex;
	}

	RecordLayout(KindRecordSource record) {
		this.recordId = 540;
		this.position = record.position;
		this.hidden = record.hidden;
		this.locked = record.locked;
		this.extIndex = record.extIndex;
		// A kind other than 0 or 1 leaves sizeCode at 0.
		switch (record.kind) {
			case 0:
				this.sizeCode = 5;
				break;
			case 1:
				this.sizeCode = 6;
				break;
		}
	}

	RecordLayout(NameRecordSource record) {
		this.recordId = 78;
		this.extIndex = record.extIndex;
		this.sizeCode = 13;
	}

	RecordLayout(ModeRecordSource record) {
		this.recordId = 38;
		this.extIndex = -1;
		// Kinds other than 0 and 1 leave sizeCode at 0.
		switch (record.kind) {
			case 0:
				this.sizeCode = 43;
				break;
			case 1:
				this.sizeCode = 44;
				break;
		}
	}

	// sheet20 selects the smaller row and column limits for whole-row or whole-column areas
	RecordLayout(AreaRecordSource record, boolean sheet20) {
		this.recordId = 64;
		this.extIndex = record.extIndex;
		this.position = record.position;

		// This writes a row or column limit into the caller's area object, not into this layout.
		// Kinds 2 and 4 set lastRow and kinds 3 and 5 set lastColumn; other kinds change nothing
		// and leave sizeCode 0.
		switch (record.kind) {
			case 2:
				record.area.lastRow = sheet20 ? 65535 : 1048575;
				this.sizeCode = 3;
				break;
			case 3:
				record.area.lastColumn = sheet20 ? 255 : 16383;
				this.sizeCode = 2;
				break;
			case 4:
				record.area.lastRow = sheet20 ? 65535 : 1048575;
				this.sizeCode = 1;
				break;
			case 5:
				record.area.lastColumn = sheet20 ? 255 : 16383;
				this.sizeCode = 0;
				break;
		}
	}

	RecordLayout(ListRecordSource record) {
		this.recordId = 44;
		this.extIndex = record.extIndex;
		this.sizeCode = 11;
	}

	RecordLayout(CommonRecordSource record) {
		this.sizeCode = 8;
		this.position = record.position;
		this.hidden = record.hidden;
		this.locked = record.locked;
		this.readOnly = false;
		this.extIndex = record.extIndex;
	}

	void copyToCommon(CommonRecordSource record) {
		record.position = position;
		record.hidden = hidden;
		record.locked = locked;
		record.extIndex = extIndex;
		// Besides copying values back, a nested record of kind 5 changes this layout's recordId to
		// 72.
		if (record.nestedRecord != null && record.nestedRecord.kind == 5) {
			recordId = 72;
		}
	}

	void copyToExtended(ExtendedRecordSource record) {
		// Copying back also resets this layout's recordId, so a later writeTo writes -1 there.
		this.recordId = -1;
		record.position = position;
		record.hidden = hidden;
		record.locked = locked;
		record.extIndex = extIndex;
	}

	int toBytes(byte[] buffer) {
		return writeTo(buffer, 0);
	}

	/**
	 * recordId and position take four bytes each, and sizeCode, the state bits and extIndex take
	 * the first two bytes of their BitConverter output. The method returns offset plus 14, and the
	 * buffer needs that much room or arraycopy throws.
	 */
	int writeTo(byte[] buffer, int offset) {
		System.arraycopy(BitConverter.getBytes(recordId), 0, buffer, offset, 4);
		offset += 4;
		System.arraycopy(BitConverter.getBytes(position), 0, buffer, offset, 4);
		offset += 4;
		System.arraycopy(BitConverter.getBytes(sizeCode), 0, buffer, offset, 2);
		offset += 2;

		// Hidden and locked together give state 3; selected adds 4 and readOnly 8.
		int state = 0;
		if (hidden) state |= 1;
		if (locked) state |= 2;
		if (selected) state |= 4;
		if (readOnly) state |= 8;
		System.arraycopy(BitConverter.getBytes(state), 0, buffer, offset, 2);
		offset += 2;
		System.arraycopy(BitConverter.getBytes(extIndex), 0, buffer, offset, 2);
		offset += 2;
		return offset;
	}
}
