/*
 * Registers eight names with integer values 0 through 7 in the shared enum registry from a static
 * block, so they exist once the class is initialized.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

final class ConstantDuckingMode extends EnumBase {
	/**
	 * The private constructor means no other class can create instances; the type only carries the
	 * registered values.
	 */
	private ConstantDuckingMode() {
	}

	static {
		EnumBase.register(new EnumBase.Values(ConstantDuckingMode.class, Integer.class) {
			{
				this.addValue("Any", 0L);
				this.addValue("NoFit", 1L);
				this.addValue("ConstantISmall", 2L);
				this.addValue("ConstantIStandard", 3L);
				this.addValue("ConstantILarge", 4L);
				this.addValue("DuckingISmall", 5L);
				this.addValue("DuckingIStandard", 6L);
				this.addValue("DuckingILarge", 7L);
			}
		});
	}
}
