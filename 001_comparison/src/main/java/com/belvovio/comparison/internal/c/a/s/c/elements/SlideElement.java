/*
 * Reads and writes a PresentationML slide: six attributes, a common slide data child and up to
 * five optional children. Parsing sets defaults in initFields, then routes attributes and child
 * elements through one NameIndex, where indices 0–5 are attributes and 6–11 are children. The
 * no-argument constructor also creates an empty CommonSlideData. The optional children are added
 * later through the create methods, and each of these refuses a second instance. writeElement
 * declares any namespaces the writer lacks, writes only non-default attributes, and then writes
 * the children in a fixed order.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.core.office.model.system.runtime.xml.XmlBool;
import com.belvovio.comparison.internal.core.office.model.system.runtime.xml.XmlReader;

/**
 * Represents the slide information.
 */
public class SlideElement extends OdfElementBase {
    private boolean showMasterSp;
    private boolean showMasterPhAnim;
    private String matchingName;
    /**
     * Layout type as a byte code from SlideLayoutCodec; it defaults to customType and is left out
     * on write while it equals it.
     */
    private byte type;
    private boolean preserve;
    private boolean userDrawn;
    private CommonSlideData commonSlideData;
    private ColorMappingOverride colorMapOverride;
    private Transition2 transition;
    private TimingElement timing;
    private HeaderFooter2 headerFooter;
    /**
     * Stored as a ModifiableExtensionList but set and exposed through the ChildContainerElement
     * type.
     */
    private ModifiableExtensionList extensionList;

    /**
     * Default layout code, computed once from the "cust" name.
     */
    public static final byte customType = SlideLayoutCodec.parseLayout("cust");

    /**
     * Indices are positional and shared by both switches in the constructor; adding a name in the
     * middle shifts every case label after it.
     */
    private static final NameIndex attributeNames = new NameIndex(
        // Attribute names for primitive properties.
        "showMasterSp",
        "showMasterPhAnim",
        "matchingName",
        "type",
        "preserve",
        "userDrawn",

        // Child element names.
        "cSld",

        // Optional child element names.
        "clrMapOvr",
        "transition",
        "timing",
        "hf",
        "extLst");

    public SlideElement(XmlReader reader) {
        // Defaults come first so that attributes absent from the input keep them; for example, a
        // slide without showMasterSp reads as true.
        initFields();

        /*
         * Parse the attribute(s) using a common routine.
         * The routine distributes attributes to fields using a switch.
         */
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                case 0:
                    showMasterSp = XmlBool.toBoolean(value);
                    return true;
                case 1:
                    showMasterPhAnim = XmlBool.toBoolean(value);
                    return true;
                case 2:
                    matchingName = value;
                    return true;
                case 3:
                    // The type attribute is decoded to a byte layout code, and writeElement turns
                    // it back with formatLayout.
                    type = SlideLayoutCodec.parseLayout(value);
                    return true;
                case 4:
                    preserve = XmlBool.toBoolean(value);
                    return true;
                case 5:
                    userDrawn = XmlBool.toBoolean(value);
                    return true;
                default:
                    return false;
                }
            }
        });

        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader parser) {
                // A child named like an attribute matches an index from 0 to 5, which has no case,
                // so it is treated as unknown.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                case 6:
                    // After this constructor commonSlideData stays null unless a cSld child
                    // appears.
                    commonSlideData = new CommonSlideData(reader);
                    break;
                case 7:
                    colorMapOverride = new ColorMappingOverride(reader);
                    break;
                case 8:
                    transition = new Transition2(reader);
                    break;
                case 9:
                    timing = new TimingElement(reader);
                    break;
                case 10:
                    headerFooter = new HeaderFooter2(reader);
                    break;
                case 11:
                    extensionList = new ModifiableExtensionList(reader);
                    break;
                default:
                    return false;
                }
                
                return true;
            }
        });
    }

    /**
     * Unlike the parsing constructor, this one creates an empty CommonSlideData, so a slide built
     * in code has the cSld child that writeElement always writes.
     */
    public SlideElement() {
        initFields();
        commonSlideData = new CommonSlideData();
    }

    private void initFields() {
        showMasterSp = true;
        showMasterPhAnim = true;
        matchingName = "";
        type = customType;
        preserve = false;
        userDrawn = false;
    }

    @Override
    public void writeElement(String elementPrefix, XmlWriter writer,
                       String elementName) {
        // The element is always written with the "p" prefix and the PresentationML namespace; the
        // elementPrefix argument is not used.
        writer.writeStartElement("p", elementName,
                "http://schemas.openxmlformats.org/presentationml/2006/main");
        // Each of the following namespaces is declared on this element only when the writer has no
        // prefix bound to it, so a namespace already in scope is not declared twice.
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main") == null) {
            writer.writePrefixedAttribute("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
        }
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
            writer.writePrefixedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/math") == null) {
            writer.writePrefixedAttribute("xmlns", "m", null, "http://schemas.openxmlformats.org/officeDocument/2006/math");
        }
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/wordprocessingml/2006/main") == null) {
            writer.writePrefixedAttribute("xmlns", "w", null, "http://schemas.openxmlformats.org/wordprocessingml/2006/main");
        }
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing") == null) {
            writer.writePrefixedAttribute("xmlns", "wp", null, "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing");
        }
        if (writer.lookupPrefix("http://schemas.microsoft.com/office/drawing/2010/main") == null) {
            writer.writePrefixedAttribute("xmlns", "a14", null, "http://schemas.microsoft.com/office/drawing/2010/main");
        }
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/markup-compatibility/2006") == null) {
            writer.writePrefixedAttribute("xmlns", "mc", null, "http://schemas.openxmlformats.org/markup-compatibility/2006");
        }
        if (writer.lookupPrefix("http://schemas.microsoft.com/office/powerpoint/2010/main") == null) {
            writer.writePrefixedAttribute("xmlns", "p14", null, "http://schemas.microsoft.com/office/powerpoint/2010/main");
        }
        if (writer.lookupPrefix("http://schemas.microsoft.com/office/powerpoint/2012/main") == null) {
            writer.writePrefixedAttribute("xmlns", "p15", null, "http://schemas.microsoft.com/office/powerpoint/2012/main");
        }
        if (writer.lookupPrefix("http://schemas.microsoft.com/office/powerpoint/2015/09/main") == null) {
            writer.writePrefixedAttribute("xmlns", "p159", null, "http://schemas.microsoft.com/office/powerpoint/2015/09/main");
        }
        
        // Attributes are written only when they differ from the defaults set in initFields. As a
        // result, showMasterSp and showMasterPhAnim can only come out as "0", and preserve and
        // userDrawn only as "1".
        if (!showMasterSp) {
            writer.writeAttribute("showMasterSp", showMasterSp ? "1" : "0");
        }
        if (!showMasterPhAnim) {
            writer.writeAttribute("showMasterPhAnim", showMasterPhAnim ? "1" : "0");
        }
        // An empty matchingName is the default and is left out.
        if (!"".equals(matchingName)) {
            writer.writeAttribute("matchingName", matchingName);
        }
        // For example, a slide parsed with type "cust" compares equal to customType and writes no
        // type attribute.
        if (type != customType) {
            writer.writeAttribute(
                    "type",
                    SlideLayoutCodec.formatLayout(type));
        }
        if (preserve) {
            writer.writeAttribute("preserve", preserve ? "1" : "0");
        }
        if (userDrawn) {
            writer.writeAttribute("userDrawn", userDrawn ? "1" : "0");
        }
        
        // Children follow in a fixed order, whatever the order they were parsed in: cSld first and
        // unconditionally, then each optional child only if it is present.
        commonSlideData.writeElement("p", writer, "cSld");

        if (colorMapOverride != null) {
            colorMapOverride.writeElement("p", writer, "clrMapOvr");
        }

        if (transition != null) {
            transition.writeElement("p", writer, "transition");
        }

        if (timing != null) {
            timing.writeElement("p", writer, "timing");
        }

        if (headerFooter != null) {
            headerFooter.writeElement("p", writer, "hf");
        }

        if (extensionList != null) {
            extensionList.writeElement("p", writer, "extLst");
        }

        writer.writeEndElement();
    }

    /**
     * Creates the <see cref="ColorMappingOverride"/> object.
     *
     * @return Returns the <see cref="ColorMappingOverride"/> object.
     */
    public final ColorMappingOverride createColorMapOverride() {
        // Each create method allows one instance: the first call stores and returns a new empty
        // child for the caller to fill, and a later call throws DuplicateElementException.
        if (colorMapOverride != null) {
            throw new DuplicateElementException(
                    "Only one <clrMapOvr> element can be added.");
        }

        colorMapOverride = new ColorMappingOverride();
        return colorMapOverride;
    }

    /**
     * Creates the <see cref="Transition2"/> object.
     *
     * @return Returns the <see cref="Transition2"/> object.
     */
    public final Transition2 createTransition() {
        if (transition != null) {
            throw new DuplicateElementException(
                    "Only one <transition> element can be added.");
        }

        transition = new Transition2();
        return transition;
    }
    
    /**
     * Creates the <see cref="TimingElement"/> object.
     *
     * @return Returns the <see cref="TimingElement"/> object.
     */
    public final TimingElement createTiming() {
        if (timing != null) {
            throw new DuplicateElementException(
                    "Only one <timing> element can be added.");
        }

        timing = new TimingElement();
        return timing;
    }

    /**
     * Creates the <see cref="HeaderFooter2"/> object.
     *
     * @return Returns the <see cref="HeaderFooter2"/> object.
     */
    public final HeaderFooter2 createHeaderFooter() {
        if (headerFooter != null) {
            throw new DuplicateElementException(
                    "Only one <hf> element can be added.");
        }

        headerFooter = new HeaderFooter2();
        return headerFooter;
    }

    /**
     * Sets an extension list.
     *
     * @param value Represents the extension list.
     */
    public final void setExtensionList(ChildContainerElement value) {
        // There is no duplicate check here, unlike the create methods. A new value replaces the
        // old one, null removes the element from the output, and a value that is not a
        // ModifiableExtensionList throws ClassCastException.
        extensionList = (ModifiableExtensionList)value;
    }

    /**
     * Gets a value indicating whether to show master shapes.
     *
     * @return the showMasterSp
     */
    public final boolean getShowMasterSp() {
        return showMasterSp;
    }

    /**
     * @param value the showMasterSp to set
     */
    public final void setShowMasterSp(boolean value) {
        // There are no checks; the new value takes effect at the next writeElement, where true
        // writes nothing.
        showMasterSp = value;
    }

    /**
     * Gets a value indicating whether to show the master placeholder
     * animations.
     *
     * @return the showMasterPhAnim
     */
    public final boolean getShowMasterPhAnim() {
        return showMasterPhAnim;
    }

    /**
     * @param value the showMasterPhAnim to set
     */
    public final void setShowMasterPhAnim(boolean value) {
        showMasterPhAnim = value;
    }

    /**
     * Gets the matching name.
     *
     * @return the matchingName
     */
    public final String getMatchingName() {
        return matchingName;
    }

    /**
     * @param value the matchingName to set
     */
    public final void setMatchingName(String value) {
        // Setting "" removes the attribute from the output, since writeElement omits the empty
        // default.
        matchingName = value;
    }

    /**
     * Gets the slide layout type.
     *
     * @return the type
     */
    public final byte getType() {
        return type;
    }

    /**
     * @param value the type to set
     */
    public final void setType(byte value) {
        // Any byte is accepted; it is written through SlideLayoutCodec.formatLayout unless it
        // equals customType.
        type = value;
    }

    /**
     * Gets the preserve flag.
     *
     * @return the preserve
     */
    public final boolean getPreserve() {
        return preserve;
    }

    /**
     * @param value the preserve to set
     */
    public final void setPreserve(boolean value) {
        // Only true is written out.
        preserve = value;
    }

    /**
     * Gets the user drawn flag.
     *
     * @return the userDrawn
     */
    public final boolean getUserDrawn() {
        return userDrawn;
    }

    /**
     * @param value the userDrawn to set
     */
    public final void setUserDrawn(boolean value) {
        // Only true is written out.
        userDrawn = value;
    }

    /**
     * Gets the common slide data.
     *
     * @return the commonSlideData
     */
    public final CommonSlideData getCommonSlideData() {
        // May be null for a slide parsed without a cSld child.
        return commonSlideData;
    }

    /**
     * Gets a color mapping element.
     *
     * @return the colorMapOverride
     */
    public final ColorMappingOverride getColorMapOverride() {
        // Null until parsed from clrMapOvr or created with createColorMapOverride.
        return colorMapOverride;
    }

    /**
     * Gets a transition element.
     *
     * @return the transition
     */
    public final Transition2 getTransition() {
        // Null until parsed from transition or created with createTransition.
        return transition;
    }

    /**
     * Gets a timing element.
     *
     * @return the timing
     */
    public final TimingElement getTiming() {
        // Null until parsed from timing or created with createTiming.
        return timing;
    }

    /**
     * Gets a header and footer element.
     *
     * @return the header/footer element
     */
    public final HeaderFooter2 getHeaderFooter() {
        // Null until parsed from hf or created with createHeaderFooter.
        return headerFooter;
    }

    /**
     * Gets an extension list element.
     *
     * @return the extensionList
     */
    public final ChildContainerElement getExtensionList() {
        // Returns the stored ModifiableExtensionList through its ChildContainerElement type; it is
        // null when none was parsed or set.
        return extensionList;
    }
}
