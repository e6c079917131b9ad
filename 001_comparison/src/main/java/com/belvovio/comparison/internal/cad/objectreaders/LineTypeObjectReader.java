/*
 * Reads a line type record into a CadLineTypeTableObject. read takes the handle, xdata, reactor
 * count, hard-owner flag, label and flag fields; hasExtraData then reads the pattern and shape
 * text, and readTrailer reads the handle references. Pattern elements are kept both as element
 * objects and as parallel per-field lists. readFlags, readBitFlag and readShapeText are hooks that
 * subclasses change to fit other layouts. collectInto registers the table under a lookup key built
 * from the label.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.vendor.lib.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.vendor.lib.cad.core.typing.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.cad.dwg.reader.CadBitPacker;
import com.belvovio.comparison.internal.cad.dwg.reader.CadDocumentContext;
import com.belvovio.comparison.internal.vendor.lib.cad.fileformats.cad.cadtables.CadLineTypeTableElement;
import com.belvovio.comparison.internal.vendor.lib.cad.fileformats.cad.cadtables.CadLineTypeTableObject;

import java.util.Iterator;

public class LineTypeObjectReader extends OwnedObjectBase {
	private final CadLineTypeTableObject lineTypeTable;
	/**
	 * Set in read() from the bit context and checked in readTrailer, which skips the hard owner
	 * handle when it is true.
	 */
	protected boolean noHardOwner;

	public LineTypeObjectReader(CadLineTypeTableObject lineTypeTable, int offset,
		ObjectContext context) {
		super(lineTypeTable, offset, context);
		this.lineTypeTable = lineTypeTable;
	}

	public final CadLineTypeTableObject getLineTypeTable() {
		return lineTypeTable;
	}

	@Override
	public void read() {
		getOwner().setObjectHandle(CadHandleUtils.format(getHandle(), "X"));
		readExtendedObjectData(getOwner().getXdataContainer());
		getBitContext().prepare();
		// The count fixes how many reactor handles readTrailer reads later, so it must be stored
		// before the trailer runs.
		lineTypeTable.setNumreactors(readReactorCount());
		noHardOwner = getBitContext().readNoHardOwnerFlag();
		label = readText();
		enabled = readBit();
		// The flags value only advances the stream; it is not stored.
		readFlags();
		inverted = readBitFlag();
		// hasExtraData in this class always returns true, so the trailer is read unless a subclass
		// override returns false.
		if (hasExtraData()) {
			readTrailer();
		}
	}

	@Override
	public boolean hasExtraData() {
		// The label read in read() becomes the name, which textValue later returns.
		getLineTypeTable().setName(getLabel());
		getLineTypeTable().setDescription(readText());
		getLineTypeTable().setPatternLength(readBitDouble());

		// Masking with 0xFF reads the byte as unsigned, so a byte of -1 gives 255.
		getLineTypeTable().setAlignmentCode((short) (readRowChar() & 0xFF));

		getLineTypeTable().setNumberOfLinetypeElements((short) (readRowChar() & 0xFF));

		// Each element is read in a fixed order: dash length, shape number, x and y offset, scale,
		// rotation and shape flag.
		for (int i = 0; i < getLineTypeTable().getNumberOfLinetypeElements(); i++)
		{
			CadLineTypeTableElement element = new CadLineTypeTableElement();
			element.setDashDotLength(readBitDouble());
			element.setShapeNumber(readBitShort());
			element.getOffset().setX(readRowDouble());
			element.getOffset().setY(readRowDouble());
			element.setScale(readBitDouble());
			element.setRotationAngle(readBitDouble());
			element.setShapeFlag(readBitShort());

			getLineTypeTable().getPatternElements().addItem(element);
			getLineTypeTable().getDashDotLengths().addItem(element.getDashDotLength());
			getLineTypeTable().getShapeNumbers().addItem(element.getShapeNumber());
			getLineTypeTable().getOffsetsX().addItem(element.getOffset().getX());
			getLineTypeTable().getOffsetsY().addItem(element.getOffset().getY());
			getLineTypeTable().getScales().addItem(element.getScale());
			getLineTypeTable().getRotationAngles().addItem(element.getRotationAngle());
			// Only this list is masked to the low three bits; the element keeps the full shape
			// flag.
			getLineTypeTable().getShapeFlags().addItem((short) (element.getShapeFlag() & 0x07));
		}
		// Shape text follows the elements in the stream, so this call must come after the loop.
		readShapeText();
		return true;
	}

	@Override
	protected void readTrailer() {
		// With fewer than 24 bits left, no handle is read and the owners stay unset.
		if (getOffset() > getBitArray().getLength() - 24) {
			return;
		}
		// soft owner
		getLineTypeTable().setSoftOwner(CadHandleUtils.format(resolveHandle(readHandleReference()), "X"));

		// reactors
		for (int i = 0; i < getLineTypeTable().getNumreactors(); i++) {
			// Runs getNumreactors() times, using the count stored in read(); a count of zero reads
			// none.
			getLineTypeTable().getReactorHandles().addItem(CadHandleUtils.format(resolveHandle(readHandleReference()), "X"));
		}
		// hard owner
		if (!noHardOwner) {
			getLineTypeTable().setHardOwner(CadHandleUtils.format(resolveHandle(readHandleReference()), "X"));
		}
		// xref block handle
		getLineTypeTable().setXRefBlockHandle(CadHandleUtils.format(resolveHandle(readHandleReference()), "X"));

		// one style handle per pattern element
		Iterator iterator = getLineTypeTable().getPatternElements().iterator();
		try {
			while (iterator.hasNext()) {
				CadLineTypeTableElement element = (CadLineTypeTableElement) iterator.next();
				CadHandleInfo styleHandle = readHandleReference();
				// The element gets the resolved handle, while the list below uses the raw value,
				// so the two can differ.
				element.setStyleHandle(CadHandleUtils.format(resolveHandle(styleHandle), "X"));
				// only positive handle values are collected
				if (styleHandle.getValue() > 0L) {
					getLineTypeTable().getStyleHandles().addItem(CadHandleUtils.format(styleHandle.getValue(), "X"));
				}
			}
		} finally {
			if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}
	}

	@Override
	public void collectInto(CadDocumentContext documentContext) {
		// The key comes from the label, which hasExtraData also copied into the name.
		documentContext.getLineTypes().add(StringUtils.toLookupKey(getLabel()), getLineTypeTable());
	}

	@Override
	protected String textValue() {
		return getLineTypeTable().getName();
	}

	/**
	 * Hooks for other layouts: here both consume bits, while LineTypeTextReader returns 0 from
	 * readFlags and LineTypeLegacyReader returns false from readBitFlag.
	 */
	protected short readFlags() {
		return readBitShort();
	}

	protected boolean readBitFlag() {
		return readBit();
	}

	protected void readShapeText() {
		// The 256-byte block is always read, and the offset moves on by 2048 bits (256 × 8), even
		// when no element carries text.
		byte[] shapeBytes = CadBitPacker.readBytes(getBitArray(), getOffset(), 256);
		setOffset(getOffset() + 2048L);

		Iterator iterator = getLineTypeTable().getPatternElements().iterator();
		try {
			while (iterator.hasNext()) {
				CadLineTypeTableElement element = (CadLineTypeTableElement) iterator.next();
				// only elements with shape flag bit 2 carry text
				if (((element.getShapeFlag() & 2) == 0)) {
					continue;
				}

				// The element's shape number serves as the position of its text inside the block.
				element.setText(CadBitPacker.decodeText(shapeBytes, element.getShapeNumber(), getVersion().getEncoding()));
				if (!StringUtils.isNullOrEmpty(element.getText())) {
					// A null or empty text stays on the element but is not added to the texts
					// list.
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
