/*
 * Holds the NodeBuilderBase for line data, and creates a fresh one when no builder is passed in.
 */
package com.belvovio.comparison.internal.css;

public class LineFormatHolder extends ValueResolver {
	private NodeBuilderBase lineData;

	public LineFormatHolder() {
		this(new NodeBuilderBase());
	}

	LineFormatHolder(NodeBuilderBase builder) {
		this.lineData = builder;
	}
}
