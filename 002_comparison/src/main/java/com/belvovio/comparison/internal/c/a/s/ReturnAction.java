/*
 * Registers two integer constants, Continue at 0 and Abort at 1, with the shared constant-enum
 * registry when the class is initialized.
 */
package com.belvovio.comparison.internal.c.a.s;

/**
* Specifies possible return actions.
* 
**/
public final class ReturnAction extends com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase
{
	static
	{
		com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase.register(new com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase.ConstantEnumDescriptor(ReturnAction.class, Integer.class) {
			{
					addConstant("Continue", 0L);
					addConstant("Abort", 1L);
			}
		});
	}

	private ReturnAction() {}
}
