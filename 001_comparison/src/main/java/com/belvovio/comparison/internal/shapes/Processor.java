/*
 * Extends Executable with a process step that takes a context, a document node and a text element.
 */
package com.belvovio.comparison.internal.shapes;

public interface Processor extends Executable
{
	void process(Context context, DocumentNode node, TextElement2 element);
}
