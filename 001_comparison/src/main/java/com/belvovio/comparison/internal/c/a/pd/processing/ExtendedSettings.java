/*
 * Processing settings that add a file options object created with its defaults.
 */
package com.belvovio.comparison.internal.c.a.pd.processing;

import com.belvovio.comparison.internal.c.a.pd.devices.FileOptions;

public final class ExtendedSettings extends ProcessingBase
{
	private FileOptions fileOptions = new FileOptions();
}
