/*
 * Maps a key to one of two fixed arrays of field names through a static HashLookupTable. lookup
 * rebuilds the table with initTable on every call and then returns the array stored under the
 * given key. Both arrays are positional: null entries hold places without a name, so each name
 * keeps its index and the two lists line up for shared names.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.system.collections.HashLookupTable;

class TaskFieldLookup {
    /**
     * Replaced by initTable on every lookup call rather than kept from an earlier one.
     */
    private static HashLookupTable<String, String[]> lookupTable;

    /**
     * Primary name list; index 0 is null, and a name is identified by its position, not its order
     * among non-null entries. Literal names sit among decoded ones, for example Text7 at index 10,
     * Work at 20, Cost at 30 and Duration at 40.
     */
    private static final String[] fieldNames = new String[]{
		null, XorStringDecoder.decode(new byte[]{}), XorStringDecoder.decode(new byte[]{}),
		XorStringDecoder.decode(new byte[]{}),
		XorStringDecoder.decode(new byte[]{}), XorStringDecoder.decode(new byte[]{}),
		XorStringDecoder.decode(new byte[]{}), XorStringDecoder.decode(new byte[]{}),
		XorStringDecoder.decode(new byte[]{}), XorStringDecoder.decode(new byte[]{}), "Text7",
		XorStringDecoder.decode(new byte[]{}), XorStringDecoder.decode(new byte[]{}),
		XorStringDecoder.decode(new byte[]{}), XorStringDecoder.decode(new byte[]{}),
		XorStringDecoder.decode(new byte[]{}), null, null, null, null, "Work",
		XorStringDecoder.decode(new byte[]{}),
		XorStringDecoder.decode(new byte[]{}),
		XorStringDecoder.decode(new byte[]{}),
		XorStringDecoder.decode(new byte[]{}),
		XorStringDecoder.decode(new byte[]{}), null, null, null, null, "Cost",
		XorStringDecoder.decode(new byte[]{}),
		XorStringDecoder.decode(new byte[]{}),
		XorStringDecoder.decode(new byte[]{}),
		XorStringDecoder.decode(new byte[]{}),
		XorStringDecoder.decode(new byte[]{}), XorStringDecoder.decode(new byte[]{}),
		XorStringDecoder.decode(new byte[]{}), XorStringDecoder.decode(new byte[]{}), null, "Duration",
		XorStringDecoder.decode(new byte[]{}),
		XorStringDecoder.decode(new byte[]{}),
		XorStringDecoder.decode(new byte[]{}),
		XorStringDecoder.decode(new byte[]{}),
		XorStringDecoder.decode(new byte[]{}),
		XorStringDecoder.decode(new byte[]{}),
		XorStringDecoder.decode(new byte[]{}),
		XorStringDecoder.decode(new byte[]{}), null, "Start",
		XorStringDecoder.decode(new byte[]{}), XorStringDecoder.decode(new byte[]{}),
		XorStringDecoder.decode(new byte[]{}),
		XorStringDecoder.decode(new byte[]{}),
		XorStringDecoder.decode(new byte[]{}),
		XorStringDecoder.decode(new byte[]{}),
		XorStringDecoder.decode(new byte[]{}),
		XorStringDecoder.decode(new byte[]{}),
		XorStringDecoder.decode(new byte[]{}), "Start1",
		XorStringDecoder.decode(new byte[]{}), XorStringDecoder.decode(new byte[]{}), "Finish2",
		XorStringDecoder.decode(new byte[]{}), XorStringDecoder.decode(new byte[]{}),
		XorStringDecoder.decode(new byte[]{}),
		XorStringDecoder.decode(new byte[]{}),
		XorStringDecoder.decode(new byte[]{}), null, "Predecessors",
		XorStringDecoder.decode(new byte[]{}), null, null,
		XorStringDecoder.decode(new byte[]{}),
		XorStringDecoder.decode(new byte[]{}), null,
		null, null, null, null, XorStringDecoder.decode(new byte[]{}),
		XorStringDecoder.decode(new byte[]{}), XorStringDecoder.decode(new byte[]{}),
		XorStringDecoder.decode(new byte[]{}), XorStringDecoder.decode(new byte[]{}),
		XorStringDecoder.decode(new byte[]{}), null, XorStringDecoder.decode(new byte[]{}), null, "",
		XorStringDecoder.decode(new byte[]{}), null,
		XorStringDecoder.decode(new byte[]{}),
		XorStringDecoder.decode(new byte[]{}),
		XorStringDecoder.decode(new byte[]{}),
		XorStringDecoder.decode(new byte[]{}),
		XorStringDecoder.decode(new byte[]{}), XorStringDecoder.decode(new byte[]{}),
		XorStringDecoder.decode(new byte[]{}), null, null, null, null, null,
		null, null, null, null, null, "Flag1", "Flag2", XorStringDecoder.decode(new byte[]{}),
		XorStringDecoder.decode(new byte[]{}), XorStringDecoder.decode(new byte[]{}),
		XorStringDecoder.decode(new byte[]{}), XorStringDecoder.decode(new byte[]{}),
		XorStringDecoder.decode(new byte[]{}), XorStringDecoder.decode(new byte[]{}),
		XorStringDecoder.decode(new byte[]{}), "Summary", null, null,
		XorStringDecoder.decode(new byte[]{}), null, XorStringDecoder.decode(new byte[]{}),
		"Start4", XorStringDecoder.decode(new byte[]{}), XorStringDecoder.decode(new byte[]{}),
		XorStringDecoder.decode(new byte[]{}), null, null, null, null, null, null, null, null, null, null,
		"Number1", "Number2", XorStringDecoder.decode(new byte[]{}),
		XorStringDecoder.decode(new byte[]{}), XorStringDecoder.decode(new byte[]{}), null, null,
		null, null, null, XorStringDecoder.decode(new byte[]{}), XorStringDecoder.decode(new byte[]{}) };

    /**
     * Alternative list with the same positional layout: padding nulls keep Work at index 20 and
     * Cost at index 30, as in fieldNames, while index 40 holds an empty string where fieldNames
     * has Duration, and the list ends with two nulls.
     */
    private static final String[] altFieldNames = new String[]{
		null, XorStringDecoder.decode(new byte[]{}),
		XorStringDecoder.decode(new byte[]{}), XorStringDecoder.decode(new byte[]{}),
		XorStringDecoder.decode(new byte[]{}), XorStringDecoder.decode(new byte[]{}),
		XorStringDecoder.decode(new byte[]{}), XorStringDecoder.decode(new byte[]{}),
		XorStringDecoder.decode(new byte[]{}), XorStringDecoder.decode(new byte[]{}),
		XorStringDecoder.decode(new byte[]{}), XorStringDecoder.decode(new byte[]{}),
		null, null, null, null, null, null, null, null, "Work",
		XorStringDecoder.decode(new byte[]{}),
		XorStringDecoder.decode(new byte[]{}),
		XorStringDecoder.decode(new byte[]{}),
		XorStringDecoder.decode(new byte[]{}),
		XorStringDecoder.decode(new byte[]{}),
		XorStringDecoder.decode(new byte[]{}), null, null, null, "Cost",
		XorStringDecoder.decode(new byte[]{}),
		XorStringDecoder.decode(new byte[]{}),
		XorStringDecoder.decode(new byte[]{}),
		XorStringDecoder.decode(new byte[]{}), null, null, null, null, null, "",
		XorStringDecoder.decode(new byte[]{}),
		XorStringDecoder.decode(new byte[]{}),
		XorStringDecoder.decode(new byte[]{}),
		XorStringDecoder.decode(new byte[]{}),
		XorStringDecoder.decode(new byte[]{}),
		XorStringDecoder.decode(new byte[]{}), XorStringDecoder.decode(new byte[]{}),
		XorStringDecoder.decode(new byte[]{}),
		XorStringDecoder.decode(new byte[]{}), null, null };

	/**
	 * The returned array keeps the positional layout described above; for a key not in the table
	 * the result is whatever HashLookupTable.get gives on a miss.
	 */
	public static String[] lookup(final String fieldName) {
		TaskFieldLookup.initTable();
		return TaskFieldLookup.lookupTable.get(fieldName);
	}

	private static HashLookupTable<String, String[]> initTable() {
		// Starts from a new empty table on each call, discarding the one built by the previous
		// lookup.
		TaskFieldLookup.lookupTable = new HashLookupTable<String, String[]>();
		// Registers altFieldNames and then fieldNames, each under its own decoded key.
		TaskFieldLookup.lookupTable.add(XorStringDecoder.decode(new byte[]{}), TaskFieldLookup.altFieldNames);
		TaskFieldLookup.lookupTable.add(XorStringDecoder.decode(new byte[]{}), TaskFieldLookup.fieldNames);

		// lookup ignores this return value and reads the static field instead.
		return TaskFieldLookup.lookupTable;
	}
}
