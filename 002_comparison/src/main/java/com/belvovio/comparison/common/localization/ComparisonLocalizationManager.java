package com.belvovio.comparison.common.localization;

import com.belvovio.comparison.internal.c.a.m.System.h.b;
import com.belvovio.comparison.internal.c.g.f.e.a;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;

/// Instance of this class helps to get a localized strings for given language
public class ComparisonLocalizationManager extends a {
	@Public
	public ComparisonLocalizationManager() {
		// The resource path is resolved by the superclass. Moving or renaming the resources folder
		// requires changing this string.
		super("com/belvovio/comparison/common/localization/resources", b.bxi());
	}
}
