/*
 * Writes a line type record: the common fields, the description in a 48-wide fixed field, the
 * alignment code and element count as single bytes, the pattern length, then one double per
 * element.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

class LineTypeDataWriter extends LineTypeTableWriter {

    /// <inheritdoc />
    @Override
    public void write() {
	writeCommonFields();
	writeFixedText(getLineType().getDescription(), 48);
	writeByte((byte) getLineType().getAlignmentCode());
	writeByte((byte) getLineType().getNumberOfLinetypeElements());
	writeBitDouble(getLineType().getPatternLength());

	// Loops up to the stored element count, so the element list must hold at least that many
	// entries.
	for (int i = 0; i < getLineType().getNumberOfLinetypeElements(); ++i) {
	    writeBitDouble(getLineType().getElementLengths().get_Item(i));
	}
    }
}
