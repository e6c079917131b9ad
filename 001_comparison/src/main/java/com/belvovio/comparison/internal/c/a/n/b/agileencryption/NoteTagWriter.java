/*
 * Serialises a NoteTag as a property list using the same property ids NoteTagReader recognises,
 * then passes the list, the tag's id, a fixed numeric constant and an object list to the
 * StateUpdater target.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.thirdparty.vendor.notes.core.graphics.ColorValue2;
import com.belvovio.comparison.internal.thirdparty.vendor.notes.core.graphics.LayerSet;
import com.belvovio.comparison.internal.c.a.n.b.model.PropertyList;
import com.belvovio.comparison.internal.thirdparty.vendor.notes.system.collections.Generic.List;

class NoteTagWriter extends ElementWriter<NoteTag>
{
	public NoteTagWriter(StateUpdater updater)
	{
		super(updater);
	}

	public void writeNoteTag(NoteTag tag)
	{
		// objects stays empty and is handed to update as is; the two points are added through
		// helper calls that also receive copies of EMPTY and default colours.
		List objects = new List<>();
		List propertyList = new List<>();
		propertyList.addItem(PropertyFactory.stringProperty(13416, tag.getLabel()));
		propertyList.addItem(PropertyFactory.statusProperty(13415, tag.getStatus()));
		propertyList.addItem(PropertyFactory.intProperty(13412, tag.getPosition()));
		propertyList.addItem(PropertyFactory.byteProperty(13427, tag.getLevel()));
		addColorPropertyOrDefault(propertyList, 13414, tag.getEndPoint(), LayerSet.getDefault().copy(), ColorValue2.EMPTY.copy());
		addColorProperty(propertyList, 13413, tag.getStartPoint().copy(), ColorValue2.EMPTY.copy());
		propertyList.addItem(PropertyFactory.intProperty(13411, tag.getOrder()));

		((StateUpdater)getTarget()).update(new PropertyList(propertyList), tag.getId(), 1179715L,
				objects);
	}
}
