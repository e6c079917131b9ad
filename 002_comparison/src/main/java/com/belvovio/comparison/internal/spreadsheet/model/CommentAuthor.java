/*
 * Models one comment author: id, name, initials, lastIdx, clrIdx and an optional extension list.
 * readAttributes takes the five values from attributes of the same names. readContent keeps only
 * an extLst child and skips every other child. write emits all five attributes in a fixed order,
 * followed by extLst when it is set. The extension list can also be created once through
 * createExtLst or replaced through the listener.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.shaded.office.presentation.base.system.ElementBase;
import com.belvovio.comparison.internal.shaded.office.presentation.base.system.InvalidElementException;
import com.belvovio.comparison.internal.shaded.office.presentation.base.system.StringUtil;
import com.belvovio.comparison.internal.shaded.office.presentation.base.system.xml.ValueConverter;
import com.belvovio.comparison.internal.shaded.office.presentation.base.system.xml.XmlReader;
import com.belvovio.comparison.internal.shaded.office.presentation.base.system.xml.XmlWriter;
import com.belvovio.comparison.internal.shaded.office.presentation.base.util.BitOps;
import com.belvovio.comparison.internal.shaded.office.presentation.base.util.NameIndex;

public class CommentAuthor extends FormElementBase {
    public static abstract class CommentAuthorBase extends ElementBase {
    }

    public static abstract class CommentAuthorFactory extends ElementBase {
        public abstract CommentAuthor create();
    }

    public CommentAuthor(XmlReader reader) {
        readElement(reader);
    }

    public CommentAuthor() {
        init();
    }

    @Override
    protected void readContent(XmlReader reader) {
        // Used to recognise this element's own end tag in the loop below.
        String elementName = reader.getLocalName();

        readAttributes(reader);

        if (reader.isEmptyElement()) {
            return;
        }

        // After a skip the reader already stands on the next node
        boolean skipped = false;
        // Reads unless a skip has already advanced the reader. The loop stops at this element's
        // end tag (type 15) or when read returns false.
        while ((skipped && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), elementName))) {
            skipped = false;

            if (reader.getNodeType() != 1) {
                // Only element nodes are read
                continue;
            }

            // Only extLst is read, and a second extLst replaces the first.
            switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) {
                case 0: {
                    // extLst
                    ExtLst child = new ExtLst(reader);
                    extLst = child;
                    break;
                }


                // Other children are skipped whole, and the flag avoids reading one node too far.
                default:
                    reader.skip();
                    skipped = true;
                    break;
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            // Attributes share the name table with elements, at positions 1 to 5. An unknown
            // attribute, or one named extLst, is ignored.
            switch (ELEMENT_NAMES.indexOf(getAttributeName(reader))) {
                case 1: {
                    id = BitOps.convert(ValueConverter.parseUInt(reader.getValue()), 11);
                    break;
                }
                case 2: {
                    // name and initials are kept as raw strings. resetDefaults sets nothing, so
                    // they stay null when absent.
                    name = reader.getValue();
                    break;
                }
                case 3: {
                    initials = reader.getValue();
                    break;
                }
                case 4: {
                    lastIdx = BitOps.convert(ValueConverter.parseUInt(reader.getValue()), 11);
                    break;
                }
                case 5: {
                    clrIdx = BitOps.convert(ValueConverter.parseUInt(reader.getValue()), 11);
                    break;
                }
            }
        }

        // Returns the reader to the element node after the attribute scan, so readContent can
        // check for an empty element and read children.
        reader.moveToElement();
    }

    /**
     * Nothing is assigned here. Numeric fields start at zero and strings at null.
     */
    @Override
    protected void resetDefaults() {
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
            @Override
            public void copyFrom(EffectContainer extLst) {
                setExtLst(extLst);
            }
        };
    }

    @Override
    protected void initLinks() {
    }

    /**
     * All five attributes are written unconditionally. A missing name or initials is passed to
     * writeAttributeString as null, and absent numbers are written as 0.
     */
    @Override
    public void write(String prefix, XmlWriter writer,
                      String localName) {
        writer.writeStartElement(prefix, localName,
                null);

        writer.writeAttributeString("id", ValueConverter.formatLong(id));
        writer.writeAttributeString("name", name);
        writer.writeAttributeString("initials", initials);
        writer.writeAttributeString("lastIdx", ValueConverter.formatLong(lastIdx));
        writer.writeAttributeString("clrIdx", ValueConverter.formatLong(clrIdx));


        // extLst is written only when one is held.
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
     * Creates the extension list but allows only one. A call made while extLst is set throws
     * InvalidElementException.
     */
    private EffectContainer createExtLst() {
        if (extLst != null) {
            throw new InvalidElementException("Only one <extLst> element can be added.");
        }

        extLst = new ExtLst();
        return extLst;
    }

    /**
     * Replaces extLst. The container must be an ExtLst, or the cast throws ClassCastException.
     */
    private void setExtLst(EffectContainer extLst) {
        this.extLst = (ExtLst) extLst;
    }
    // #endregion

    // #region Properties


    private long id;

    public long getId() {
        return id;
    }

    public void setId(long value) {
        id = value;
    }


    private String name;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }


    private String initials;

    public String getInitials() {
        return initials;
    }

    public void setInitials(String value) {
        initials = value;
    }


    private long lastIdx;

    public void setLastIdx(long value) {
        lastIdx = value;
    }


    private long clrIdx;

    public long getClrIdx() {
        return clrIdx;
    }

    public void setClrIdx(long value) {
        clrIdx = value;
    }


    private ExtLst extLst;

    /**
     * Returned as the wider EffectContainer type.
     */
    public EffectContainer getExtLst() {
        return extLst;
    }
    // #endregion

    // #region Names
    private static final NameIndex ELEMENT_NAMES = new NameIndex(
            "extLst",
            // Attributes
            "id",
            "name",
            "initials",
            "lastIdx",
            "clrIdx");
    // #endregion
}
