/*
 * Represents a presentation slide: three show flags read as attributes, plus optional children for
 * common slide data, color-map override, transition, timing and extensions. Reading fills the
 * flags from attributes, then assigns each recognised child element to its field, and a repeated
 * child replaces the earlier one. writeContent opens p with the presentation namespace, declares
 * each other namespace whose prefix is not yet in scope, writes only the flags that are false,
 * then writes the children in a fixed order. The no-argument constructor also creates empty common
 * slide data, because writeContent writes it unconditionally.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.engine.shared.system.runtime.xml.ValueConverter;
import com.belvovio.comparison.internal.core.engine.shared.system.runtime.xml.XmlReader;

public class Slide extends OdfElementBase {
    /**
     * The three flags are set to true in initDefaults, which both constructors call first, so an
     * absent attribute reads as true.
     */
    private boolean showMasterSp;
    private boolean showMasterPhAnim;
    private boolean show;
    private CommonSlideData commonSlideData;
    private ColorMappingOverride colorMapOverride;
    private Transition2 transition;
    private TimingElement timing;
    private ModifiableExtensionList extList;

    public Slide(XmlReader reader) {
        initDefaults();

        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String localName, String value) {
                // This handler accepts only indexes 0 to 2, and the child handler only 3 to 7, so
                // an attribute named timing, for example, is reported as unhandled rather than
                // taken as a child.
                switch (SLIDE_CHILD_NAMES.indexOf(localName)) {
                    case 0:
                        showMasterSp = ValueConverter.parseBoolean(value);
                        return true;
                    case 1:
                        showMasterPhAnim = ValueConverter.parseBoolean(value);
                        return true;
                    case 2:
                        show = ValueConverter.parseBoolean(value);
                        return true;
                }

                return false;
            }
        });

        // Children are read after the attributes, once the flags are filled.
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader current) {
                switch (SLIDE_CHILD_NAMES.indexOf(reader.getLocalName())) {
                    case 3:
                        // Set only when a cSld child appears; otherwise the reading constructor
                        // leaves it null.
                        commonSlideData = new CommonSlideData(reader);
                        return true;
                    case 4:
                        colorMapOverride = new ColorMappingOverride(reader);
                        return true;
                    case 5:
                        transition = new Transition2(reader);
                        return true;
                    case 6:
                        timing = new TimingElement(reader);
                        return true;
                    case 7:
                        extList = new ModifiableExtensionList(reader);
                        return true;
                }

                return false;
            }
        });
    }

    public Slide() {
        initDefaults();

        // Created here because cSld is always written and no add method exists for it.
        commonSlideData = new CommonSlideData();
    }

    private void initDefaults() {
        showMasterSp = true;
        showMasterPhAnim = true;
        show = true;
    }

    /**
     * Requires commonSlideData to be set: the no-argument constructor creates it, and the reading
     * constructor sets it only when the source has cSld. The prefix argument is not used; the
     * element always gets prefix p.
     */
    @Override
    public void writeContent(String prefix, XmlWriter writer, String localName) {
        // Namespaces.
        writer.writeStartElement("p", localName, "http://schemas.openxmlformats.org/presentationml/2006/main");
        // Each check asks the writer whether the URI already has a prefix bound, for example by an
        // enclosing element; only when none is found is an xmlns declaration added, so nested
        // output does not repeat declarations.
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main") == null)
            writer.writeAttributeString("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
            writer.writeAttributeString("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/math") == null)
            writer.writeAttributeString("xmlns", "m", null, "http://schemas.openxmlformats.org/officeDocument/2006/math");
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/wordprocessingml/2006/main") == null)
            writer.writeAttributeString("xmlns", "w", null, "http://schemas.openxmlformats.org/wordprocessingml/2006/main");
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing") == null)
            writer.writeAttributeString("xmlns", "wp", null, "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing");
        if (writer.lookupPrefix("http://schemas.microsoft.com/office/drawing/2010/main") == null)
            writer.writeAttributeString("xmlns", "a14", null, "http://schemas.microsoft.com/office/drawing/2010/main");
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/markup-compatibility/2006") == null)
            writer.writeAttributeString("xmlns", "mc", null, "http://schemas.openxmlformats.org/markup-compatibility/2006");
        if (writer.lookupPrefix("http://schemas.microsoft.com/office/powerpoint/2010/main") == null)
            writer.writeAttributeString("xmlns", "p14", null, "http://schemas.microsoft.com/office/powerpoint/2010/main");
        if (writer.lookupPrefix("http://schemas.microsoft.com/office/powerpoint/2012/main") == null)
            writer.writeAttributeString("xmlns", "p15", null, "http://schemas.microsoft.com/office/powerpoint/2012/main");
        if (writer.lookupPrefix("http://schemas.microsoft.com/office/powerpoint/2015/09/main") == null)
            writer.writeAttributeString("xmlns", "p159", null, "http://schemas.microsoft.com/office/powerpoint/2015/09/main");

        //Attributes (written only when false, the default being true):
        if (!showMasterSp)
            writer.writeAttribute("showMasterSp", (showMasterSp ? "1" : "0"));
        // Because each attribute is written only when its flag is false, the ternary can only
        // yield "0": setShow(false) gives show="0", and true writes nothing.
        if (!showMasterPhAnim)
            writer.writeAttribute("showMasterPhAnim", (showMasterPhAnim ? "1" : "0"));
        if (!show)
            writer.writeAttribute("show", (show ? "1" : "0"));

        //&lt;cSld&gt;.
        //{Inline: Required}
        commonSlideData.writeContent("p", writer, "cSld");

        //&lt;clrMapOvr&gt;.
        if (colorMapOverride != null) {
            // The optional children follow cSld in the fixed order clrMapOvr, transition, timing,
            // extLst, whatever order they were read in.
            colorMapOverride.writeContent("p", writer, "clrMapOvr");
        }
        //&lt;transition&gt;.
        if (transition != null) {
            transition.writeContent("p", writer, "transition");
        }
        //&lt;timing&gt;.
        if (timing != null) {
            timing.writeContent("p", writer, "timing");
        }
        //&lt;extLst&gt;.
        if (extList != null) {
            extList.writeContent("p", writer, "extLst");
        }
        writer.writeEndElement();
    }

    /**
     * Each add method creates an empty child once and returns it for filling; a second call throws
     * DuplicateElementException.
     */
    public final ColorMappingOverride addColorMapOverride() {
        // Check if any element has been already added.
        if (colorMapOverride != null) {
            throw new DuplicateElementException("Only one <clrMapOvr> element can be added.");
        }

        colorMapOverride = new ColorMappingOverride();

        return colorMapOverride;
    }

    public final Transition2 addTransition() {
        // Check if any element has been already added.
        if (transition != null) {
            throw new DuplicateElementException("Only one <transition> element can be added.");
        }

        transition = new Transition2();

        return transition;
    }

    public final TimingElement addTiming() {
        // Check if any element has been already added.
        if (timing != null) {
            throw new DuplicateElementException("Only one <timing> element can be added.");
        }

        timing = new TimingElement();

        return timing;
    }

    /**
     * The cast throws ClassCastException for any other ChildContainerElement type; this replaces
     * an existing list without a check, and null removes extLst from the output.
     */
    public final void setExtList(ChildContainerElement value) {
        extList = (ModifiableExtensionList) value;
    }

    public final boolean isShowMasterSp() {
        return showMasterSp;
    }

    /**
     * Setting true removes the attribute from output, since true is the value a missing attribute
     * reads as.
     */
    public final void setShowMasterSp(boolean value) {
        showMasterSp = value;
    }

    public final boolean isShowMasterPhAnim() {
        return showMasterPhAnim;
    }

    public final void setShowMasterPhAnim(boolean value) {
        showMasterPhAnim = value;
    }

    public final boolean isShow() {
        return show;
    }

    public final void setShow(boolean value) {
        show = value;
    }

    /**
     * There is no setter; the instance made by the constructor or by reading is the one written.
     */
    public final CommonSlideData getCommonSlideData() {
        return commonSlideData;
    }

    public final ColorMappingOverride getColorMapOverride() {
        return colorMapOverride;
    }

    public final Transition2 getTransition() {
        return transition;
    }

    public final TimingElement getTiming() {
        return timing;
    }

    public final ChildContainerElement getExtList() {
        return extList;
    }

    /**
     * holder for element name. @see NameIndex
     */
    private static final NameIndex SLIDE_CHILD_NAMES = new NameIndex(
        "showMasterSp",    // Show master shapes (attribute).
        "showMasterPhAnim",// Show master placeholder animations (attribute).
        "show",            // Show slide (attribute).
        "cSld",            // Common slide data.
        "clrMapOvr",       // Color mapping override.
        "transition",      // Slide transition.
        "timing",          // Slide timing.
        "extLst"           // Extension list.
    );
}
