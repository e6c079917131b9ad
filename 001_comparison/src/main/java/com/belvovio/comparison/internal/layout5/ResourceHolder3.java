/*
 * A table of ComparisonElement items that declares a private default label constant.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.engine.core.functions.runtime.system.Strings;

class ResourceHolder3 extends AbstractTable<ComparisonElement>
{

	/**
	 * The default label
	 */
	private static final String defaultLabel = Strings.join(new String[]{});
}
