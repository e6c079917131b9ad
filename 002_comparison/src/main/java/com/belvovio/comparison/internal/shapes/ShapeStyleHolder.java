/*
 * Holds a single effect container reference for a shape owner, set and read without any checks.
 */
package com.belvovio.comparison.internal.shapes;

class ShapeStyleHolder extends com.belvovio.comparison.internal.shapes.IShapeOwner
{
	private com.belvovio.comparison.internal.spreadsheet.model.EffectContainer style;
	public com.belvovio.comparison.internal.spreadsheet.model.EffectContainer getStyle()
	{
		return style;
	}
	public void setStyle(com.belvovio.comparison.internal.spreadsheet.model.EffectContainer value)
	{
		style = value;
	}
}
