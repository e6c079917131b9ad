/*
 * AMP component that holds a private, final list of Section objects, created empty for each
 * instance.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.system.collections.generic.List;

public class AmpAccordion extends AmpComponent {
	private final List<Section> sections = new List<Section>();
}
