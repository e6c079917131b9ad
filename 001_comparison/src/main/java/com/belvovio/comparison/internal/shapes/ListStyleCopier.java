/*
 * Copies natural-language settings (language, alternate language, variant and language ids)
 * between a ShapeItem and an ExternalReference element, loading in one direction and saving in the
 * other.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.c.elements.ChildElement2;
import com.belvovio.comparison.internal.c.a.s.c.elements.ExternalReference;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

class ListStyleCopier {
	public static void loadFormatting(SlideContainer slideCollection, ShapeItem textStyle,
			ExternalReference naturalLanguageText) {
		// A null source leaves the style untouched.
		if (naturalLanguageText == null) {
			return;
		}

		textStyle.setLanguage(naturalLanguageText.getLanguage());
		textStyle.setAltLanguage(naturalLanguageText.getAltLanguage());
		textStyle.setVariant(naturalLanguageText.getVariant());

		if (naturalLanguageText.getLanguageIds() != null && naturalLanguageText.getLanguageIds().length > 0) {
			for (ChildElement2 natLanguage : naturalLanguageText.getLanguageIds()) {
				String nid = natLanguage.getValue();

				// Ids are appended to the style's existing list, which is not cleared first.
				textStyle.getLanguageIds().addItem(nid);
			}
		}
	}

	public static void saveFormatting(ShapeItem textStyle, ExternalReference naturalLanguageText) {
		naturalLanguageText.setLanguage(textStyle.getLanguage());
		naturalLanguageText.setAltLanguage(textStyle.getAltLanguage());
		naturalLanguageText.setVariant(textStyle.getVariant());

		if (textStyle.getLanguageIds().size() > 0) {

			Iterator<String> nie = textStyle.getLanguageIds().getEnumerator();

			try {
				while (nie.hasNext()) {
					String nid = nie.next();
					// Each id becomes its own new ChildElement2 added to the element.
					ChildElement2 nl = new ChildElement2();

					nl.setValue(nid);

					naturalLanguageText.addLanguageId(nl);
				}
			} finally {
				// The iterator is disposed in finally when it implements Disposable, even if
				// adding an id throws.
				if (TypeChecks.isInstance(nie, Disposable.class)) {
					((Disposable) nie).dispose();
				}
			}
		}
	}
}
