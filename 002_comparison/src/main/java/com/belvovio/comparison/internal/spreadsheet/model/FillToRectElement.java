/*
 * Holds one drawing element with an optional integer "path" attribute, converted to and from text
 * by ShapeKind2, and at most one <fillToRect> child kept as an Insets2. The reader constructor
 * fills it by parsing the attributes first and then the child elements, while the no-argument
 * constructor builds it empty. write emits the same shape back, with the child under the fixed
 * prefix "a". Code that builds the element without XML gets its child through the factory from
 * getFillToRectFactory, which allows only one.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.shapes.base.text.NameIndex;
import com.belvovio.comparison.internal.core.office.shapes.base.util.InvalidElementException;
import com.belvovio.comparison.internal.core.office.shapes.base.util.StringUtil;
import com.belvovio.comparison.internal.core.office.shapes.base.util.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.shapes.base.util.xml.XmlWriter;

public class FillToRectElement extends FormElementBase {


    /**
     * Parsed "path" value; 0 is the reset default and is also the value write treats as absent.
     */
    private int fillFlag;
    private Insets2 fillToRect;
    private Insets2.InsetsFactory fillToRectFactory;
    private Insets2.InsetsBase fillToRectListener;

    /**
     * Attributes and child elements share this lookup: the <fillToRect> child matches at position
     * 0 and the "path" attribute at position 1, so a "path" child or a "fillToRect" attribute
     * matches no case.
     */
    private static final NameIndex attributeTokens = new NameIndex("fillToRect", "path");


    @Override
    protected void resetDefaults() {
        fillFlag = 0;
    }

    @Override
    protected void initChildren() {
        // Creation goes through createFillToRect so that factory callers are held to the one-child
        // rule.
        fillToRectFactory = new Insets2.InsetsFactory() {
            public Insets2 create() {
                return createFillToRect();
            }
        };
        fillToRectListener = new Insets2.InsetsBase() {
        };
    }

    @Override
    protected void initLinks() {
    }


    @Override
    public void write(String namespace, XmlWriter writer, String elementName) {
        writer.writeStartElement(namespace, elementName, null);
        // A flag of 0 is left out, so it reads back as the default after a round trip.
        if (fillFlag != 0)
            writer.writeAttributeString("path", ShapeKind2.toName(fillFlag));
        if (fillToRect != null)
            fillToRect.write("a", writer, "fillToRect");
        writer.writeEndElement();
    }


    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Namespace declarations are skipped before the token lookup, so they never reach the
            // switch.
            if ("xmlns".equals(reader.getPrefix()))
                continue;
            switch (attributeTokens.indexOf(getAttributeName(reader))) {
                case 1:
                    fillFlag = ShapeKind2.parse(reader.getValue());
                    break;
            }
        }
        // Puts the reader back on the element, so the isEmptyElement check and the loop in
        // readContent start from the element itself and not from its last attribute.
        reader.moveToElement();
    }

    @Override
    protected void readContent(XmlReader reader) {
        boolean localIsEmptyElement = false;

        String elementName = reader.getLocalName();
        readAttributes(reader);
        if (reader.isEmptyElement())
            return;
        localIsEmptyElement = false;
        // after skip() the reader already stands on the next node, so read() only when nothing was skipped
        while (
                ((localIsEmptyElement) && (!reader.isEof())) || (reader.read()))
            if (!((reader.getNodeType() == 15) && (StringUtil.areEqual(reader.getLocalName(),
                    elementName)))) {
                localIsEmptyElement = false;
                switch (reader.getNodeType()) {
                    case 1:
                        switch (attributeTokens.indexOf(reader.getLocalName())) {
                            case 0:
                                // A second <fillToRect> child replaces the first here, because the
                                // only-one check lives in createFillToRect and not on this path.
                                fillToRect = new Insets2(reader);
                                break;
                            default:
                                reader.skip();
                                localIsEmptyElement = true;
                        }
                        break;
                }
            } else
                break;
    }

    public Insets2.InsetsFactory getFillToRectFactory() {
        return fillToRectFactory;
    }

    /**
     * Throws InvalidElementException if a child already exists, whether it was read from XML or
     * made by an earlier factory call; for example, a parsed element that had <fillToRect> rejects
     * create().
     */
    private Insets2 createFillToRect() {
        if (fillToRect != null)
            throw new InvalidElementException("Only one <fillToRect> element can be added.");

        fillToRect = new Insets2();
        return fillToRect;
    }

    public int getFillFlag() {
        return fillFlag;
    }

    public void setFillFlag(int value) {
        fillFlag = value;
    }

    public Insets2 getFillToRect() {
        return fillToRect;
    }

    public FillToRectElement(XmlReader reader) {
        readElement(reader);
    }

    public FillToRectElement() {
        init();
    }
}
