/*
 * Builds a NoteTag from the current property set, using the context's object id as the tag's id.
 * Recognised property ids set one field each; any other property goes to handleOperation, which
 * consumes entries from the reference queues, so every property must be visited once and in its
 * stored order.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.thirdparty.vendor.notes.core.graphics.ColorValue2;
import com.belvovio.comparison.internal.thirdparty.vendor.notes.core.graphics.LayerSet;
import com.belvovio.comparison.internal.c.a.n.b.model.Property;

class NoteTagReader extends ObjectReferenceTracker<NoteTag>
{
	public NoteTagReader(PropertySetSource documentContext, ReaderContext reader)
	{
		super(documentContext, reader);
	}

	public NoteTag readNoteTag()
	{
		NoteTag tag = new NoteTag(getDocumentContext().getObjectId());
		for (Property property : getDocumentContext().getPropertySet().getProperties())
		{
			switch (property.getPropertyId().getId())
			{
				case 13411:
					tag.setOrder(PropertyValues.readInt(property));
					break;
				case 13412:
					tag.setPosition(PropertyValues.readInt(property));
					break;
				case 13413:
					tag.setStartPoint(PropertyValues.readColor(property, ColorValue2.EMPTY.copy()));
					break;
				case 13414:
					tag.setEndPoint(PropertyValues.readColor(property, LayerSet.getDefault()));
					break;
				case 13415:
					tag.setStatus(NoteTagStatus.read(property));
					break;
				case 13416:
					tag.setLabel(PropertyValues.readString(property));
					break;
				case 13427:
					tag.setLevel(PropertyValues.readByte(property));
					break;
				// Property ids not listed above are not stored on the tag; they only advance the
				// reference queues according to their property type.
				default:
					handleOperation(tag, property);
					break;
			}
		}

		return tag;
	}

	@Override
	public Element2 readElement()
	{
		return readNoteTag();
	}
}
