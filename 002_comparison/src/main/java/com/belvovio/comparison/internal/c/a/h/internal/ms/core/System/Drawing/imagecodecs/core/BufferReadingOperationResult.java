/*
 * Registers an integer-backed enumeration with three named constants: Success = 0, NoMoreData = 1,
 * Failed = 2. The private constructor prevents instances from being created.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core;

public final class BufferReadingOperationResult extends com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum
{
	static
	{
		register(new com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.SimpleEnum(BufferReadingOperationResult.class, Integer.class) 
		{
			{
				addConstant("Success", 0l);
				addConstant("NoMoreData", 1l);
				addConstant("Failed", 2l);
			}
		});
	}

	private BufferReadingOperationResult()
	{
	}
}
