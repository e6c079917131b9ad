/*
 * Reads table content backed by a string table. read loads the table before the base walk, and
 * every readText call takes its string from that table. readTrailer first seeks to the owner
 * handle and only then gathers handles.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.vendor.cad.engine.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadTableContent;

public class TableContentReaderV2 extends VersionedTableContentReader {
	public TableContentReaderV2(CadTableContent tableContent, int offset, ObjectContext context) {
		super(tableContent, offset, context);
	}

	/// <summary>
	/// Reads the Table Content from file.
	/// </summary>
	@Override
	public void read() {
		// Must come before super.read, since the base walk calls readText early on.
		loadStringTable();
		super.read();
	}

	@Override
	public String readText() {
		return readStringFromTable();
	}

	@Override
	protected void readTrailer() {
		seekToOwnerHandle();
		super.readTrailer();
	}
}
