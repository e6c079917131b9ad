/*
 * Implements SettingsSource holding only a private BasicProfiler, created anew for each instance.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.layout.text.base.profiling.BasicProfiler;
import com.belvovio.comparison.internal.core.layout.text.base.profiling.Profiler;

final class SharedSettings implements SettingsSource
{
	private final Profiler profiler = new BasicProfiler();
}
