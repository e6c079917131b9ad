/*
 * An element in the SVG namespace that makes sure its properties exist before any child element or
 * character data is stored. It calls initializeProperties on the first addChild or
 * appendCharacters call and then defers to the parent class.
 */
package com.belvovio.comparison.internal.svg;

import com.belvovio.comparison.internal.html.engine.xml.SourceLocator;

public class SvgElement extends NamespacedElement {
	public SvgElement(DocumentElement documentElement) {
		super(documentElement);
	}

	@Override
	public String getNamespaceURI() {
		return SvgElementFactory.SVG_NAMESPACE;
	}

	@Override
	public void addChild(DocumentElement documentElement) {
		// properties are created lazily before any content is added
		if (properties == null) {
			initializeProperties();
		}
		super.addChild(documentElement);
	}

	@Override
	public void appendCharacters(char[] chars, int offset, int count, com.belvovio.comparison.internal.core.engine.html.layout.text.TextContext textContext, SourceLocator sourceLocator) {
		if (properties == null) {
			initializeProperties();
		}
		super.appendCharacters(chars, offset, count, textContext, sourceLocator);
	}
}
