/*
 * Models a slide's common data read from and written back to XML: an optional name attribute and
 * five child elements, of which only spTree is written unconditionally. The reader constructor
 * fills the fields through two handlers, and writeElement emits them in a fixed order, each child
 * through its own writeElement. The create methods and setters build the same structure in code,
 * and each create method allows its child only once.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.engine.shared.platform.system.base.XmlReader;

/**
 * Common slide data: an optional name, background, the shape tree, customer data,
 * controls and an extension list.
 */
public class CommonSlideData extends OdfElementBase {
    /**
     * The empty string marks no name: resetDefaults sets it before parsing, and writeElement
     * writes the attribute only when the value differs from it.
     */
    private String name;
    private BackgroundFill background;
    private GroupShape shapeTree;
    private CustomDataList customData;
    private ControlsElement controls;
    private ParagraphContainer extLst;

    public CommonSlideData(XmlReader reader) {
        resetDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                // NAMES index 0 is the only attribute accepted here; any other attribute name,
                // including the child names at indexes 1 to 5, returns false.
                switch (NAMES.indexOf(name)) {
                    case 0:
                        CommonSlideData.this.name = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader child)
            {
                // Indexes 1 to 5 map to the five child elements; a repeated child replaces the one
                // parsed before it, so only the last is kept.
                switch (NAMES.indexOf(reader.getLocalName())) {
                    case 1:
                        background = new BackgroundFill(reader);
                        break;
                    case 2:
                        shapeTree = new GroupShape(reader);
                        break;
                    case 3:
                        customData = new CustomDataList(reader);
                        break;
                    case 4:
                        controls = new ControlsElement(reader);
                        break;
                    case 5:
                        extLst = new ParagraphContainer(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }

        });
    }

    public CommonSlideData() {
        resetDefaults();
        // writeElement writes spTree without a null check, so the object built in code gets a new
        // shape tree from the start.
        shapeTree = new GroupShape();
    }

    private void resetDefaults()
    {
        name = "";
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        // The outer element uses the caller's prefix and name, while each child gets the p prefix
        // and a fixed local name, in the order bg, spTree, custDataLst, controls, extLst whatever
        // the input order.
        writer.writeStartElement(prefix, name, null);
        if (!"".equals(this.name))
            writer.writeAttribute("name", this.name);
        if (background != null)
            background.writeElement("p", writer, "bg");
        shapeTree.writeElement("p", writer, "spTree");
        if (customData != null)
            customData.writeElement("p", writer, "custDataLst");
        if (controls != null)
            controls.writeElement("p", writer, "controls");
        if (extLst != null)
            extLst.writeElement("p", writer, "extLst");
        writer.writeEndElement();
    }

    public final BackgroundFill createBackground() {
        // Asking for a second bg throws DuplicateElementException instead of replacing the
        // existing one; the other create methods follow the same rule.
        if (background != null)
            throw new DuplicateElementException("Only one <bg> element can be added.");
        background = new BackgroundFill();
        return background;
    }

    public final CustomDataList createCustomData() {
        if (customData != null)
            throw new DuplicateElementException("Only one <custDataLst> element can be added.");
        customData = new CustomDataList();
        return customData;
    }

    public final ControlsElement createControls() {
        if (controls != null)
            throw new DuplicateElementException("Only one <controls> element can be added.");
        controls = new ControlsElement();
        return controls;
    }

    public final void setExtLst(ChildContainerElement oc) {
        // The argument must be a ParagraphContainer or the cast throws; null clears the extension
        // list, so writeElement skips it.
        extLst = (ParagraphContainer)oc;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String value) {
        name = value;
    }

    public final BackgroundFill getBackground() {
        return background;
    }

    public final BaseStyleGroup getShapeTree() {
        return shapeTree;
    }

    public final CustomDataList getCustomData() {
        return customData;
    }

    public final ControlsElement getControls() {
        return controls;
    }

    public final ChildContainerElement getExtLst() {
        return extLst;
    }

    private static final NameIndex NAMES = new NameIndex("name", "bg", "spTree", "custDataLst", "controls", "extLst");
}
