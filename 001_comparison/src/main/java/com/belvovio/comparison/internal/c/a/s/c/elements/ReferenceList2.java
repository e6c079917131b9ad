/*
 * Keeps an optional unsigned "count" attribute and a list of PivotFieldElement children named
 * "reference". count is held in a long, with 4294967295 as its not-set marker. Reading parses
 * count through parseUnsignedLong and adds each reference child in document order. writeTo writes
 * count only when it differs from the marker, then each reference under prefix "ssml".
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.lib.bundled.core.util.collections.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.lib.bundled.core.system.array.io.Convert;
import com.belvovio.comparison.internal.lib.bundled.core.system.array.io.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

/**
 * Defines a list of references.
 *
 */
public class ReferenceList2 extends OdfElementBase {
    /**
     * Holds an unsigned 32-bit value in a long; 4294967295, the largest such value, serves as the
     * not-set marker.
     */
    private long count;
    private ItemList<PivotFieldElement> references;
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("count",
        "reference");

    public ReferenceList2(XmlReader reader) {
        initFields();
        this.parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String attrName, String attrValue) {
                switch (ATTRIBUTE_NAMES.indexOf(attrName)) {
                    case 0:
                        count = OdfElementBase.parseUnsignedLong(attrValue);
                        return true;
                    default:
                        return false;
                }
            }
        });
        this.parseChildren(reader, new OdfElementBase.ElementHandler() {
            @Override
            public boolean handleElement(XmlReader current) {
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 1:
                        // Each "reference" child is parsed by PivotFieldElement and appended in
                        // document order. The count attribute is stored as read and is not checked
                        // against the list size.
                        PivotFieldElement reference = new PivotFieldElement(reader);
                        references.addItem(reference);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public ReferenceList2() {
        initFields();
    }

    private void initFields() {
        // 4294967295 marks the count as not set
        count = 4294967295L;
        // Created in both constructors, so the child handler and writeTo can add and iterate
        // without null checks.
        references = new ItemList<PivotFieldElement>();
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // The mask keeps only the low 32 bits before comparing. For example, count 5 gives 5,
        // which differs from 4294967295, so count="5" is written; the default gives 4294967295 and
        // is skipped.
        if ((count & 0xffFFffFFL) != 4294967295L) {
            writer.writeAttributeString("count", Convert.toString(count));
        }
        // The iterator is disposed in the finally block when it implements Disposable, including
        // when a child's writeTo throws.
        Iterator<PivotFieldElement> iter = references.getEnumerator();
        try {
            while (iter.hasNext()) {
                iter.next().writeTo("ssml", writer, "reference");
            }
        } finally {
            if (TypeChecks.isInstance(iter, Disposable.class)) {
                ((Disposable) iter).dispose();
            }
        }
        writer.writeEndElement();
    }
}
