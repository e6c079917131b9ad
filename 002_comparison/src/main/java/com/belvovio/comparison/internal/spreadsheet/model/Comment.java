/*
 * Models one comment: an authorId, an optional date-time, an index, a position, a text string and
 * an optional extension list, all read from and written to XML. readAttributes fills authorId,
 * date and index from attributes. readContent then fills position, text and extLst from child
 * elements and skips unknown ones. write always emits authorId, idx, pos and text, and emits dt
 * only when the date differs from DEFAULT_DATE. The date field is a single object that is written
 * into in place rather than replaced.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.shaded.office.presentation.base.system.DateValue;
import com.belvovio.comparison.internal.shaded.office.presentation.base.system.ElementBase;
import com.belvovio.comparison.internal.shaded.office.presentation.base.system.InvalidElementException;
import com.belvovio.comparison.internal.shaded.office.presentation.base.system.StringUtil;
import com.belvovio.comparison.internal.shaded.office.presentation.base.system.globalization.CultureProvider;
import com.belvovio.comparison.internal.shaded.office.presentation.base.system.xml.ValueConverter;
import com.belvovio.comparison.internal.shaded.office.presentation.base.system.xml.XmlReader;
import com.belvovio.comparison.internal.shaded.office.presentation.base.system.xml.XmlWriter;
import com.belvovio.comparison.internal.shaded.office.presentation.base.util.BitOps;
import com.belvovio.comparison.internal.shaded.office.presentation.base.util.NameIndex;

public class Comment extends FormElementBase {
    public static abstract class CommentBase extends ElementBase {
    }

    public static abstract class CommentFactory extends ElementBase {
        public abstract Comment create();
    }

    /**
     * The default date is a copy of the empty date value. A date that equals it counts as absent
     * and is not written.
     */
    public static final DateValue DEFAULT_DATE = DateValue.EMPTY.copy();

    public Comment(XmlReader reader) {
        readElement(reader);
    }

    public Comment() {
        init();
    }

    @Override
    protected void readContent(XmlReader reader) {
        // Used by the loop below to recognise this element's own end tag.
        String elementName = reader.getLocalName();

        readAttributes(reader);

        if (reader.isEmptyElement()) {
            return;
        }

        // After a skip the reader already stands on the next node
        boolean skipped = false;
        while ((skipped && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), elementName))) {
            skipped = false;

            if (reader.getNodeType() != 1) {
                // Only element nodes are read
                continue;
            }

            // Each known child overwrites its field, so if pos or extLst appears twice, the later
            // one wins.
            switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) {
                case 0: {
                    // pos
                    OffsetPoint child = new OffsetPoint(reader);
                    position = child;
                    break;
                }
                case 1: {
                    // text
                    String value = reader.readString();

                    // For a non-empty text element, the reader is moved on node by node, and each
                    // node's string is appended to value until an end element (type 15) is
                    // current.
                    if (!reader.isEmptyElement()) {
                        // Append text until the end element is reached
                        while (reader.getNodeType() != 15) {
                            reader.read();

                            value = StringUtil.concat(value, reader.readString());
                        }
                    }

                    text = value;
                    break;
                }
                case 2: {
                    // extLst
                    ExtensionList2 child = new ExtensionList2(reader);
                    extLst = child;
                    break;
                }

                // Unknown children are skipped, and the flag prevents an extra read on the next
                // pass.
                default:
                    reader.skip();
                    skipped = true;
                    break;
            }
        }
    }

    /**
     * Attribute names are looked up in the same table as element names, at positions 3 to 5. Any
     * other attribute is ignored.
     */
    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Namespace declarations are not data attributes, so they are passed over.
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            switch (ELEMENT_NAMES.indexOf(getAttributeName(reader))) {

                case 3: {
                    authorId = BitOps.convert(ValueConverter.parseUInt(reader.getValue()), 11);
                    break;
                }
                case 4: {
                    // The value is parsed with the invariant culture and written into the existing
                    // date object through copyTo, not assigned.
                    DateValue.parse(reader.getValue(),
                            CultureProvider.getInvariantCulture(), 16).copyTo(/*out*/date);
                    break;
                }
                case 5: {
                    index = BitOps.convert(ValueConverter.parseUInt(reader.getValue()), 11);
                    break;
                }
            }
        }

        // Moves the reader from the last attribute back to the element node, where readContent
        // continues.
        reader.moveToElement();
    }

    @Override
    protected void resetDefaults() {
        // The date object is created once and after that only overwritten. Attribute parsing and
        // setDate write into it through copyTo, so it has to exist first.
        if (date == null) {
            date = new DateValue();
        }
        DEFAULT_DATE.copyTo(/*out*/date);
    }

    @Override
    protected void initChildren() {
        //createExtLst
        extLstFactory = new EffectContainer.EffectContainerFactory() {
            @Override
            public EffectContainer create() {
                return createExtLst();
            }
        };

        //setExtLst
        extLstListener = new EffectContainer.EffectContainerBase() {
            // Lets outside code hand in an extension container that replaces extLst. It must be an
            // ExtensionList2, because setExtLst casts it.
            @Override
            public void copyFrom(EffectContainer extLst) {
                setExtLst(extLst);
            }
        };
    }

    @Override
    protected void initLinks() {
        // Position always exists, so write can emit pos without a null check.
        position = new OffsetPoint();
    }

    @Override
    public void write(String prefix, XmlWriter writer,
                      String localName) {
        writer.writeStartElement(prefix, localName,
                null);

        // authorId and idx are always written, even when they are zero.
        writer.writeAttributeString("authorId", ValueConverter.formatLong(authorId));
        // dt is written only when the date differs from the default, formatted with the pattern
        // shown.
        if (DateValue.notEquals(date, DEFAULT_DATE)) {
            writer.writeAttributeString("dt", ValueConverter.formatDate(
                    date.copy(),
                    "yyyy-MM-ddTHH:mm:ss.fffffffK"));
        }
        writer.writeAttributeString("idx", ValueConverter.formatLong(index));
        position.write("p", writer, "pos");
        writeTextNode("p", writer,
                "text", text, false);

        // extLst is optional and is written only when present.
        if (extLst != null) {
            extLst.write("p", writer, "extLst");
        }

        writer.writeEndElement();
    }


    // #region extLst

    private EffectContainer.EffectContainerFactory extLstFactory;
    private EffectContainer.EffectContainerBase extLstListener;

    public EffectContainer.EffectContainerBase getExtLstListener() {
        return extLstListener;
    }

    /**
     * Creates the extension list but allows only one. A call made while extLst is already set
     * throws InvalidElementException.
     */
    private EffectContainer createExtLst() {
        if (extLst != null) {
            throw new InvalidElementException("Only one <extLst> element can be added.");
        }

        extLst = new ExtensionList2();
        return extLst;
    }

    /**
     * Replaces extLst. A container that is not an ExtensionList2 makes the cast throw
     * ClassCastException.
     */
    private void setExtLst(EffectContainer extLst) {
        this.extLst = (ExtensionList2) extLst;
    }

    // #endregion

    // #region Properties

    private long authorId;

    public long getAuthorId() {
        return authorId;
    }

    public void setAuthorId(long value) {
        authorId = value;
    }


    private DateValue date;

    public DateValue getDate() {
        return date;
    }

    /**
     * Writes value into the held date object through copyTo instead of storing the reference.
     * getDate returns that held object.
     */
    public void setDate(DateValue value) {
        value.copyTo(/*out*/date);
    }


    private long index;

    public long getIndex() {
        return index;
    }

    public void setIndex(long value) {
        index = value;
    }


    private OffsetPoint position;

    public OffsetPoint getPosition() {
        return position;
    }


    private String text;

    public String getText() {
        return text;
    }

    public void setText(String value) {
        text = value;
    }


    private ExtensionList2 extLst;

    /**
     * Returned as the wider EffectContainer type.
     */
    public EffectContainer getExtLst() {
        return extLst;
    }

    // #endregion

    // #region Names
    private static final NameIndex ELEMENT_NAMES = new NameIndex(
            "pos",
            "text",
            "extLst",
            // Attributes
            "authorId",
            "dt",
            "idx");
    // #endregion
}
