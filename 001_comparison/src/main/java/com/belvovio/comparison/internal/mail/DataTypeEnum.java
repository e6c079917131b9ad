/*
 * Registers one fixed list of integer-backed enum values with EnumBase when the class is
 * initialized. An anonymous StandardEnumInfo calls addValue in its instance initializer and pairs
 * a decoded name with each numeric code. The codes cover every data type that
 * RecordBase.serializeValue switches on, plus 0x1000, which that switch sends to its default
 * branch. The private constructor leaves registration as the class's only effect.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class DataTypeEnum extends EnumBase {
	static {
		EnumBase.register(new EnumBase.StandardEnumInfo(DataTypeEnum.class, Integer.class) {
			{
				addValue(StringDecoder.decode(new byte[]{}), 0x0L);
				addValue(StringDecoder.decode(new byte[]{}), 0x2L);
				addValue(StringDecoder.decode(new byte[]{}), 0x3L);
				addValue(StringDecoder.decode(new byte[]{}), 0xAL);
				addValue(StringDecoder.decode(new byte[]{}), 0xBL);
				addValue(StringDecoder.decode(new byte[]{}), 0xDL);
				addValue(StringDecoder.decode(new byte[]{}), 0x14L);
				addValue(StringDecoder.decode(new byte[]{}), 0x1EL);
				addValue(StringDecoder.decode(new byte[]{}), 0x1FL);
				addValue(StringDecoder.decode(new byte[]{}), 0x40L);
				addValue(StringDecoder.decode(new byte[]{}), 0x48L);
				addValue(StringDecoder.decode(new byte[]{}), 0xFDL);
				addValue(StringDecoder.decode(new byte[]{}), 0xFEL);
				addValue(StringDecoder.decode(new byte[]{}), 0x102L);
				addValue(StringDecoder.decode(new byte[]{}), 0x1000L);
				addValue(StringDecoder.decode(new byte[]{}), 0x101EL);
				addValue(StringDecoder.decode(new byte[]{}), 0x101FL);
				addValue(StringDecoder.decode(new byte[]{}), 0x1102L);
				addValue(StringDecoder.decode(new byte[]{}), 0x5L);
				addValue(StringDecoder.decode(new byte[]{}), 0x4L);
				addValue(StringDecoder.decode(new byte[]{}), 0x1004L);
				addValue(StringDecoder.decode(new byte[]{}), 0x1005L);
				addValue(StringDecoder.decode(new byte[]{}), 0x1006L);
				addValue(StringDecoder.decode(new byte[]{}), 0x1007L);
				addValue(StringDecoder.decode(new byte[]{}), 0x1014L);
				addValue(StringDecoder.decode(new byte[]{}), 0x1048L);
				addValue(StringDecoder.decode(new byte[]{}), 0x1002L);
				addValue(StringDecoder.decode(new byte[]{}), 0x1040L);
				addValue(StringDecoder.decode(new byte[]{}), 0x100BL);
				addValue(StringDecoder.decode(new byte[]{}), 0xFBL);
				// 0x0 is registered a second time here under its own name; how a repeated value is
				// resolved is left to addValue.
				addValue(StringDecoder.decode(new byte[]{}), 0x0L);
				addValue(StringDecoder.decode(new byte[]{}), 0x1L);
				addValue(StringDecoder.decode(new byte[]{}), 0x1003L);
			}
		});
	}

	private DataTypeEnum() {
	}
}
