/*
 * Holds a single effect container reference for a marker, set and read without any checks.
 */
package com.belvovio.comparison.internal.shapes;

class ConnectorStyleHolder extends com.belvovio.comparison.internal.shapes.AbstractMarker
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
