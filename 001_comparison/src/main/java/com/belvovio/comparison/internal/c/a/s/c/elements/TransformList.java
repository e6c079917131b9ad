/*
 * Keeps an ordered list of Transform children, each a SignatureInfo, read from XML or appended
 * through addTransform, and writes them back in list order inside one wrapping element. Both
 * constructors create the list, so it is never null, and writeElement and getTransforms work on an
 * empty list, giving an element with no children or an empty result.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.engine.lib.office.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.engine.lib.office.formats.util.TypeCheck;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.engine.lib.office.system.runtime.io.XmlReader;

import java.util.Iterator;

public class TransformList extends OdfElementBase {
    private ItemList<SignatureInfo> transforms;
    private static final NameIndex transformNames;

    public TransformList(final XmlReader reader) {
        this.resetTransforms();
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                switch (TransformList.transformNames.indexOf(reader.getLocalName())) {
                    case 0:
                        SignatureInfo signatureInfo = new SignatureInfo(reader);
                        // Each Transform child is appended, so the input order is kept in the list
                        // and in the output.
                        TransformList.this.transforms.addItem(signatureInfo);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public TransformList() {
        this.resetTransforms();
    }

    private void resetTransforms() {
        this.transforms = new ItemList<>();
    }

    @Override
    public void writeElement(String elementName, XmlWriter writer, String namespace) {
        writer.writeStartElement(elementName, namespace, null);

        Iterator iterator = this.transforms.iterator();
        // The finally block disposes the iterator even when writing a child throws.
        try {
            while (iterator.hasNext()) {
                ((SignatureInfo) iterator.next()).writeElement("", writer, "Transform");
            }
        } finally {
            // the iterator may hold resources that need releasing
            if (TypeCheck.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        writer.writeEndElement();
    }

    /**
     * Appends a new empty SignatureInfo at the end of the list and returns it so the caller can
     * set it up.
     */
    public final SignatureInfo addTransform() {
        SignatureInfo transform = new SignatureInfo();
        this.transforms.addItem(transform);
        return transform;
    }

    public final SignatureInfo[] getTransforms() {
        // Returns the items as a SignatureInfo array built by the list's toArray.
        return this.transforms.toArray(new SignatureInfo[0]);
    }

    static {
        transformNames = new NameIndex("Transform");
    }
}
