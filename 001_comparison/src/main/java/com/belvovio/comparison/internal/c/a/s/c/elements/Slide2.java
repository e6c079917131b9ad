/*
 * Models a presentation slide with two show-master flags as attributes, a common-slide-data child
 * that writing needs, and optional color-mapping-override and extension-list children. Parsing
 * resets the flags to true, then reads attributes and children through one NameIndex. The no-arg
 * constructor also creates an empty CommonSlideData. writeElement writes the p prefix and
 * PresentationML namespace, declares the companion namespaces not yet in scope, emits each flag
 * only when false, and then writes the children in fixed order.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.core.api.shared.system.base.xml.XmlConvert;
import com.belvovio.comparison.internal.core.api.shared.system.base.xml.XmlReader;

public class Slide2 extends ElementBase {

    private boolean showMasterSp;

    private boolean showMasterPhAnim;

    /**
     * writeElement calls this without a null check, so it must be set before writing. The no-arg
     * constructor sets it, and the reader constructor sets it only when a cSld child is present.
     */
    private CommonSlideData cSld;

    private ColorMappingOverride clrMapOvr;

    private ModifiableExtensionList extLst;

    // Attribute names (0-1) followed by child element names (2-4)
    private static final NameIndex childNames;

    public Slide2(XmlReader reader) {
        resetShowFlags();

        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String localName, String value) {
                // Only indices 0 and 1 are attributes; child names at 2-4 fall to default and
                // return false.
                switch (childNames.indexOf(localName)) {

                    case 0:
                        showMasterSp = XmlConvert.toBoolean(value);
                        return true;
                    case 1:
                        showMasterPhAnim = XmlConvert.toBoolean(value);
                        return true;

                    default:
                        return false;
                }
            }
        });

        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                // Indices 2-4 are the children. A repeated child replaces the earlier one, and
                // attribute names return false.
                switch (childNames.indexOf(reader.getLocalName())) {
                    case 2:
                        cSld = new CommonSlideData(reader);
                        return true;
                    case 3:
                        clrMapOvr = new ColorMappingOverride(reader);
                        return true;
                    case 4:
                        extLst = new ModifiableExtensionList(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public Slide2() {
        resetShowFlags();
        cSld = new CommonSlideData();
    }

    private void resetShowFlags() {
        // Both flags default to true, which writeElement treats as the value to leave unwritten.
        showMasterSp = true;

        showMasterPhAnim = true;
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String name) {
        // The ns argument is ignored: the element always gets the p prefix and the PresentationML
        // namespace URI, while name is used as given.
        writer.writeStartElement("p", name, "http://schemas.openxmlformats.org/presentationml/2006/main");

        // Declare each namespace the slide content may use, unless already in scope
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main") == null)
            writer.writePrefixedAttribute("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
            writer.writePrefixedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/math") == null)
            writer.writePrefixedAttribute("xmlns", "m", null, "http://schemas.openxmlformats.org/officeDocument/2006/math");
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/wordprocessingml/2006/main") == null)
            writer.writePrefixedAttribute("xmlns", "w", null, "http://schemas.openxmlformats.org/wordprocessingml/2006/main");
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing") == null)
            writer.writePrefixedAttribute("xmlns", "wp", null, "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing");
        if (writer.lookupPrefix("http://schemas.microsoft.com/office/drawing/2010/main") == null)
            writer.writePrefixedAttribute("xmlns", "a14", null, "http://schemas.microsoft.com/office/drawing/2010/main");
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/markup-compatibility/2006") == null)
            writer.writePrefixedAttribute("xmlns", "mc", null, "http://schemas.openxmlformats.org/markup-compatibility/2006");
        if (writer.lookupPrefix("http://schemas.microsoft.com/office/powerpoint/2010/main") == null)
            writer.writePrefixedAttribute("xmlns", "p14", null, "http://schemas.microsoft.com/office/powerpoint/2010/main");

        // A flag is written only when false, so the ternary yields "0" here.
        if (showMasterSp == false)
            writer.writeAttribute("showMasterSp", showMasterSp ? "1" : "0");

        if (showMasterPhAnim == false)
            writer.writeAttribute("showMasterPhAnim", showMasterPhAnim ? "1" : "0");

        // Children come out in the fixed order cSld, clrMapOvr, extLst, all under the p prefix.
        cSld.writeElement("p", writer, "cSld");

        if (clrMapOvr != null)
            clrMapOvr.writeElement("p", writer, "clrMapOvr");

        if (extLst != null)
            extLst.writeElement("p", writer, "extLst");

        writer.writeEndElement();
    }

    /**
     * Creates an empty override and returns it for the caller to fill. It throws
     * DuplicateElementException if one already exists, whether parsed or added earlier.
     */
    public final ColorMappingOverride addClrMapOvr() {
        if (clrMapOvr != null)
            throw new DuplicateElementException("Only one <clrMapOvr> element can be added.");

        clrMapOvr = new ColorMappingOverride();
        return clrMapOvr;
    }

    /**
     * The value is cast to ModifiableExtensionList, so another ChildContainerElement type throws
     * ClassCastException; null removes the extension list from the output.
     */
    public final void setExtLst(ChildContainerElement value) {
        extLst = (ModifiableExtensionList) value;
    }

    public final boolean isShowMasterSp() {
        return showMasterSp;
    }

    public final void setShowMasterSp(boolean value) {
        showMasterSp = value;
    }

    public final boolean isShowMasterPhAnim() {
        return showMasterPhAnim;
    }

    public final void setShowMasterPhAnim(boolean value) {
        showMasterPhAnim = value;
    }

    public final CommonSlideData getCSld() {
        return cSld;
    }

    public final ColorMappingOverride getClrMapOvr() {
        return clrMapOvr;
    }

    /**
     * Returns the list typed as its ChildContainerElement base, or null when none was parsed or
     * set.
     */
    public final ChildContainerElement getExtLst() {
        return extLst;
    }

    static {
        childNames = new NameIndex("showMasterSp", "showMasterPhAnim", "cSld", "clrMapOvr", "extLst");

    }
}
