/*
 * Registers with EnumBase an Integer-backed set of named constants: Standard as 0, Fast as 2 and
 * Mixed as 3.
 */
package com.belvovio.comparison.internal.c.a.pd.optimization;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class ImageCompressionVersion extends EnumBase
{
	/**
	 * Being private, no instances can be created from outside.
	 */
	private ImageCompressionVersion()
    {

    }

    static
    {
            EnumBase.register(new EnumBuilder(ImageCompressionVersion.class, Integer.class){
                { addConstant("Standard", (long)0);    addConstant("Fast", (long)2); addConstant("Mixed", (long)3); }
            });
    }
}
