/*
 * Formatter whose template is looked up by the axis context's kind, from a static map that holds a
 * single entry, for kind 1.
 */
package com.belvovio.comparison.internal.css;

final class ShapeFormatter extends ShapeFormatterBase
{

	private static TemplateMap layoutTemplates;

	static {
		layoutTemplates = new TemplateMap();
		layoutTemplates.add(1, new TemplateEntry(
				null,
				new TemplateKey(0, 14, new TemplateDefault()), null));
	}

	ShapeFormatter(AxisContext items) {
		super(items);
		setTemplate(layoutTemplates.getTemplate(items.getKind()));
	}
}
