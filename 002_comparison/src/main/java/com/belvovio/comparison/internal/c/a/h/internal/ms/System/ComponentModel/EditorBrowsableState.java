/*
 * Registers three named integer constants with the enum registry when the class is first loaded:
 * Always as 0, Never as 1 and Advanced as 2.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.ComponentModel;

public final class EditorBrowsableState extends com.belvovio.comparison.internal.shaded.platform.dotnet.internal.ms.System.Enum
{
	static
	{
	    register(new SimpleEnum(EditorBrowsableState.class, Integer.class) {
	        {
	            addConstant("Always", 0L);
	            addConstant("Never", 1L);
	            addConstant("Advanced", 2L);
	        }});
	}
}
