/*
 * Holds view settings: three flags (snapToGrid, snapToObjects, showGuides), a required cViewPr
 * child and an optional guideLst child, with both children written under the "p" prefix. Both
 * constructors start from the same flag defaults. The reader constructor then overrides them from
 * attributes and reads the children, while the no-arg constructor creates an empty cViewPr child.
 * writeElement emits each flag only when it differs from its default.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.engine.office.shapes.system.array.format.NumberConverter;
import com.belvovio.comparison.internal.engine.office.shapes.system.array.format.XmlReader;

public class SlideViewProperties extends OdfElementBase {
    private boolean snapToGrid;
    private boolean snapToObjects;
    private boolean showGuides;
    private ScaleOriginElement viewProperties;
    private GuideListElement guideList;
    private static final NameIndex PROPERTY_NAMES;

    public SlideViewProperties(XmlReader reader) {
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            public boolean handleAttribute(String name, String value) {
                boolean handled = true;
                // Attribute names occupy indices 0–2; child names at 3 and 4 fall to default here.
                switch (PROPERTY_NAMES.indexOf(name)) {
                    case 0:
                        snapToGrid = NumberConverter.parseBoolean(value);
                        break;
                    case 1:
                        snapToObjects = NumberConverter.parseBoolean(value);
                        break;
                    case 2:
                        showGuides = NumberConverter.parseBoolean(value);
                        break;
                    default:
                        handled = false;
                        break;
                }
                return handled;
            }
        });
        parseChildren(reader, new ElementHandler() {
            public boolean handleElement(XmlReader childReader) {
                boolean handled = true;
                // Only cViewPr (3) and guideLst (4) are taken; other names, including the flag
                // names, return false.
                switch (PROPERTY_NAMES.indexOf(reader.getLocalName())) {
                    case 3:
                        viewProperties = new ScaleOriginElement(reader);
                        break;
                    case 4:
                        guideList = new GuideListElement(reader);
                        break;
                    default:
                        handled = false;
                        break;
                }
                return handled;
            }
        });
    }

    public SlideViewProperties() {
        initDefaults();
        // writeElement writes cViewPr without a null check, so a new instance needs one, and there
        // is no setter to supply it later.
        viewProperties = new ScaleOriginElement();
    }

    /**
     * snapToGrid defaults to true and the other two flags to false; writeElement uses these same
     * values to decide what to omit.
     */
    private void initDefaults() {
        snapToGrid = true;
        snapToObjects = false;
        showGuides = false;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.startElement(prefix, name, null);
        // Each condition is true only for the non-default value, so snapToGrid is always written
        // as "0" and the other two flags as "1".
        if (!snapToGrid) writer.writeAttribute("snapToGrid", snapToGrid ? "1" : "0");
        if (snapToObjects) writer.writeAttribute("snapToObjects", snapToObjects ? "1" : "0");
        if (showGuides) writer.writeAttribute("showGuides", showGuides ? "1" : "0");
        viewProperties.writeElement("p", writer, "cViewPr");
        if (guideList != null) guideList.writeElement("p", writer, "guideLst");
        writer.endElement();
    }

    public final void setGuideList(GuideListElement value) {
        guideList = value;
    }

    public final ScaleOriginElement getViewProperties() {
        return viewProperties;
    }

    public final GuideListElement getGuideList() {
        return guideList;
    }

    static {
        PROPERTY_NAMES = new NameIndex("snapToGrid", "snapToObjects", "showGuides", "cViewPr", "guideLst");
    }
}
