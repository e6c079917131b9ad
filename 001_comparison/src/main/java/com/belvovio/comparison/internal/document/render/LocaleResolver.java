/*
 * Picks a FontSettingsPreset by language: names ending in "-US" get createDefaultParagraph, and
 * all others get createDefault.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.document.render.base.globalization.Lcid;
import com.belvovio.comparison.internal.document.render.base.lang.StringHelper;

class LocaleResolver {

	public static FontSettingsPreset pickLocale(Lcid language) {
		return StringHelper.endsWith(language.getName(), "-US") ? FontSettingsPreset.createDefaultParagraph() : FontSettingsPreset.createDefault();
	}
}
