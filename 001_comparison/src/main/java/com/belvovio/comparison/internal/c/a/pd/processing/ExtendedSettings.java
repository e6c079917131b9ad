package com.belvovio.comparison.internal.c.a.pd.processing;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.FileOptions;

public final class ExtendedSettings extends ProcessingBase
{
	/**
	 * Each instance gets its own FileOptions with default values.
	 */
	private FileOptions fileOptions = new FileOptions();
}
