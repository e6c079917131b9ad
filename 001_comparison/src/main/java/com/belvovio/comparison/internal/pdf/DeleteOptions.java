/*
 * Registers four named Integer-backed enum values when the class loads: KeepContents, None,
 * ForceDelete and Check, with codes 0 to 3. The private constructor blocks instances.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class DeleteOptions extends EnumBase
{
	private DeleteOptions()
	{
	}

	static
	{
		EnumBase.register(new EnumBase.TypeInfo(DeleteOptions.class, Integer.class)
		{
			{
				this.addValue("KeepContents", 0L);
				this.addValue("None", 1L);
				this.addValue("ForceDelete", 2L);
				this.addValue("Check", 3L);
			}
		});
	}
}
