/*
 * Copies the data payload between a BounceEffectValue and an OutputDirectionElement in either
 * direction; copyStyle leaves the target unchanged when the source is null.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.c.elements.OutputDirectionElement;

class ExtensionCopier {
	public static void copyStyle(BounceEffectValue target, OutputDirectionElement source) {
		if (source == null) {
			return;
		}

		target.setData(source.getData());
	}

	public static void pushStyle(BounceEffectValue source, OutputDirectionElement target) {
		target.setData(source.getData());
	}
}
