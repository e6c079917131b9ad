/*
 * Filter base whose accept admits a ValueSpec only when its mode is 20.
 */
package com.belvovio.comparison.internal.layout5;

abstract class TypeFilter4<T extends TreeNode2> implements ItemFilter<T> {
	@Override
	public final boolean accept(ValueSpec spec) {
		return spec.getMode() == 20;
	}
}
