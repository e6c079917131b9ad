/*
 * Builds a PictureNode from the document context's property set. Each known id goes to a setter,
 * and every other property goes to readProperty from ParagraphReaderBase. Ids 7231 and 13512 carry
 * no inline value: for each, the reader takes the next ObjectId from the shared reference queue
 * and resolves it through the ReaderContext's getNumbering. Since both ids draw from one queue,
 * their order in the set decides which reference each gets. Unlike the other readers, this one
 * seeds no defaults and runs no check afterwards.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.model.Property;

class StyleReader extends ParagraphReaderBase<PictureNode>
{
	public StyleReader(DocumentContext context, ReaderContext reader, ObjectId parent)
	{
		super(context, reader, parent);
	}

	public PictureNode readStyle()
	{
		// The node takes whatever object id the document context currently holds.
		PictureNode result = new PictureNode(getDocumentContext().getObjectId());

		for (final Property property : getDocumentContext().getPropertySet().getProperties())
		{
			switch (property.getPropertyId().getId())
            {
                case 7574:
                    result.setKeepWithNext(PropertyValues.readBoolean(property));
                    break;
                case 13515:
                    result.setIndentHanging(PropertyValues.readInt(property));
                    break;
                case 7768:
                    result.setStyleName(PropertyValues.readString(property));
                    break;
                case 7195:
                    result.setLeftIndent(PropertyValues.readFloat(property));
                    break;
                case 13517:
                    result.setIndentFirstLine(PropertyValues.readFloat(property));
                    break;
                case 7231:
                    // With an empty queue the id is skipped and the tab list stays null. Otherwise
                    // the dequeued entry is cast to ObjectId before it is resolved.
                    if (getObjectReferences().size() > 0)
                    {
                        result.setTabList(getReader().getNumbering((ObjectId)getObjectReferences().dequeue()));
                    }
                    break;
                case 7300:
                    result.setBorderBottom(AlignmentSettings.fromProperty(property));
                    break;
                case 7639:
                    result.setFontAscii(PropertyValues.readString(property));
                    break;
                case 13512:
                    // Shares the queue with 7231. With two queued references and 7231 listed
                    // before 13512, the tab list gets the first reference and the numbering gets
                    // the second.
                    if (getObjectReferences().size() > 0)
                    {
                        result.setNumbering(getReader().getNumbering((ObjectId)getObjectReferences().dequeue()));
                    }
                    break;
                case 7443:
                    result.setHidden(PropertyValues.readBoolean(property));
                    break;
                case 13449:
                    // The frame entries come from readLevels in the base reader, which parses the
                    // whole property.
                    result.setFrames(readLevels(property));
                    break;
                case 7230:
                    result.setBorderTop(AlignmentSettings.fromProperty(property));
                    break;
                case 7188:
                    result.setLineSpacing(PropertyValues.readFloat(property));
                    break;
                case 7202:
                    result.setFontHint(PropertyValues.readString(property));
                    break;
                case 7546:
                    result.setFontStyle(PropertyValues.readFileTime(property).copy());
                    break;
                case 7712:
                    result.setFontEastAsia(PropertyValues.readString(property));
                    break;
                case 13518:
                    result.setIndentRight(PropertyValues.readFloat(property));
                    break;
                case 7189:
                    result.setLineSpacingAmount(PropertyValues.readFloat(property));
                    break;
                case 7196:
                    result.setRightIndent(PropertyValues.readFloat(property));
                    break;
                // The cast keeps only the low 32 bits of the long, so 4294967297 becomes 1.
                case 7227:
                    result.setLineSpacingRule((int)PropertyValues.readLong(property));
                    break;
                case 13440:
                    result.setSpacingBefore(PropertyValues.readInt(property));
                    break;
                case 7643:
                    result.setKeepTogether(PropertyValues.readBoolean(property));
                    break;
                case 13834:
                    result.setStyleId(PropertyValues.readString(property));
                    break;
                case 7357:
                    result.setBidi(PropertyValues.readBoolean(property));
                    break;
                case 7422:
                    // The short widens to int without loss, which gives the range noted on the
                    // field.
                    result.setSpacingAfter(PropertyValues.readShort(property));
                    break;
				// Unknown ids go to readProperty, which, unlike the handleOperation used by the
				// other readers, is not given the record.
				default:
				readProperty(property);
				break;
			}
		}

		return result;
	}

	@Override
	public Element2 read()
	{
		return readStyle();
	}
}
