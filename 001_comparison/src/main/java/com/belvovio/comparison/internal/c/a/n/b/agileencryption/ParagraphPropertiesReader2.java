/*
 * Decodes a paragraph's property set into a ParagraphProperties2. readProperties makes one pass
 * over the properties and switches on each numeric id. Scalar values are read with PropertyValues
 * and borders with AlignmentSettings. Child entries and the drop cap are read through the shared
 * reader and the queue of object references. Tag levels are read through readLevels from the base
 * class. Ids 13400 and 13465 go to ignoreProperty and any other id goes to readUnknownProperty.
 * read returns the same object typed as Element2.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.model.Property;

class ParagraphPropertiesReader2 extends ParagraphReaderBase<ParagraphProperties2> {
    public ParagraphPropertiesReader2(PropertySetSource source, ReaderContext context, ObjectId revisionId) {
        super(source, context, revisionId);
    }

    public ParagraphProperties2 readProperties() {
        ParagraphProperties2 paragraph = new ParagraphProperties2(getDocumentContext().getObjectId());

        for (Property property : getDocumentContext().getPropertySet().getProperties()) {
            switch (property.getPropertyId().getValue()) {
                case 7546:
                    paragraph.setDate(PropertyValues.readFileTime(property)); break;
                case 7699:
                    // Reads as many objects as the reference count says, for this revision and
                    // with argument 1179725. Each one is cast to ParagraphElement and appended to
                    // the live entries list, so any other type throws ClassCastException.
                    for (Element2 e : getReader().readObjects(getObjectReferences(), getRevisionId(), property.getReferenceCount(), 1179725))
                        paragraph.getEntries().addItem((ParagraphElement)e);
                    break;
                case 7168:
                    paragraph.setKeepTogether(PropertyValues.readBoolean(property)); break;
                case 7698:
                    paragraph.setTabStops(PropertyValues.readIntArray(property)); break;
                case 13356:
                    // This one-element array serves as an out parameter that tryReadShapeStyle
                    // fills.
                    ShapeStyle[] dropCap = new ShapeStyle[]{null};
                    // The id is dequeued before the call, so a failed read still uses up one
                    // reference from the shared queue.
                    boolean found = getReader().tryReadShapeStyle((ObjectId) getObjectReferences().dequeue(), getRevisionId(), dropCap);
                    if (found)
                        paragraph.setDropCap(dropCap[0]);
                    break;
                case 13358:
                    // setSpaceBefore throws IllegalArgumentException for values outside 0 to
                    // 27777.777, which aborts the whole read. The same holds for the next two
                    // float ids.
                    paragraph.setSpaceBefore(PropertyValues.readFloat(property)); break;
                case 13359:
                    paragraph.setSpaceAfter(PropertyValues.readFloat(property)); break;
                case 13360:
                    paragraph.setLineSpacingExact(PropertyValues.readFloat(property)); break;
                case 13431:
                    paragraph.setOutlineLevel(PropertyValues.readByte(property)); break;
                case 7574:
                    paragraph.setKeepWithNext(PropertyValues.readBoolean(property)); break;
                case 13400:
                case 13465:
                    ignoreProperty(property); break;
                case 7643:
                    paragraph.setWidowControl(PropertyValues.readBoolean(property)); break;
                case 7202:
                    paragraph.setStyleName(PropertyValues.readUnicodeString(property)); break;
                case 13464:
                    paragraph.setLabel(PropertyValues.readAnsiString(property)); break;
                case 7303:
                    paragraph.setRightToLeft(PropertyValues.readBoolean(property)); break;
                case 7304:
                    paragraph.setJustified(PropertyValues.readBoolean(property)); break;
                case 7349:
                    paragraph.setPageBreakBefore(PropertyValues.readBoolean(property)); break;
                case 7348:
                    paragraph.setPageBreakAfter(PropertyValues.readBoolean(property)); break;
                case 7436:
                    paragraph.setHyphenate(PropertyValues.readBoolean(property)); break;
                case 7230:
                    paragraph.setLeftBorder(AlignmentSettings.fromProperty(property)); break;
                case 7300:
                    paragraph.setRightBorder(AlignmentSettings.fromProperty(property)); break;
                case 7390:
                    paragraph.setContextualSpacing(PropertyValues.readBoolean(property)); break;
                case 7422:
                    paragraph.setIndent(PropertyValues.readInt(property)); break;
                case 13430:
                    paragraph.setSnapToGrid(PropertyValues.readBoolean(property)); break;
                case 13449:
                    // readLevels may also dequeue references for tag objects, and it returns an
                    // empty list when the property has no array.
                    paragraph.setRuns(readLevels(property)); break;
                default:
                    readUnknownProperty(paragraph, property); break;
            }
        }

        return paragraph;
    }

    @Override public Element2 read()
    {
        return readProperties();
    }
}
