/*
 * Models a 3D sphere element made only of attributes: its center, size, stacking index, id, layer,
 * style names and transform. readAttributes stores each known attribute, mostly as raw text.
 * readContent skips every child element. write emits only the attributes that are set, using the
 * namespace prefix and element name chosen by the caller.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.formats.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.core.formats.shapes.base.util.BitOps;
import com.belvovio.comparison.internal.core.formats.shapes.base.system.StringUtil;
import com.belvovio.comparison.internal.core.formats.shapes.base.system.xml.ValueConverter;
import com.belvovio.comparison.internal.core.formats.shapes.base.system.xml.XmlReader;
import com.belvovio.comparison.internal.core.formats.shapes.base.system.xml.XmlWriter;

public class Sphere3D extends FormElementBase {
    private String center;
    private String size;
    private long zIndex;
    private String id;
    private String layer;
    private String styleName;
    private String classNames;
    private String presentationStyleName;
    private String presentationClassNames;
    private String transform;

    /**
     * Attribute names in the order the readAttributes cases use; reordering them means renumbering
     * those cases.
     */
    private static final NameIndex sphereAttributes = new NameIndex(
            "dr3d:center",
            "dr3d:size",
            "draw:z-index",
            "draw:id",
            "draw:layer",
            "draw:style-name",
            "draw:class-names",
            "presentation:style-name",
            "presentation:class-names",
            "dr3d:transform"
    );

    @Override
    protected void readContent(final XmlReader xmlReader) {
        // Keeps the element's own local name so the loop stops only at its matching end tag.
        final String prefiks;
        {
            final String streszczenie = xmlReader.getLocalName();
            prefiks = streszczenie;
        }

        readAttributes(xmlReader);
        if (xmlReader.isEmptyElement())
            return;

        // after a skip the reader already stands on the next node
        boolean flaga = false;
        // Reads until this element's end tag or the end of input; after a skip, the node the
        // reader already stands on is examined instead of reading again.
        while (true) {
            if (flaga) {
                if (xmlReader.isEof()) {
                    if (!xmlReader.read())
                        break;
                }
            } else if (!xmlReader.read())
                break;

            final int nodeType = xmlReader.getNodeType();
            switch (nodeType) {
                case 15: // end element
                    // End tags with other names are passed over.
                    if (StringUtil.areEqual(xmlReader.getLocalName(), prefiks))
                        return;

                    break;
                case 1: // element
                    flaga = false;

                    // No name here has a case, so every child element is skipped whole and nothing
                    // nested is kept.
                    switch (sphereAttributes.indexOf(xmlReader.getLocalName())) {
                        default:
                            xmlReader.skip();
                            flaga = true;
                            break;
                    }
                    continue;
            }
            // Text, comments and other node types are ignored.
            flaga = false;

        }
    }

    private void readAttributes(final XmlReader xmlReader) {
        // Stores each known attribute and ignores the rest; xmlns declarations are passed over so
        // they are never matched.
        while (xmlReader.moveToNextAttribute()) {
            if ("xmlns".equals(xmlReader.getPrefix()))
                continue;

            // For example dr3d:size gives index 1 and is kept as raw text in size.
            switch (sphereAttributes.indexOf(getAttributeName(xmlReader))) {
                case 0: /*dr3d:center*/
                    center = xmlReader.getValue();
                    break;
                case 1: /*dr3d:size*/
                    size = xmlReader.getValue();
                    break;
                case 2: /*draw:z-index*/
                    // Parsed as a number and passed through BitOps.castTo with 11.
                    zIndex = BitOps.castTo(ValueConverter.parseNumber(xmlReader.getValue()), 11);
                    break;
                case 3: /*draw:id*/
                    id = xmlReader.getValue();
                    break;
                case 4: /*draw:layer*/
                    layer = xmlReader.getValue();
                    break;
                case 5: /*draw:style-name*/
                    styleName = xmlReader.getValue();
                    break;
                case 6: /*draw:class-names*/
                    classNames = xmlReader.getValue();
                    break;
                case 7: /*presentation:style-name*/
                    presentationStyleName = xmlReader.getValue();
                    break;
                case 8: /*presentation:class-names*/
                    presentationClassNames = xmlReader.getValue();
                    break;
                case 9: /*dr3d:transform*/
                    transform = xmlReader.getValue();
                    break;
            }
        }

        // Returns the reader from the last attribute to the element node, which the following
        // isEmptyElement check needs.
        xmlReader.moveToElement();
    }

    public Sphere3D(XmlReader xmlReader) {
        readElement(xmlReader);
    }

    public Sphere3D() {
        init();
    }

    @Override
    protected void resetDefaults() {
        // 4294967295L marks zIndex as unset, so write omits draw:z-index until a value is read.
        zIndex = 4294967295L;
    }

    @Override
    protected void initChildren() {

    }

    @Override
    protected void initLinks() {

    }

    @Override
    public void write(String ns, XmlWriter xmlWriter, String prefix) {
        // The caller supplies both the prefix and the element name, for instance dr3d and sphere
        // from Scene3D.
        xmlWriter.writeStartElement(ns, prefix, null);
        if (center != null)
            xmlWriter.writeAttribute("dr3d:center", center);
        if (size != null)
            xmlWriter.writeAttribute("dr3d:size", size);
        // Both sides pass through BitOps.castTo with 10 before the comparison with the unset
        // marker.
        if (BitOps.castTo(zIndex, 10) != BitOps.castTo(4294967295L, 10))
            xmlWriter.writeAttribute("draw:z-index", ValueConverter.format(zIndex));
        if (id != null)
            xmlWriter.writeAttribute("draw:id", id);
        if (layer != null)
            xmlWriter.writeAttribute("draw:layer", layer);
        if (styleName != null)
            xmlWriter.writeAttribute("draw:style-name", styleName);
        if (classNames != null)
            xmlWriter.writeAttribute("draw:class-names", classNames);
        if (presentationStyleName != null)
            xmlWriter.writeAttribute("presentation:style-name", presentationStyleName);
        if (presentationClassNames != null)
            xmlWriter.writeAttribute("presentation:class-names", presentationClassNames);
        if (transform != null)
            xmlWriter.writeAttribute("dr3d:transform", transform);
        xmlWriter.writeEndElement();
    }
}
