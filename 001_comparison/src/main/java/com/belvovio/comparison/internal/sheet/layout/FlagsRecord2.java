/*
 * Builds a 4-byte record of type 4146, with the flag at byte 2; applyFlags may set bit 4 of byte
 * 0.
 */
package com.belvovio.comparison.internal.sheet.layout;

class FlagsRecord2 extends BiffRecord {
	
	FlagsRecord2(byte flag) {
		setRecordType(4146);
		setDataLength(4);
		data = new byte[4];
		data[2] = flag;
	}
	
	void applyFlags(FlagSource flagSource) {
		if (flagSource.isFlagSet()) data[0] |= 4;
	}
}
