/*
 * Registers element kind codes 0 to 5, which drawn-element subclasses store in typeDElement, from
 * Line and Arc through the lines and order output descriptors.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cff2;

import com.belvovio.comparison.internal.thirdparty.imaging.cad.system.Enum;

public final class CFF2TypeDElement extends Enum
{
	static
	{
		register(new Enum.SimpleEnum(CFF2TypeDElement.class, Integer.class)
		{
			{
				addConstant("Line", 0L);

				addConstant("Arc", 1L);

				addConstant("Text", 2L);

				addConstant("SubInsert", 3L);

				addConstant("LinesOutputDescribing", 4L);

				addConstant("OrderOutputDescribing", 5L);
			}
		});
	}
	
	private CFF2TypeDElement()
	{
	}
}
