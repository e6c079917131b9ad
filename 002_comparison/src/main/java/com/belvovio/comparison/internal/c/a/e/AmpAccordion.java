package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;

public class AmpAccordion extends AmpComponent {
	private final List<Section> sections = new List<Section>();
}
