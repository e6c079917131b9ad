/*
 * Holds a txBox flag and optional spLocks and extLst children, parses them from an XmlReader, and
 * writes the children with the a prefix. One NameIndex, childNames, serves both the attribute
 * switch (txBox at 0) and the child switch (spLocks at 1, extLst at 2). The flag defaults to false
 * and is written only when true, so it only ever appears as 1.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.engine.formats.shared.system.array.io.ValueConverter;
import com.belvovio.comparison.internal.engine.formats.shared.system.array.io.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class ShapeProperties4 extends OdfElementBase
{
    private boolean textBoxFlag;
    private ShapeLocks2 shapeLocks;
    private ExtensionList4 extensionList;
    private static final NameIndex childNames;
    
    public ShapeProperties4(final XmlReader xmlReader) {
        this.initDefaults();
        this.parseAttributes(xmlReader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String s, final String s2) {
                // Only txBox is read as an attribute; every other attribute name returns false.
                switch (ShapeProperties4.childNames.indexOf(s)) {
                    case 0: {
                        ShapeProperties4.this.textBoxFlag = ValueConverter.toBoolean(s2);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        this.parseChildren(xmlReader, new ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader elementReader) {
                // A repeated spLocks or extLst child replaces the earlier one, so only the last of
                // each is kept.
                switch (ShapeProperties4.childNames.indexOf(xmlReader.getLocalName())) {
                    case 1: {
                        ShapeProperties4.this.shapeLocks = new ShapeLocks2(xmlReader);
                        break;
                    }
                    case 2: {
                        ShapeProperties4.this.extensionList = new ExtensionList4(xmlReader);
                        break;
                    }
                    default: {
                        return false;
                    }
                }
                return true;
            }
        });
    }
    
    public ShapeProperties4() {
        this.initDefaults();
    }
    
    private void initDefaults() {
        this.textBoxFlag = false;
    }
    
    @Override
    public void writeElement(final String s, final XmlWriter xmlWriter, final String s2) {
        xmlWriter.writeStartElement(s, s2, null);
        if (this.textBoxFlag) {
            // Inside this branch the flag is true, so the value is always 1; a false flag writes
            // no attribute at all.
            xmlWriter.writeAttribute("txBox", this.textBoxFlag ? "1" : "0");
        }
        if (this.shapeLocks != null) {
            this.shapeLocks.writeElement("a", xmlWriter, "spLocks");
        }
        if (this.extensionList != null) {
            this.extensionList.writeElement("a", xmlWriter, "extLst");
        }
        xmlWriter.writeEndElement();
    }
    
    /**
     * At most one spLocks child is allowed: a second call throws DuplicateElementException rather
     * than replacing it.
     */
    public final ShapeLocks2 addShapeLocks() {
        if (this.shapeLocks != null) {
            throw new DuplicateElementException("Only one <spLocks> element can be added.");
        }
        return this.shapeLocks = new ShapeLocks2();
    }
    
    public final void setExtensionList(final ChildContainerElement childContainerElement) {
        // The argument is cast to ExtensionList4, so any other ChildContainerElement subtype
        // throws ClassCastException. Passing null clears the child.
        this.extensionList = (ExtensionList4)childContainerElement;
    }
    
    public final boolean getTextBoxFlag() {
        return this.textBoxFlag;
    }
    
    public final void setTextBoxFlag(final boolean textBoxFlag) {
        this.textBoxFlag = textBoxFlag;
    }
    
    public final ShapeLocks2 getShapeLocks() {
        return this.shapeLocks;
    }
    
    /**
     * Returned as the wider ChildContainerElement type, matching setExtensionList's parameter.
     */
    public final ChildContainerElement getExtensionList() {
        return this.extensionList;
    }
    
    static {
        childNames = new NameIndex("txBox", "spLocks", "extLst");
    }
}
