/*
 * Exposes a fill's color, opacity, visibility, image and gradient data by delegating to one of two
 * backing formats, chosen on every call from the owner's markup language. When that language is 1,
 * a privately cached ImageFormat2 is used. Otherwise each call fetches the fill from the owner's
 * properties, so nothing is cached in that case. Members that only ImageFormat2 supports return
 * fixed defaults or do nothing outside mode 1. getType maps the properties' fill kind to its own
 * codes.
 */
package com.belvovio.comparison.internal.fields2;

import java.awt.Color;
import com.belvovio.comparison.internal.datetime.CharUtil;
import com.belvovio.comparison.internal.datetime.ColorValue;

public class FillFormat
{
	private ImageFormatBase cachedFormat;
	private ElementContext2 owner;
	
	FillFormat(ElementContext2 owner)
	{
		this.owner = owner;
		// The owner is attached through getFormat, so in mode 1 this also creates the cached
		// format.
		getFormat().setOwner(this.owner);
	}
	
	final void setImageBytes(byte[] value)
	{
		getFormat().setImageBytes(value);
	}
	
	public Color getColor()
	{
		return getColorValue().toColor();
	}
	
	public void setColor(Color value)
	{
		setColorValue(ColorValue.fromColor(value));
		// Opacity is written only for translucent colors, so an opaque color keeps the previous
		// opacity. For example, alpha 128 gives 128 / 255, about 0.502.
		if (getColorValue().getAlpha() < 255)
		{
			getFormat().setOpacity((double) getColorValue().getAlpha() / 255.0D);
		}
	}
	
	/**
	 Gets the opacity of the fill. 0.0 represents a completely transparent fill, and 1.0 represents a completely opaque fill.
	 */
	public double getOpacity()
	{
		return getFormat().getOpacity();
	}
	
	/**
	 Indicates whether this fill needs to be displayed.

	 True if the fill needs to be displayed; otherwise, false.
	 */
	public boolean getOn()
	{
		return getFormat().getOn();
	}
	
	public void setOn(boolean value)
	{
		getFormat().setOn(value);
	}
	
	public byte[] getImageBytes() throws Exception
	{
		return getFormat().getImageBytes();
	}
	
	final ColorValue getLinkedColorValue()
	{
		return getFormat().getLinkedColorValue();
	}
	
	final ColorValue getColorValue()
	{
		return getFormat().getColorValue();
	}
	
	final void setColorValue(ColorValue value)
	{
		getFormat().setColorValue(value);
	}
	
	final boolean isEnabled()
	{
		return this.isFlat() ? ((ImageFormat2) getFormat()).isEnabled() : false;
	}
	
	final double getDensity()
	{
		return getFormat().getDensity();
	}
	
	final GradientStop[] getStops()
	{
		return getFormat().getStops();
	}
	
	final double getStartPosition()
	{
		return this.isFlat() ? ((ImageFormat2) getFormat()).getStartPosition() : 0.0D;
	}
	
	final double getEndPosition()
	{
		return this.isFlat() ? ((ImageFormat2) getFormat()).getEndPosition() : 0.0D;
	}
	
	final int getKind()
	{
		return this.isFlat() ? ((ImageFormat2) getFormat()).getKind() : 0;
	}
	
	final int getType()
	{
		if (isFlat()) {
			ImageFormat2 if2;
			return (if2 = (ImageFormat2) getFormat()).getType();
		}
		else {
			ContentKind kind;
			// Outside mode 1 the fill kind's type is mapped: 0 gives 3, 4 gives 1, and 1 depends
			// on the node content. Types 2, 3 and 5, and any other value, give 0.
			switch ((kind = ((NodeProperties) owner.getProperties()).getFill()).getType()) {
				case 0:
					return 3;
				case 1:
					ColorNode node = (ColorNode) kind;
					FontTypeAttr fta;
					// For type 1, FontTypeAttr content is converted by BorderWriter.toFillType.
					// ListInfo content gives 7 when tiled and 10 otherwise. Any other content
					// gives 4.
					if ((fta = CharUtil.castOrNull(node.getContent(), FontTypeAttr.class)) != null) {
						return BorderWriter.toFillType(fta.getValue());
					} else {
						ListInfo li;
						if ((li = CharUtil.castOrNull(node.getContent(), ListInfo.class)) != null) {
							if (li.isTiled()) {
								return 7;
							} else {
								return 10;
							}
						} else {
							return 4;
						}
					}
				case 2:
				case 3:
				default:
					return 0;
				case 4:
					return 1;
				case 5:
					return 0;
			}
		}
	}
	
	final void setMode(int value)
	{
		if (isFlat())
			((ImageFormat2) this.getFormat()).setMode(value);
	}
	
	final double getScale()
	{
		return this.getFormat().getScale();
	}
	
	private ImageFormatBase getFormat()
	{
		// Only the mode 1 format is created lazily and reused. A change of markup language leaves
		// the cached instance in place for later mode 1 calls.
		if (isFlat())
		{
			if (cachedFormat == null)
				cachedFormat = new ImageFormat2();
			return  cachedFormat;
		}
		else
			return ((ParagraphNode) owner.getProperties()).getFill();
	}
	
	private boolean isFlat()
	{
		if (owner.getMarkupLanguage() == 1)
			return true;
		else
			return false;
	}
}
