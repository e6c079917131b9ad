/*
 * Exception for a dictionary lookup whose key is absent; its single constructor fixes the message.
 */
package com.belvovio.comparison.internal.exceptions;

import com.belvovio.comparison.internal.ported.dotnet.mail.support.lang.KeepName;

@KeepName
public class KeyNotFoundException2 extends LoadOptions2
{
	public KeyNotFoundException2()
	{
            super("The given key was not present in the dictionary.");
	}
}
