/*
 * Holds 3D view settings as optional child elements: two rotations, height and depth percentages,
 * right-angle axes, perspective and an extension list. The reader constructor parses each
 * recognised child into its field, and the add methods create a child in code while refusing a
 * second one. writeElement writes the non-null children in a fixed order under the c prefix. No
 * attributes are read or written.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class View3D extends OdfElementBase {
    private ValueElement3 rotX;


    private PercentageProperty hPercent;


    private IntValue2 rotY;


    private ValueElement15 depthPercent;


    private BooleanValue5 rAngAx;


    private CharacterSpacing2 perspective;


    private ExtensionListElement extLst;

    /**
     * This table holds child element names only, and its index order matches the constructor's
     * cases.
     */
    private static final NameIndex attributeNames = new NameIndex(
            "rotX", "hPercent", "rotY", "depthPercent", "rAngAx", "perspective", "extLst");

    public View3D(XmlReader reader) {
        parseChildren(reader, new OdfElementBase.ElementHandler() {
            @Override public boolean handleElement(XmlReader xmlReader) {
                // A repeated child replaces the earlier one during parsing, whereas the add
                // methods throw instead.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0: rotX = new ValueElement3(reader); break;
                    case 1: hPercent = new PercentageProperty(reader); break;
                    case 2: rotY = new IntValue2(reader); break;
                    case 3: depthPercent = new ValueElement15(reader); break;
                    case 4: rAngAx = new BooleanValue5(reader); break;
                    case 5: perspective = new CharacterSpacing2(reader); break;
                    case 6: extLst = new ExtensionListElement(reader); break;
                    // Unrecognised children return false, while recognised cases break out to the
                    // shared return true.
                    default: return false;
                }
                return true;
            }
        });
    }

    public View3D() { }

    /**
     * The order of the checks here sets the child order in the output, so reordering them changes
     * the written XML.
     */
    @Override public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);

        if (rotX != null) {
            rotX.writeElement("c", writer, "rotX");
        }

        if (hPercent != null) {
            hPercent.writeElement("c", writer, "hPercent");
        }

        if (rotY != null) {
            rotY.writeElement("c", writer, "rotY");
        }

        if (depthPercent != null) {
            depthPercent.writeElement("c", writer, "depthPercent");
        }

        if (rAngAx != null) {
            rAngAx.writeElement("c", writer, "rAngAx");
        }

        if (perspective != null) {
            perspective.writeElement("c", writer, "perspective");
        }

        if (extLst != null) {
            extLst.writeElement("c", writer, "extLst");
        } 

        writer.writeEndElement();
    }

    /**
     * Each add method creates an empty child, stores it and returns it for the caller to fill;
     * calling it again while the field is already set throws DuplicateElementException.
     */
    public final ValueElement3 addRotX() {
        if (rotX != null)
            throw new DuplicateElementException("Only one <rotX> element can be added.");

        rotX = new ValueElement3();
        return rotX;
    }

    public final PercentageProperty addHPercent() {
        if (hPercent != null)
            throw new DuplicateElementException("Only one <hPercent> element can be added.");

        hPercent = new PercentageProperty();
        return hPercent;
    }

    public final IntValue2 addRotY() {
        if (rotY != null)
            throw new DuplicateElementException("Only one <rotY> element can be added.");

        rotY = new IntValue2();
        return rotY;
    }

    public final ValueElement15 addDepthPercent() {
        if (depthPercent != null)
            throw new DuplicateElementException("Only one <depthPercent> element can be added.");

        depthPercent = new ValueElement15();
        return depthPercent;
    }

    public final BooleanValue5 addRAngAx() {
        if (rAngAx != null)
            throw new DuplicateElementException("Only one <rAngAx> element can be added.");

        rAngAx = new BooleanValue5();
        return rAngAx;
    }

    public final CharacterSpacing2 addPerspective() {
        if (perspective != null)
            throw new DuplicateElementException("Only one <perspective> element can be added.");

        perspective = new CharacterSpacing2();
        return perspective;
    }

    /**
     * extLst has no add method and is set here instead, with a cast that throws ClassCastException
     * for any non-null container other than ExtensionListElement.
     */
    public final void setExtLst(ChildContainerElement oc) { extLst = (ExtensionListElement)oc; }

    /**
     * The getters return the stored children, or null where none was parsed or added.
     */
    public final ValueElement3 getRotX() { return rotX; }
    public final PercentageProperty getHPercent() { return hPercent; }
    public final IntValue2 getRotY() { return rotY; }
    public final ValueElement15 getDepthPercent() { return depthPercent; }
    public final BooleanValue5 getRAngAx() { return rAngAx; }
    public final CharacterSpacing2 getPerspective() { return perspective; }
    public final ChildContainerElement getExtLst() { return extLst; }
}
