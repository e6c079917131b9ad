/*
 * Contract for objects that expose a binary reader and a toggled flag that can be read and set.
 */
package com.belvovio.comparison.internal.c.a.opentype;

interface Toggleable
{
	com.belvovio.comparison.internal.render.core.runtime.platform.system.io.BinaryReader getStyle();

	boolean isToggled();

	void setToggled(boolean value);
}
