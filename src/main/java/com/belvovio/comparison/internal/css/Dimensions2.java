/*
 * Exposes integer height, width, margin and location, each with a getter and setter.
 */
package com.belvovio.comparison.internal.css;

interface Dimensions2
{
	int getHeight();

	void setHeight(int value);

	int getWidth();

	void setWidth(int value);

	int getMargin();

	void setMargin(int value);

	int getLocation();

	void setLocation(int value);
}
