/*
 * Copies up to three optional entries from an integer-keyed option table onto a project model: two
 * 16-bit values become booleans on the task collection, and an ASCII-decoded value is passed to
 * getProjectValue. Keys that are absent are skipped.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.system.WorkbookRecord.BitUtils;
import com.belvovio.comparison.internal.fields.system.collections.IndexTable;

class ProjectOptionsApplier {
	public void applyOptions(ProjectModel model, IndexTable<Integer, byte[]> options) {
		if (options.containsKey(Integer.valueOf(54525961))) {
			// The flag is true only when the first 16-bit value of the entry equals exactly 1, so
			// a value of 2 gives false.
			model.getTaskCollection().setShowProjectSummaryTask(
					BitUtils.castToShort(ByteReader.readInt16(options.get(Integer.valueOf(54525961)), 0), 8) == 1);
		}

		if (options.containsKey(Integer.valueOf(54525970))) {
			model.getTaskCollection().setUnderlineHyperlinks(
					BitUtils.castToShort(ByteReader.readInt16(options.get(Integer.valueOf(54525970)), 0), 8) == 1);
		}

		if (options.containsKey(Integer.valueOf(54525959))) {
			model.getProjectValue(ByteReader.decodeAscii(options.get(Integer.valueOf(54525959))));
		}

	}
}
