/*
 * Turns a BorderProps into a property list using the same ids that BorderReader2 reads. It then
 * hands the list to the StateUpdater under the record's object id, with the constant 1179725. Most
 * fields are written unconditionally. The alpha byte is written only for hidden records, and the
 * weight only when it is set.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.document.render.engine.base.drawing.ColorValue2;
import com.belvovio.comparison.internal.document.render.engine.base.drawing.LayerSet;
import com.belvovio.comparison.internal.c.a.n.b.model.PropertyList;
import com.belvovio.comparison.internal.document.render.engine.system.collections.Generic.List;

class BorderWriter extends PropertyWriter<BorderProps>
{
	public BorderWriter(StateUpdater updater)
	{
		super(updater);
	}

	public void write(BorderProps props)
	{
		List list = new List();

		addBool(list, 7172, props.isEnabled());
		list.addItem(PropertyFactory.createByte(7425, props.getAlignment()));
		addBool(list, 7173, props.isLocked());
		addBool(list, 7174, props.isHidden());

		// Alpha (id 7701) goes into the list only when the record is hidden, so a record with
		// hidden false writes no alpha entry at all.
		if (props.isHidden())
		{
			list.addItem(PropertyFactory.createByte(7701, props.getAlpha()));
		}

		addBool(list, 7175, props.isMirrored());
		addBool(list, 7176, props.isShadow());
		addBool(list, 7177, props.isUnderline());
		addBool(list, 7702, props.isPageBreakBefore());
		addString(list, 7178, props.getFontName());

		// The weight is a nullable object; when it is null, no 7179 entry is written.
		if (props.getWeight() != null)
		{
			addInt(list, 7179, props.getWeight().intValue());
		}

		// Primary and secondary colors get different extra arguments: 7180 gets the LayerSet
		// default and ColorValue2.DEFAULT, while 7181 gets ColorValue2.DEFAULT only.
		addColor(list, 7180, props.getPrimaryColor(), LayerSet.getDefault().copy(), ColorValue2.DEFAULT.copy());
		addColor(list, 7181, props.getSecondaryColor(), ColorValue2.DEFAULT.copy());
		addIntValue(list, 7227, props.getOutlineLevel());

		addBool(list, 13313, props.isKeepNext());
		addBool(list, 7700, props.isKeepLines());
		addBool(list, 7705, props.isSuppressLineNumbers());
		addBool(list, 7714, props.isContextualSpacing());

		getUpdater().update(new PropertyList(list), props.getObjectId(), 1179725L);
	}
}
