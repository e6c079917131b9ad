/*
 * Registers with EnumBase the image encodings Unchanged, Jpeg, Flate and Jpeg2000 as
 * Integer-backed constants 0 to 3.
 */
package com.belvovio.comparison.internal.c.a.pd.optimization;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class ImageEncoding extends EnumBase
{
	static
	{
		EnumBase.register(new EnumBuilder(ImageEncoding.class, Integer.class){
		{
			addConstant("Unchanged", (long)0);    addConstant("Jpeg", (long)1); addConstant("Flate", (long)2); addConstant("Jpeg2000", (long)3);
		}
	});
}

private ImageEncoding()
{

}
}
