/*
 * Holds one private static StringSwitchMap built from ten fully qualified attribute type names:
 * eight in the NUnit framework package plus System.STAThreadAttribute and
 * System.MTAThreadAttribute.
 */
package com.belvovio.comparison.internal.c.a.ms.core.NUnit.Core;

import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.StringSwitchMap;

public class NUnitFramework
{
	/**
	 * Built once when the class loads, from the names in the order listed.
	 */
	private static final StringSwitchMap gStringSwitchMap = new StringSwitchMap(
			"com.belvovio.comparison.internal.c.a.ms.NUnit.Framework.TestFixtureAttribute", "com.belvovio.comparison.internal.c.a.ms.NUnit.Framework.TestAttribute",
			"com.belvovio.comparison.internal.c.a.ms.NUnit.Framework.DescriptionAttribute", "com.belvovio.comparison.internal.c.a.ms.NUnit.Framework.ExplicitAttribute",
			"com.belvovio.comparison.internal.c.a.ms.NUnit.Framework.IgnoreAttribute", "com.belvovio.comparison.internal.c.a.ms.NUnit.Framework.PlatformAttribute",
			"com.belvovio.comparison.internal.c.a.ms.NUnit.Framework.CultureAttribute", "com.belvovio.comparison.internal.c.a.ms.NUnit.Framework.RequiredAddinAttribute",
			"System.STAThreadAttribute", "System.MTAThreadAttribute");
}
