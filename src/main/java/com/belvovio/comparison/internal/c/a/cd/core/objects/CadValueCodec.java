package com.belvovio.comparison.internal.c.a.cd.core.objects;

/**
 * This class is helper methods for DWG data retrieving utils.
 * 
 */
public class CadValueCodec {

	/**
	 * Decodes the packed length and converts it to unpacked.
	 *
	 * @param packedLen
	 *            The packed length.
	 * @return the decoded length.
	 */
	public static short unpackLength(short packedLen) {
		// Bits 5 to 9 hold a table index. For 0x0040, (0x0040 & 0x03E0) >> 5 = 2, which gives
		// width 9. All five bits set (index 31) means the special length -3.
		short currentLength = 0;
		short strLenCode = (short) ((packedLen & 0x03E0) >> 5);
		if (strLenCode == 0x1F) {
			currentLength = -3;
		} else {
			currentLength = indexToWidth(strLenCode);
		}
		return currentLength;
	}

	/**
	 * Encodes the length of the packed.
	 *
	 * @param unpackedLen
	 *            The unpacked length.
	 * @return the encoded length.
	 */
	public static short packLength(short unpackedLen) {
		// Inverse of unpackLength. Width 9 gives index 2, then 2 << 5 = 0x0040. A width missing
		// from the table packs to 0, the same as width 0.
		short lenIndex = 0;
		if (unpackedLen == -3) {
			lenIndex = 0x03E0;
		} else {
			lenIndex = (short) ((widthToIndex(unpackedLen) & 0xFF) << 5);
		}
		return lenIndex;
	}

	/**
	 * Returns special length codes to predefined negative constants
	 *
	 * @param packedCode
	 *            The packed code.
	 * @return the code.
	 */
	public static short normalizeCode(short packedCode) {
		// Codes 29, 30 and 31 become -1, -2 and -3. Codes 0 to 23 go through the width table.
		// Codes 24 to 28 and anything out of range give 0.
		short length = 0;
		if (packedCode == 29) {
			length = -1;
		} else if (packedCode == 30) {
			length = -2;
		} else if (packedCode == 31) {
			length = -3;
		} else {
			length = indexToWidth(packedCode);
		}
		return length;
	}

	/**
	 * Returns negative packed codes to real byte code.
	 *
	 * @param code
	 *            The code.
	 * @return the packed code.
	 */
	public static byte toByteCode(short code) {
		// Inverse of normalizeCode. -1, -2 and -3 become 29, 30 and 31. Widths missing from the
		// table give 0.
		int bytecode = 0;
		if (code == -1) {
			bytecode = 29;
		} else if (code == -2) {
			bytecode = 30;
		} else if (code == -3) {
			bytecode = 31;
		} else {
			bytecode = widthToIndex(code);
		}
		return (byte) bytecode;
	}

	/**
	 * Converts the index value to width.
	 *
	 * @param index
	 *            The index.
	 * @return the width.
	 */
	public static short indexToWidth(short index) {
		// Indices 0 to 23 map to fixed widths. Any other index gives 0, which cannot be told apart
		// from index 0. widthToIndex must hold the same pairs in reverse.
		int width = 0;

		switch (index) {
		case 0:
			width = 0;
			break;
		case 1:
			width = 5;
			break;
		case 2:
			width = 9;
			break;
		case 3:
			width = 13;
			break;
		case 4:
			width = 15;
			break;
		case 5:
			width = 18;
			break;
		case 6:
			width = 20;
			break;
		case 7:
			width = 25;
			break;
		case 8:
			width = 30;
			break;
		case 9:
			width = 35;
			break;
		case 10:
			width = 40;
			break;
		case 11:
			width = 50;
			break;
		case 12:
			width = 53;
			break;
		case 13:
			width = 60;
			break;
		case 14:
			width = 70;
			break;
		case 15:
			width = 80;
			break;
		case 16:
			width = 90;
			break;
		case 17:
			width = 100;
			break;
		case 18:
			width = 106;
			break;
		case 19:
			width = 120;
			break;
		case 20:
			width = 140;
			break;
		case 21:
			width = 158;
			break;
		case 22:
			width = 200;
			break;
		case 23:
			width = 211;
			break;
		}
		return (short) width;
	}

	/**
	 * Converts the width to index.
	 *
	 * @param width
	 *            The width.
	 * @return the index.
	 */
	public static byte widthToIndex(short width) {
		// A width not in the table returns 0, the same as width 0.
		int index = 0;

		switch (width) {
		case 0:
			index = 0;
			break;
		case 5:
			index = 1;
			break;
		case 9:
			index = 2;
			break;
		case 13:
			index = 3;
			break;
		case 15:
			index = 4;
			break;
		case 18:
			index = 5;
			break;
		case 20:
			index = 6;
			break;
		case 25:
			index = 7;
			break;
		case 30:
			index = 8;
			break;
		case 35:
			index = 9;
			break;
		case 40:
			index = 10;
			break;
		case 50:
			index = 11;
			break;
		case 53:
			index = 12;
			break;
		case 60:
			index = 13;
			break;
		case 70:
			index = 14;
			break;
		case 80:
			index = 15;
			break;
		case 90:
			index = 16;
			break;
		case 100:
			index = 17;
			break;
		case 106:
			index = 18;
			break;
		case 120:
			index = 19;
			break;
		case 140:
			index = 20;
			break;
		case 158:
			index = 21;
			break;
		case 200:
			index = 22;
			break;
		case 211:
			index = 23;
			break;
		}
		return (byte) index;
	}

}
