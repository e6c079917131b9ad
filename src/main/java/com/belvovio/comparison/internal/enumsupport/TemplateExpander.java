/*
 * Expands a template string, drawing values from a ValueProvider.
 */
package com.belvovio.comparison.internal.enumsupport;

public interface TemplateExpander {
	String expand(String template, ValueProvider provider);
}
