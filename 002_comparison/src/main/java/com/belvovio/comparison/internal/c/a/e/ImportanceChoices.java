/*
 * Registers four constants valued -1 through 2 for ImportanceChoices, using SimpleEnum over
 * Integer; registration happens once, when the class is initialized.
 */
package com.belvovio.comparison.internal.c.a.e;

public final class ImportanceChoices extends com.belvovio.comparison.internal.c.a.e.system.Enum {

	static {
		com.belvovio.comparison.internal.c.a.e.system.Enum.register(new com.belvovio.comparison.internal.c.a.e.system.Enum.SimpleEnum(ImportanceChoices.class,
				Integer.class) {
			{
				addConstant(StringDecoder.decode(new byte[] {}), (long) -1);
				addConstant(StringDecoder.decode(new byte[] {}), (long) 0);
				addConstant(StringDecoder.decode(new byte[] {}), (long) 1);
				addConstant(StringDecoder.decode(new byte[] {}), (long) 2);
			}
		});
	}

	/**
	 * Private constructor keeps the class from being instantiated.
	 */
	private ImportanceChoices() {
	}
}
