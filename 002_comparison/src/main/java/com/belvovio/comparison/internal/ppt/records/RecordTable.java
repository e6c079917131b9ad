/*
 * Container record of type 4046 with typed getters that find children by record type, or, for the
 * three StringRecord2 entries, by instance 1, 2 or 3. The no-argument constructor adds a view
 * record, a map mode record and three strings in that order; the int constructor adds no children.
 * getRecordTypes hands the container the recordTypes array.
 */
package com.belvovio.comparison.internal.ppt.records;

public class RecordTable extends RecordContainer implements KeyedRecord {
	/**
	 * Read as pairs: 4049, 4035 and 4033 each paired with 2147483647, and 4026 paired with 1, 2
	 * and 3.
	 */
	private static final int[] recordTypes = { 4049, 2147483647, 4035, 2147483647, 4026, 1, 4026, 2, 4026, 3, 4033, 2147483647 };

	public RecordTable() {
		getHeader().setRecordType(4046);
		getChildren().addItem(new ViewRecord());
		getChildren().addItem(new MapModeRecord());
		getChildren().addItem(new StringRecord2("Object", (short) 1));
		getChildren().addItem(new StringRecord2("Object", (short) 2));
		getChildren().addItem(new StringRecord2("Object", (short) 3));
	}

	/**
	 * reserved is not read; only the header type is set.
	 */
	public RecordTable(int reserved) {
		getHeader().setRecordType(4046);
	}

	public ViewRecord getViewRecord() {
		return (ViewRecord) getChildByType(4049);
	}

	@Override
	public MapModeRecord getMapModeRecord() {
		return (MapModeRecord) getChildByType(4035);
	}

	@Override
	public StringRecord2 getObject1() {
		return findTextAtom((short) 1);
	}

	@Override
	public StringRecord2 getObject2() {
		return findTextAtom((short) 2);
	}

	@Override
	public StringRecord2 getObject3() {
		return findTextAtom((short) 3);
	}

	public SlideFlagsAtom getStringTable() {
		return (SlideFlagsAtom) getChildByType(4033);
	}

	@Override
	protected int[] getRecordTypes() {
		return recordTypes;
	}
}
