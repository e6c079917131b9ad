/*
 * Filter for layout nodes that accepts a spec only when its mode is 6 or 16, and stores a
 * duplicate of the key it is given.
 */
package com.belvovio.comparison.internal.layout5;

final class TypeFilter3 implements ItemFilter<LayoutNode> {
	private final TypedKey<PdfFormat, Byte> byteLookup;

	public TypeFilter3(TypedKey<PdfFormat, Byte> source) {
		byteLookup = source.duplicate();
	}

	@Override
	public final boolean matches(ValueSpec spec) {
		return spec.getMode() == 6 || spec.getMode() == 16;
	}
}
