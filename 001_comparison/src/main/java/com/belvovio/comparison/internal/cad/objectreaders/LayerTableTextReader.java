/*
 * Layer table layout that takes its text from a separate string table instead of the main bit
 * stream, and reads its handle references starting from the owner handle position. All other steps
 * come from LayerTableLegacyReader.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.vendor.lib.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.cad.dwg.reader.CadStringArray;
import com.belvovio.comparison.internal.vendor.lib.cad.fileformats.cad.cadtables.CadLayerTable;

public class LayerTableTextReader extends LayerTableLegacyReader {
	public LayerTableTextReader(CadLayerTable layerTable, int offset, ObjectContext context) {
		super(layerTable, offset, context);
	}

	@Override
	public void read() {
		// Must come first so that readText has strings to serve during super.read().
		initStrings();
		super.read();
	}

	@Override
	public void write(CadBitStream stream) {
		// The string table is set up before super.write sends text to it through writeText, and
		// flushed only after every field is written.
		initWriteStringTable();
		super.write(stream);
		flushStringTable();
	}

	@Override
	public String readText() {
		// Strings are handed out in the order they are asked for, and each call moves the index on
		// by one.
		String text = getSArr().get(getStrIndex());
		setStrIndex(getStrIndex() + 1);
		return text;
	}

	@Override
	public void writeText(String value) {
		addStringToTable(value);
	}

	@Override
	protected void readTrailer() {
		// Moves to the owner handle position before the inherited loop collects handle references.
		seekToOwnerHandle();
		super.readTrailer();
	}

	@Override
	protected void writeTrailer(CadBitStream stream) {
		markWrittenOffset();
		super.writeTrailer(stream);
	}

	private void initStrings() {
		setSArr(new CadStringArray());
		setStrIndex(0);

		// The bit just before the owner handle position tells whether a string table is present;
		// when it is clear, the array stays empty.
		long position = getOwnerHandle() - 1L;

		if (getBitArray().isBitSet(position)) {
			getSArr().load(getBitArray(), position, getVersion());
			getSArr().finishLoading();
		}
	}
}
