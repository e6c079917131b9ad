package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.common.system.array.xml.XmlReader;

public class ExtLstElement extends OdfElementBase {

    private ExtensionListElement2 extLst;

    public ExtLstElement(XmlReader reader) {
        // Only an extLst child is stored; a repeated one replaces the earlier one.
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                switch (EXTLST_LOOKUP.indexOf(reader.getLocalName())) {
                    case 0:
                        extLst = new ExtensionListElement2(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });

    }

    public ExtLstElement() {
    }

    @Override
    public void writeElement(String nsPrefix, XmlWriter writer, String name) {
        writer.writeStartElement(nsPrefix, name, null);

        if (extLst != null) {
            // The child always gets the cx prefix and the name extLst, whatever prefix this
            // element itself was given.
            extLst.writeElement("cx", writer, "extLst");
        }

        writer.writeEndElement();
    }

    public final void setExtLst(ExtensionListElement2 value) {
        extLst = value;
    }

    public final ExtensionListElement2 getExtLst() {
        return extLst;
    }

    private static final NameIndex EXTLST_LOOKUP = new NameIndex(
            "extLst"
    );
}
