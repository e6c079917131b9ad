/*
 * Line type layout whose text fields come from a string table loaded before the inherited read. It
 * stores no flags short, and it starts the handle references at the owner handle position. Shape
 * text comes from a 512-byte ASCII block that is read only if a pattern element needs it, and each
 * text runs from the element's shape number to the next NUL.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.vendor.lib.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.vendor.lib.cad.core.typing.TypeUtils;
import com.belvovio.comparison.internal.vendor.lib.cad.core.text.AsciiDecoder;
import com.belvovio.comparison.internal.cad.dwg.reader.CadBitPacker;
import com.belvovio.comparison.internal.vendor.lib.cad.fileformats.cad.cadtables.CadLineTypeTableElement;
import com.belvovio.comparison.internal.vendor.lib.cad.fileformats.cad.cadtables.CadLineTypeTableObject;

import java.util.Iterator;

public class LineTypeTextReader extends LineTypeObjectReader {

	public LineTypeTextReader(CadLineTypeTableObject lineTypeTable, int offset, ObjectContext context) {
		super(lineTypeTable, offset, context);
	}

	@Override
	public void read() {
		// Must come before super.read(), whose readText calls are served from this table.
		loadStringTable();
		super.read();
	}

	@Override
	public String readText() {
		return readStringFromTable();
	}

	@Override
	protected short readFlags() {
		// Consumes no bits, since this layout has no flags short at this point.
		return 0;
	}

	@Override
	protected void readTrailer() {
		seekToOwnerHandle();
		super.readTrailer();
	}

	@Override
	protected void readShapeText() {
		// Both stay null when no element has shape flag bit 2, so nothing is read and the offset
		// stays where it was.
		byte[] shapeBytes = null;
		String shapeText = null;
		Iterator iterator = getLineTypeTable().getPatternElements().iterator();
		try {
			while (iterator.hasNext()) {
				CadLineTypeTableElement element = (CadLineTypeTableElement) iterator.next();
				if (((element.getShapeFlag() & 2) == 0)) {
					continue;
				}

				// the text block is read only once, on the first element that needs it
				if (shapeBytes == null) {
					shapeBytes = CadBitPacker.readBytes(getBitArray(), getOffset(), 512);
					// 512 bytes times 8 gives the 4096-bit advance.
					setOffset(getOffset() + 4096L);
					shapeText = AsciiDecoder.getInstance().getString(shapeBytes);
				}

				short shapeNumber = element.getShapeNumber();
				int end = StringUtils.indexOf(shapeText, (char) 0, shapeNumber);
				// With shapeText "AB\0CD", shape number 0 finds the NUL at 2 and gives "AB". Shape
				// number 3 finds no NUL and takes "CD" to the end.
				element.setText(end >= 0 ? StringUtils.substring(shapeText, shapeNumber, end - shapeNumber) : StringUtils.substringFrom(shapeText, shapeNumber));
				if (!StringUtils.isNullOrEmpty(element.getText())) {
					getLineTypeTable().getTexts().addItem(element.getText());
				}
			}
		} finally {
			if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}
	}
}
