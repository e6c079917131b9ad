/*
 * Represents a named VBA module whose source text is kept in a module stream; reading and writing
 * the source go straight to that stream.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.s.internal.vba.ModuleStream;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil;

public final class VbaModule implements IVbaModule
{
	private final String name;
	private final ModuleStream moduleStream;

	VbaModule(String name, ModuleStream moduleStream)
	{
		this.name = name;
		this.moduleStream = moduleStream;
	}

	@Override
	public final String getName()
	{
		return this.name;
	}

	@Override
	public final String getSourceCode()
	{
		return moduleStream.readSourceCode();
	}
	@Override
	public final void setSourceCode(String value)
	{
		moduleStream.writeSourceCode(value);
	}

	/**
	 * Two modules are equal when their names match and their source texts match. The names are
	 * compared first, and a null argument throws.
	 */
	final boolean equalsModule(VbaModule module)
	{
		if (module == null)
		{
			throw new ArgumentNullException("module");
		}

		if (!StringUtil.areEqual(this.getName(), module.getName()))
		{
			return false;
		}

		if (!StringUtil.areEqual(this.getSourceCode(), module.getSourceCode()))
		{
			return false;
		}

		return true;
	}

	final VbaModule copy()
	{
		// The copy gets its own stream object over the same storage and stream name, and the
		// current source is read and then written through it.
		VbaModule copy = new VbaModule(this.getName(), new ModuleStream(moduleStream.getStorage(), moduleStream.getStreamName()));
		copy.setSourceCode(this.getSourceCode());
		return copy;
	}
}
