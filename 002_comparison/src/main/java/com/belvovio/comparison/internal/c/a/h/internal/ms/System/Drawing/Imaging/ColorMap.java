/*
 * Holds an old and a new Color whose objects, created in the constructor, are never replaced,
 * because each setter has the argument write into them through CloneTo.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Imaging;

import com.belvovio.comparison.internal.c.a.h.drawing.Color;

public final class ColorMap
{
	private Color newColor;
	private Color oldColor;
  
	public ColorMap()
	{
		newColor = new Color();
		oldColor = new Color();
	}
  
	public void setNewColor(Color value)
	{
	  value.CloneTo(this.newColor);
	}

	public void setOldColor(Color value)
	{
	  value.CloneTo(this.oldColor);
	}
}
