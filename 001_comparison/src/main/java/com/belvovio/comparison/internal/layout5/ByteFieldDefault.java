/*
 * Registers defaults for ByteFieldSource properties and sets the oneKey default to -1.
 */
package com.belvovio.comparison.internal.layout5;

class ByteFieldDefault extends PropertyDefaults<Byte>
{
	public ByteFieldDefault()
	{
		super(ByteFieldSource.class);
		setDefault(ModeKeys.oneKey.getKey(), -1);
	}
}
