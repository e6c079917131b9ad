/*
 * Models slide show settings. These are four boolean flags read from attributes, two choice slots
 * that each hold one of several child elements tagged by name, a pen color and an extension list.
 * Parsing wraps each choice child in a NamedObject whose id is its element name. writeContents
 * looks that id up again in the same name table to cast the value back and write it under that
 * name. Each slot keeps only the last child read for its group.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.core.office.shapes.system.array.io.ValueParser;
import com.belvovio.comparison.internal.core.office.shapes.system.array.io.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;

public class PresentationProperties3 extends OdfElementBase {
    private boolean loop;
    private boolean showNarration;
    private boolean showAnimation;
    private boolean useTimings;
    private NamedObject showSetting;
    private NamedObject slideShowSetting;
    private ColorChoice2 penColor;
    private ParagraphContainer extensionList;

    /**
     * Indices 0 to 3 are attributes, 4 to 6 the show-type choice, 7 to 9 the slide-range choice,
     * and 10 and 11 the pen color and extension list. writeContents relies on these same
     * positions, so reordering the entries breaks output.
     */
    private static final NameIndex ATTRIBUTE_NAMES =
            new NameIndex("loop", "showNarration", "showAnimation", "useTimings", "present", "browse", "kiosk", "sldAll", "sldRg", "custShow", "penClr", "extLst");

    public PresentationProperties3(final XmlReader reader) {
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // Attribute names carry no prefix here. Any name other than the four flags returns
                // false.
                final int index = ATTRIBUTE_NAMES.indexOf(name);
                switch (index) {
                    case 0:
                        loop = ValueParser.parseBoolean(value);
                        return true;

                    case 1:
                        showNarration = ValueParser.parseBoolean(value);
                        return true;

                    case 2:
                        showAnimation = ValueParser.parseBoolean(value);
                        return true;

                    case 3:
                        useTimings = ValueParser.parseBoolean(value);
                        return true;

                    default:
                        return false;
                }
            }
        });

        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleReader(XmlReader childReader) {
                final int index = ATTRIBUTE_NAMES.indexOf(reader.getLocalName());
                switch (index) {
                    case 10:
                        penColor = new ColorChoice2(reader);
                        return true;

                    case 5:
                        // browse, kiosk and present share showSetting, so a later one replaces an
                        // earlier one. For example, reading present and then kiosk leaves kiosk.
                        showSetting = new NamedObject("browse", new ScrollbarVisibility(reader));
                        return true;

                    case 6:
                        showSetting = new NamedObject("kiosk", new TimingRestart(reader));
                        return true;

                    case 4:
                        // present here and sldAll below both wrap an ExtensionPlaceholder. Only
                        // the NamedObject id tells them apart when writing.
                        showSetting = new NamedObject("present", new ExtensionPlaceholder(reader));
                        return true;

                    case 11:
                        extensionList = new ParagraphContainer(reader);
                        return true;

                    case 9:
                        // custShow, sldAll and sldRg share slideShowSetting in the same way, so
                        // the last one read wins.
                        slideShowSetting = new NamedObject("custShow", new IdAttribute(reader));
                        return true;

                    case 7:
                        slideShowSetting = new NamedObject("sldAll", new ExtensionPlaceholder(reader));
                        return true;

                    case 8:
                        slideShowSetting = new NamedObject("sldRg", new TimeRange(reader));
                        return true;

                    default:
                        return false;
                }
            }
        });
    }

    public PresentationProperties3() {
        initDefaults();
    }

    /**
     * These values are the defaults that writeContents tests against: loop and narration off,
     * animation and timings on.
     */
    private void initDefaults() {
        loop = false;
        showNarration = false;
        showAnimation = true;
        useTimings = true;
    }

    @Override
    public void writeContents(final String prefix, final XmlWriter writer, final String name) {
        writer.writeStartElement(prefix, name, null);

        // Flags are written only when they differ from their defaults
        if (loop) {
            // Inside this branch loop is true, so "1" is written. Likewise "1" is written for
            // showNarration, and "0" for showAnimation and useTimings.
            writer.writeAttribute("loop", loop ? "1" : "0");
        }
        if (showNarration) {
            writer.writeAttribute("showNarration", showNarration ? "1" : "0");
        }
        if (!showAnimation) {
            writer.writeAttribute("showAnimation", showAnimation ? "1" : "0");
        }

        if (!useTimings) {
            writer.writeAttribute("useTimings", useTimings ? "1" : "0");
        }

        if (showSetting != null) {
            // The id selects the cast. An id other than present, browse or kiosk matches no case
            // and writes nothing. A value whose type does not match its id throws
            // ClassCastException.
            final int index = ATTRIBUTE_NAMES.indexOf(showSetting.getId());
            switch (index) {
                case 5:
                    ((ScrollbarVisibility) showSetting.getValue()).writeContents("p", writer, showSetting.getId());
                    break;

                case 6:
                    ((TimingRestart) showSetting.getValue()).writeContents("p", writer, showSetting.getId());
                    break;

                case 4:
                    ((ExtensionPlaceholder) showSetting.getValue()).writeContents("p", writer, showSetting.getId());
                    break;
            }
        }

        if (slideShowSetting != null) {
            // Same scheme for the slide range, with the ids custShow, sldAll and sldRg selecting
            // IdAttribute, ExtensionPlaceholder and TimeRange.
            final int index = ATTRIBUTE_NAMES.indexOf(slideShowSetting.getId());
            switch (index) {
                case 9:
                    ((IdAttribute) slideShowSetting.getValue()).writeContents("p", writer, slideShowSetting.getId());
                    break;

                case 7:
                    ((ExtensionPlaceholder) slideShowSetting.getValue()).writeContents("p", writer, slideShowSetting.getId());
                    break;

                case 8:
                    ((TimeRange) slideShowSetting.getValue()).writeContents("p", writer, slideShowSetting.getId());
                    break;
            }
        }

        if (penColor != null) {
            penColor.writeContents("p", writer, "penClr");
        }

        if (extensionList != null) {
            extensionList.writeContents("p", writer, "extLst");
        }

        writer.writeEndElement();
    }

    /**
     * Throws if a pen color already exists. Otherwise it stores an empty one and returns it for
     * the caller to fill.
     */
    public final ColorChoice2 createPenColor() {
        if (this.penColor != null) {
            throw new DuplicateElementException("Only one <penClr> element can be added.");
        }
        this.penColor = new ColorChoice2();
        return this.penColor;
    }

    /**
     * Replaces the pen color without the duplicate check that createPenColor makes. Passing null
     * drops penClr from output.
     */
    public final void setPenColor(ColorChoice2 value) {
        this.penColor = value;
    }

    /**
     * Stores a ParagraphContainer but exposes it only through the wider ChildContainerElement
     * type.
     */
    public final ChildContainerElement createExtensionList() {
        if (this.extensionList != null) {
            throw new DuplicateElementException("Only one <extLst> element can be added.");
        }
        this.extensionList = new ParagraphContainer();
        return this.extensionList;
    }

    public final void setShowNarration(boolean value) {
        this.showNarration = value;
    }

    public final NamedObject getShowSetting() {
        return showSetting;
    }

    /**
     * The value must carry the id present, browse or kiosk together with a value of the matching
     * type. Otherwise writeContents writes nothing for it or fails the cast.
     */
    public final void setShowSetting(NamedObject value) {
        this.showSetting = value;
    }

    public final NamedObject getSlideShowSetting() {
        return slideShowSetting;
    }

    /**
     * The same rule applies here with the ids custShow, sldAll and sldRg.
     */
    public final void setSlideShowSetting(NamedObject value) {
        this.slideShowSetting = value;
    }

    public final ColorChoice2 getPenColor() {
        return this.penColor;
    }

    public final ChildContainerElement getExtensionList() {
        return this.extensionList;
    }
}
