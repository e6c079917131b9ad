/*
 * Reads and writes an ActiveX control element in the activeX namespace. The reader constructor
 * takes the classid, license, r:id and persistence attributes and collects each ocxPr child into a
 * list. writeElement emits them again with the ax prefix. Attributes in the relationships
 * namespace are looked up with an "r:" prefix, so they match the "r:id" entry of the name table.
 * Callers can also build an element through the no-argument constructor, the setters and
 * addControl, which appends empty controls to be filled in later.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.lib.shared.collections.generic.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.lib.shared.common.utils.TypeCheck;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.lib.shared.data.runtime.xml.XmlReader;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;

import java.util.Iterator;

public final class ActiveXControl2 extends OdfElementBase {
    private String classId;
    private String license;
    private String relationId;
    /**
     * -1 marks persistence as unset. writeElement leaves the attribute out while the field holds
     * -1 and passes any other value through PersistTypeMap.formatType.
     */
    private int persistence = -1;

    private ItemList<AxisNamedValue> controls = new ItemList<AxisNamedValue>();

    /**
     * Indexes 0 to 3 are attribute names and index 4 is the child element name, so the case labels
     * in the constructor depend on this order.
     */
    private static final NameIndex ATTRIBUTES = new NameIndex("classid", "license", "r:id", "persistence", "ocxPr");

    public ActiveXControl2(XmlReader reader) {
        this();
        String NAMESPACE_ALIAS = reader.getNamespaceUri();
        while (reader.hasNextAttribute()) {
            // Namespace declarations are skipped before the name lookup so they are not taken for
            // unknown attributes.
            if ("xmlns".equals(reader.getAttributePrefix())) {
                continue;
            }
            // The lookup key depends on the attribute's namespace: an attribute in the
            // relationships namespace is keyed as "r:" plus its local name, so id becomes "r:id"
            // and hits index 2, while other namespaces fall back to the local name.
            switch (ATTRIBUTES.indexOf(
                    StringUtil.isSame(reader.lookupNamespace(reader.getAttributePrefix()), NAMESPACE_ALIAS) ?
                            reader.getLocalName() :
                            StringUtil.isSame(reader.lookupNamespace(reader.getAttributePrefix()),
                                    "http://schemas.openxmlformats.org/officeDocument/2006/relationships") ?
                                    "r:" + reader.getAttributeLocalName() : reader.getAttributeLocalName())) {
            case 0:
                classId = reader.getAttributeValue();
                break;
            case 1:
                license = reader.getAttributeValue();
                break;
            case 2:
                relationId = reader.getAttributeValue();
                break;
            case 3:
                persistence = PersistTypeMap.parseType(reader.getAttributeValue());
                break;
            default:
                // An attribute not matched above, including one whose key is "ocxPr", stops
                // parsing with an exception that names it.
                throw new DuplicateElementException(
                        StringUtil.concat("Unknown attribute \"", reader.getAttributeLocalName(), "\""));
            }
        }
        reader.finishAttributes();

        parseChildren(reader, new ElementHandler() {
            public boolean handleElement(XmlReader childReader) {
                switch (ATTRIBUTES.indexOf(reader.getLocalName())) {
                // Each ocxPr child adds one control in document order. Returning false leaves any
                // other child unhandled by this handler.
                case 4:
                    AxisNamedValue control = new AxisNamedValue(reader);
                    controls.addItem(control);
                    break;
                default:
                    return false;
                }
                return true;
            }
        });
    }

    public ActiveXControl2() {
    }

    /**
     * Writes content to given xml writer.
     */
    @Override
    public void writeElement(String namespace, XmlWriter xmlWriter, String localName) {
        // The prefix and namespace are fixed, so the namespace argument is not used here.
        xmlWriter.writeStartElement("ax", localName, "http://schemas.microsoft.com/office/2006/activeX");
        // The r prefix is declared only when the writer has no prefix bound to the relationships
        // namespace yet, so the r:id attribute below resolves.
        if (xmlWriter.getPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
            xmlWriter.writeNamespace("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }
        xmlWriter.writeAttribute("ax:classid", classId);
        if (license != null) {
            xmlWriter.writeAttribute("license", license);
        }
        if (relationId != null) {
            xmlWriter.writeAttribute("r:id", relationId);
        }
        if (persistence != -1) {
            xmlWriter.writeAttribute("ax:persistence", PersistTypeMap.formatType(persistence));
        }

        // OCX property.
        Iterator iterator = controls.itemIterator();
        try {
            while (iterator.hasNext()) {
                ((AxisNamedValue) iterator.next()).writeElement("ax", xmlWriter, "ocxPr");
            }
        } finally {
            // The iterator is disposed in a finally block when it implements Disposable, so it is
            // released even if writing a control throws.
            if (TypeCheck.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        xmlWriter.writeEndElement();
    }

    /**
     * Appends a new empty control and returns it so the caller can set its values. Controls are
     * written after the attributes, in list order.
     */
    public final AxisNamedValue addControl() {
        AxisNamedValue control = new AxisNamedValue();
        controls.addItem(control);
        return control;
    }

    public final String getClassId() {
        return classId;
    }

    public final void setClassId(String value) {
        classId = value;
    }

    public final String getLicense() {
        return license;
    }

    public final void setLicense(String value) {
        license = value;
    }

    public final String getRelationId() {
        return relationId;
    }

    public final void setRelationId(String value) {
        relationId = value;
    }

    public final int getPersistence() {
        return persistence;
    }

    public final void setPersistence(int value) {
        persistence = value;
    }

    public final AxisNamedValue[] getControls() {
        return controls.toArray(new AxisNamedValue[0]);
    }
}
