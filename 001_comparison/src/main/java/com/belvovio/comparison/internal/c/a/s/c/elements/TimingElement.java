/*
 * Holds up to three optional children, tnLst, bldLst and extLst, read by local name and written
 * back in that order under the "p" prefix, skipping any that are null. Children can be attached
 * through create methods, which refuse a second instance, or through setters, which replace
 * freely.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.engine.formats.common.system.array.xml.XmlReader;

public class TimingElement extends OdfElementBase
{
    private TimeNodeList tnLst;
    private BuildList bldLst;
    private ModifiableExtensionList extLst;

    private static final NameIndex attributeNames = new NameIndex(
            "tnLst",
            "bldLst",
            "extLst");


    public TimingElement(XmlReader reader)
    {
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                // A repeated child replaces the earlier one, so the last occurrence wins; unknown
                // names return false to parseChildren.
                switch (attributeNames.indexOf(reader.getLocalName()))
                {
                    case /* "tnLst" */ 0:
                        tnLst = new TimeNodeList(reader);
                        break;
                    case /* "bldLst" */ 1:
                        bldLst = new BuildList(reader);
                        break;
                    case /* "extLst" */ 2:
                        extLst = new ModifiableExtensionList(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public TimingElement()
    {
    }

    @Override public void writeContent(String ns, XmlWriter writer, String name)
    {
        writer.writeStartElement(ns, name, null);

        if (tnLst != null)
            tnLst.writeTo("p", writer, "tnLst");

        if (bldLst != null)
            bldLst.writeContent("p", writer, "bldLst");

        if (extLst != null)
            extLst.writeElement("p", writer, "extLst");

        writer.writeEndElement();
    }

    /**
     * Throws DuplicateElementException if a list is already present, whether it came from parsing
     * or from an earlier call. Otherwise it stores and returns a new empty list for the caller to
     * fill.
     */
    public final TimeNodeList createTnLst() {
        if (tnLst != null)
            throw new DuplicateElementException("Only one <tnLst> element can be added.");
        return tnLst = new TimeNodeList();
    }

    /**
     * Unlike createTnLst, this replaces any existing list without a check, and null removes it
     * from the output.
     */
    public final void setTnLst(TimeNodeList value) {
        tnLst = value;
    }

    public final BuildList createBldLst() {
        if (bldLst != null)
            throw new DuplicateElementException("Only one <bldLst> element can be added.");
        return bldLst = new BuildList();
    }

    public final void setBldLst(BuildList value) {
        bldLst = value;
    }

    /**
     * The argument is cast to ModifiableExtensionList, so passing another ChildContainerElement
     * subtype throws ClassCastException.
     */
    public final void setExtLst(ChildContainerElement value) {
        extLst = (ModifiableExtensionList) value;
    }

    public final TimeNodeList getTnLst() { return tnLst; }

    public final BuildList getBldLst() {
        return bldLst;
    }

    public final ChildContainerElement getExtLst() {
        return extLst;
    }
}
