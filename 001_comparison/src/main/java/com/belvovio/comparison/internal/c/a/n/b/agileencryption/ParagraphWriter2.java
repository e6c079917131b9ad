/*
 * Serializes a ShapeStyle into a property list and hands it to the StateUpdater under the style's
 * object id, with the constant 1179725 that BorderWriter also uses. It writes the style name,
 * flags, both colors, the three float measures and the font name. The weight is written only when
 * it is non-null.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.document.render.engine.base.drawing.ColorValue2;
import com.belvovio.comparison.internal.document.render.engine.base.drawing.LayerSet;
import com.belvovio.comparison.internal.c.a.n.b.model.PropertyList;
import com.belvovio.comparison.internal.document.render.engine.system.collections.Generic.List;

class ParagraphWriter2 extends PropertyWriter<ShapeStyle>
{
	public ParagraphWriter2(StateUpdater updater)
	{
		super(updater);
	}

	public void write(ShapeStyle style)
	{
		List list = new List();

		addString(list, 13402, style.getStyleName());
		addBool(list, 7172, style.isEnabled());
		addBool(list, 7173, style.isLocked());
		addBool(list, 7174, style.isHidden());
		addColor(list, 7180, style.getPrimaryColor(), LayerSet.getDefault().copy(), ColorValue2.DEFAULT.copy());
		// The three measures go out as raw floats with no range check here; ParagraphReader2
		// checks them when they are read back.
		list.addItem(PropertyFactory.createFloat(13358, style.getSpacing()));
		list.addItem(PropertyFactory.createFloat(13359, style.getOffsetX()));
		list.addItem(PropertyFactory.createFloat(13360, style.getOffsetY()));
		addBool(list, 7175, style.isMirrored());
		addColor(list, 7181, style.getSecondaryColor(), ColorValue2.DEFAULT.copy());
		addBool(list, 7177, style.isUnderline());
		addBool(list, 7176, style.isShadow());
		addString(list, 7178, style.getFontName());

		// A null weight means no 7179 entry is written, the same as in BorderWriter.
		if (style.getWeight() != null)
		{
			addInt(list, 7179, style.getWeight().intValue());
		}

		getUpdater().update(new PropertyList(list), style.getObjectId(), 1179725L);
	}
}
