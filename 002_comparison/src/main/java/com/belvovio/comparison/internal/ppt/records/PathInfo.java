/*
 * Decodes and encodes a 16-bit path word that has the type in the top 3 bits, an escape code in
 * bits 8 to 12 and a segment count in the low 8 bits. parse checks the type and the escape against
 * PathType and EscapeType, then returns an EscapePathInfo for types 5 and 6 and a plain PathInfo
 * for the others. The public constructor rejects the escape types, while the protected one skips
 * that check so that EscapePathInfo can use it.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.codec.office.slides.runtime.system.ArgumentValueException;
import com.belvovio.comparison.internal.codec.office.slides.runtime.system.StringUtil;
import com.belvovio.comparison.internal.codec.office.slides.runtime.system.TypeNames;
import com.belvovio.comparison.internal.codec.office.slides.runtime.types.BitOps;
import com.belvovio.comparison.internal.bidi2.ChecksumFormat;

public class PathInfo {
	private final int type;
	private final byte segments;

	public static PathInfo parse(int data) {
		// Example: 0x2003 gives type 1 (0x2003 >> 13), escape 0 and 3 segments.
		int typeVal = (data & 0xFFFF) >> 13;
		// The escape field is checked for every type, not only for 5 and 6.
		int escVal = (data & 0xFFFF) >> 8 & 31;
		if (!(TypeNames.isDefined(BitOps.typeOf(PathType.class), typeVal)))
			throw new ArgumentValueException("Unknown path type.", "data");

		if (!(TypeNames.isDefined(BitOps.typeOf(EscapeType.class), escVal)))
			throw new ArgumentValueException("Unknown path escape", "data");

		int type = typeVal;
		int escape = escVal;
		// Keeps the low byte as a signed byte, so counts above 127 come back negative from
		// getSegments.
		byte segsVal = BitOps.castToByte(BitOps.castToUInt16(data, 8) & 0xFF, 9);
		if (type == 5 || type == 6)
			return new EscapePathInfo(type, escape, segsVal);

		return new PathInfo(type, segsVal);
	}

	public PathInfo(int type, byte segmentsCount) {
		if (type == 5 || type == 6) {
			throw new ArgumentValueException(
					"Path type can't be Escape (0x5) and ClientEscape (0x6) in MSPATHINFO structure.", "type");

		}
		this.type = type;
		this.segments = segmentsCount;
	}

	public byte getSegments() {
		return this.segments;
	}

	public int getType() {
		return this.type;
	}

	// packs type (3 bits) and segment count (8 bits) into one 16-bit word
	public int encode() {
		// Example: type 1 with 3 segments encodes to (1 << 13) | 3 = 0x2003, with bits 8 to 12
		// left at zero.
		return ChecksumFormat.toShort(ChecksumFormat.toShort((getType() & 7) << 13) & 0xFFFF | getSegments() & 255 & 255);
	}

	@Override
	public String toString() {
		return StringUtil.format("EsPathInfoStructure: Type: {0}, Segments: {1}.",
				TypeNames.getName(PathType.class, getType()), BitOps.box(getSegments()));
	}

	/**
	 * The boolean only selects this overload, which stores the fields without the escape-type
	 * check.
	 */
	protected PathInfo(int type, byte segmentsCount, boolean b) {
		this.type = type;
		this.segments = segmentsCount;
	}
}
