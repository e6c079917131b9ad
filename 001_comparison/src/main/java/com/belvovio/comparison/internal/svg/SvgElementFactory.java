/*
 * Builds elements for the SVG namespace. The creator map maps "svg" to a root-element creator and
 * sends every other name, through the default key, to a creator of plain SvgElement objects.
 */
package com.belvovio.comparison.internal.svg;

import com.belvovio.comparison.internal.core.engine.html.layout.runtime.system.collections.generic.ItemMap;

public class SvgElementFactory extends ElementFactory {
	public static String SVG_NAMESPACE = "http://www.w3.org/2000/svg";

	public SvgElementFactory() {
		this.namespaceURI = SVG_NAMESPACE;
	}

	@Override
	protected void initialize() {
		// The null check means repeated initialize calls keep the existing map instead of
		// rebuilding it.
		if (creators == null) {
			creators = new ItemMap<>();
			creators.addItem("svg", new RootElementCreator());
			creators.addItem(defaultKey, new DefaultElementCreator());
		}
	}

	private static class RootElementCreator extends ElementFactory.Creator {
		@Override
		public DocumentElement create(DocumentElement documentElement) {
			return new SvgRootElement(documentElement);
		}
	}

	private static class DefaultElementCreator extends ElementFactory.Creator {
		@Override
		public DocumentElement create(DocumentElement documentElement) {
			return new SvgElement(documentElement);
		}
	}
}
