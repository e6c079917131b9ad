/*
 * Creates two transform tables and places each in a new row appended to the body rows of the
 * primary and secondary sources. It then copies selected entries of a given source table into
 * those tables according to a code.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.ArrayUtil;
import com.belvovio.comparison.internal.core.processing.document.internal.ListUtil;
import com.belvovio.comparison.internal.core.processing.document.internal.TransformTable;

final class DualTransform extends TransformProvider
{
	private TransformTable primary;
	private TransformTable secondary;

	DualTransform()
	{
		initMatrices();
	}

	@Override
	final void applyTransform(int language, TransformTable source)
	{
		// Code 0 copies source entries 5, 0 and 1 to the secondary table and entries 3, 4 and 5 to
		// the primary table. Code 1 copies entry 1 to both tables, and any other code changes
		// nothing.
		switch (language)
		{
			case 0:
				secondary.getEntries().addEntry(source.getEntries().getEntry(5));
				secondary.getEntries().addEntry(source.getEntries().getEntry(0));
				secondary.getEntries().addEntry(source.getEntries().getEntry(1));
				primary.getEntries().addEntry(source.getEntries().getEntry(3));
				primary.getEntries().addEntry(source.getEntries().getEntry(4));
				primary.getEntries().addEntry(source.getEntries().getEntry(5));
				return;
			case 1:
				secondary.getEntries().addEntry(source.getEntries().getEntry(1));
				primary.getEntries().addEntry(source.getEntries().getEntry(1));
				return;
			default:
				return;
		}
	}

	private void initMatrices()
	{
		primary = new TransformTable();

		ArrayUtil setRow = new ArrayUtil();
		ListUtil.add(setRow.getItems(), primary);
		ListUtil.add(getPrimarySource().getBody().getRows(), setRow);

		secondary = new TransformTable();

		setRow = new ArrayUtil();
		ListUtil.add(setRow.getItems(), secondary);
		ListUtil.add(getSecondarySource().getBody().getRows(), setRow);
	}
}
