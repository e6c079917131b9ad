/*
 * Registers bit-flag constants with EnumBase. None is 0, and Header, Footer, Watermark and
 * Encryption take the single bits 1, 2, 4 and 8, so values combine; Header plus Footer is 3.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.formats.shapes.system.array.EnumBase;

public final class DocumentPartFlags extends EnumBase {
	static {
		EnumBase.register(new EnumBase.EnumDefinition(
				DocumentPartFlags.class, Integer.class) {
			{
				addConstant("None", 0L);

				addConstant("Header", 1L);

				addConstant("Footer", 2L);

				addConstant("Watermark", 4L);

				addConstant("Encryption", 8L);
			}
		});
	}

	private DocumentPartFlags() {
	}
}
