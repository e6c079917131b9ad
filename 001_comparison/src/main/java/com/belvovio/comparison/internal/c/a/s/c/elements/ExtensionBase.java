/*
 * An extension element that adds nothing to ContentTextNode; both constructors just delegate to
 * it.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.lib.common.core.system.array.xml.XmlReader;

public class ExtensionBase extends ContentTextNode {
	public ExtensionBase(final XmlReader reader) {
		super(reader);
	}

	public ExtensionBase() {
	}
}
