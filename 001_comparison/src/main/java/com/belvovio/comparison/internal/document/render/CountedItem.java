package com.belvovio.comparison.internal.document.render;

/**
 * Interface for layout components that can contain other components.
 */
interface CountedItem extends LayoutComponent
{
	/**
	 * Gets the number of nested layout items.
	 *
	 * @return Number of child layout items.
	 */
	int getCount();
}
