/*
 * Parses a section-style element: six attributes for background colour, margins, protection,
 * column balancing and writing mode, then three recognised child kinds plus any number of other
 * children. Recognised children ("background-image", "columns", "notes-configuration") are wrapped
 * in NamedObjects and kept in sectionChildren in reading order, and all other children become
 * ChildElement2 entries in paragraphs. writeTo emits the attributes, then every recognised child
 * with the prefix its kind needs, then the other children. Recognised children therefore always
 * precede the rest on output, whatever their input order.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.NumberUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

public class PageLayout extends OdfElementBase {
    private String backgroundColor;
    private String marginLeft;
    private String marginRight;
    private boolean protect;
    /**
     * Tri-state value: -1 means the attribute was absent, 1 writes "true", and any other value
     * writes "false".
     */
    private byte dontBalanceColumns;
    private int writingMode;
    private com.belvovio.comparison.internal.c.a.s.a.a.ItemList<NamedObject> sectionChildren;
    private com.belvovio.comparison.internal.c.a.s.a.a.ItemList<ChildElement2> paragraphs;
    /**
     * Indexes 0–5 are attribute names and 6–8 are child local names; the same table drives the
     * child switch in the constructor and the one in writeTo.
     */
    private static final NameIndex LAYOUT_KEYS = new NameIndex("fo:background-color", "fo:margin-left", "fo:margin-right", "style:protect", "text:dont-balance-text-columns", "style:writing-mode", "background-image", "columns", "notes-configuration");

    public PageLayout(XmlReader reader) {
        initFields();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (PageLayout.LAYOUT_KEYS.indexOf(name)) {
                    case 0:
                        backgroundColor = value;
                        return true;
                    case 1:
                        marginLeft = value;
                        return true;
                    case 2:
                        marginRight = value;
                        return true;
                    case 3:
                        protect = NumberUtil.parseBoolean(value);
                        return true;
                    case 4:
                        dontBalanceColumns = parseBoolean(value);
                        return true;
                    case 5:
                        writingMode = TextDirection.parse(value);
                        return true;
                }
                return false;
            }
        });
        // Attributes are parsed before this check, so an empty element still keeps them; the check
        // only skips the child loop.
        if (reader.isEmpty()) {
            return;
        }
        String rootElement = reader.getName();
        boolean forceNext = false;
        // Read child nodes until the end tag of this element; unknown children have already advanced the reader
        while (forceNext && !reader.isEndOfElement() || reader.hasNext()) {
            // A node of type 15 that carries the root element's name ends the constructor, and
            // nodes of any type other than 1 are passed over without parsing.
            if (reader.nodeType() == 15 && StringUtil.sameName(reader.getName(), rootElement)) {
                return;
            }
            forceNext = false;
            if (reader.nodeType() != 1) {
                continue;
            }
            switch (PageLayout.LAYOUT_KEYS.indexOf(reader.getLocalName())) {
                case 6:
                    FillImage fillImage = new FillImage(reader);
                    sectionChildren.addItem(new NamedObject("background-image", fillImage));
                    break;
                case 7:
                    TextColumns textColumns = new TextColumns(reader);
                    sectionChildren.addItem(new NamedObject("columns", textColumns));
                    break;
                case 8:
                    FootnoteConfig footnoteConfig = new FootnoteConfig(reader);
                    sectionChildren.addItem(new NamedObject("notes-configuration", footnoteConfig));
                    break;
                default:
                    ChildElement2 childElement = new ChildElement2(reader);
                    paragraphs.addItem(childElement);
                    // forceNext lets the next loop test inspect the node that the generic child's
                    // constructor left the reader on, instead of calling hasNext() first.
                    forceNext = true;
                    break;
            }
        }
    }

    public PageLayout() {
        initFields();
    }

    private void initFields() {
        dontBalanceColumns = -1;
        writingMode = 0;
        sectionChildren = new com.belvovio.comparison.internal.c.a.s.a.a.ItemList<>();
        paragraphs = new com.belvovio.comparison.internal.c.a.s.a.a.ItemList<>();
    }

    @Override
    public void writeTo(String elementPrefix, XmlWriter writer, String localName) {
        writer.writeStartElement(elementPrefix, localName, null);
        if (backgroundColor != null) {
            writer.writeAttribute("fo:background-color", backgroundColor);
        }
        if (marginLeft != null) {
            writer.writeAttribute("fo:margin-left", marginLeft);
        }
        if (marginRight != null) {
            writer.writeAttribute("fo:margin-right", marginRight);
        }
        // protect is always written, as "false" when the attribute was missing, unlike the
        // optional attributes around it.
        writer.writeAttribute("style:protect", (protect ? "true" : "false"));
        if (dontBalanceColumns != -1) {
            writer.writeAttribute("text:dont-balance-text-columns", (dontBalanceColumns == 1 ? "true" : "false"));
        }
        if (writingMode != 0) {
            writer.writeAttribute("style:writing-mode", TextDirection.format(writingMode));
        }
        final Iterator<NamedObject> iterator = sectionChildren.iterator();

        try {
            while (iterator.hasNext()) {
                NamedObject u = iterator.next();
                switch (PageLayout.LAYOUT_KEYS.indexOf(u.getId())) {
                    case 6:
                        ((FillImage) u.getValue()).writeTo("style", writer, u.getId());
                        break;
                    case 7:
                        ((TextColumns) u.getValue()).writeTo("style", writer, u.getId());
                        break;
                    case 8:
                        ((FootnoteConfig) u.getValue()).writeTo("text", writer, u.getId());
                        break;
                }
            }
        } finally {
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // Other children are written with an empty prefix and name, after all recognised ones and
        // in the order they were read.
        final Iterator<ChildElement2> iterator1 = paragraphs.iterator();
        try {
            while (iterator1.hasNext()) {
                iterator1.next().writeTo("", writer, "");
            }
        } finally {
            if (TypeChecks.isInstanceOf(iterator1, Disposable.class)) {
                ((Disposable) iterator1).dispose();
            }
        }
        writer.writeEndElement();
    }


}
