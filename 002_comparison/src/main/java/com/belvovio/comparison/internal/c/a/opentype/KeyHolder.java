/*
 * Wraps one EqualityBase key in a HolderBase subclass through a public field that can be replaced
 * at any time.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.lib.system.runtime.lang.HolderBase;

class KeyHolder extends HolderBase
{
	public EqualityBase key;

	public KeyHolder(EqualityBase key)
	{
		this.key = key;
	}
}
