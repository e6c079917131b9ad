/*
 * Compares a text-style reader with a read-only list of group shapes, returning an int.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.util.collections.ReadOnlyList;

interface SlideOrderComparer
{
	int compare(TextStyleReader slide1, ReadOnlyList<GroupShape> slide2);
}
