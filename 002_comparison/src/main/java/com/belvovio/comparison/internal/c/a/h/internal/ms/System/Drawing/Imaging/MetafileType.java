/*
 * Registers the metafile kinds as integer-backed constants in the shared Enum registry when the
 * class loads. MetafileHeader writes codes 1, 2 and 3 into its type fields.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Imaging;

public final class MetafileType {
	static {
        com.belvovio.comparison.internal.bundled.imaging.net.internal.ms.System.Enum.register(new com.belvovio.comparison.internal.bundled.imaging.net.internal.ms.System.Enum.SimpleEnum(MetafileType.class, Integer.class) {
		{
			addConstant("Invalid", 0L);
			addConstant("Wmf", 1L);
			addConstant("WmfPlaceable", 2L);
			addConstant("Emf", 3L);
			addConstant("EmfPlusOnly", 4L);
			addConstant("EmfPlusDual", 5L);
		}});
	}
}
