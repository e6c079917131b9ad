/*
 * Holds one DrawingML-namespace element with a relationship id, four string attributes, three
 * boolean flags and optional snd and extLst children, and round-trips it between XmlReader and
 * XmlWriter. The reading constructor runs init first, then maps each attribute and child by its
 * position in the shared NameIndex onto a field. write emits the element back and leaves out every
 * attribute that still holds its init default. The no-argument constructor, the setters and
 * createSound build the same state by hand.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.common.office.shapes.system.array.xml.ValueConverter;
import com.belvovio.comparison.internal.common.office.shapes.system.array.xml.XmlReader;

public class HyperlinkClick extends OdfElementBase {
    private String relId;
    private String invalidUrl;
    private String action;
    private String targetFrame;
    private String tooltip;
    private boolean history;
    private boolean highlightClick;
    private boolean endSound;
    private EmbedRelation sound;
    private ExtensionList4 extensions;

    /**
     * Positions 0 to 7 are attribute names, matched with any prefix they carry, such as r:id.
     * Positions 8 and 9 are child local names. Both switches in the constructor depend on this
     * order, so inserting a name shifts every later case.
     */
    private final static NameIndex names =
            new NameIndex("r:id", "invalidUrl", "action", "tgtFrame", "tooltip", "history",
                    "highlightClick", "endSnd", "snd", "extLst");

    public HyperlinkClick(final XmlReader reader) {
        // Defaults must be in place before parsing so that attributes missing from the input keep
        // them; for example, no history attribute leaves history true.
        init();

        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (names.indexOf(name)) {
                    case 0:
                        relId = value;
                        return true;

                    case 1:
                        invalidUrl = value;
                        return true;

                    case 2:
                        action = value;
                        return true;

                    case 3:
                        targetFrame = value;
                        return true;

                    case 4:
                        tooltip = value;
                        return true;

                    case 5:
                        // The flags are stored as booleans, so write re-emits them as 1 or 0
                        // rather than in the input's spelling.
                        history = ValueConverter.toBoolean(value);
                        return true;

                    case 6:
                        highlightClick = ValueConverter.toBoolean(value);
                        return true;

                    case 7:
                        endSound = ValueConverter.toBoolean(value);
                        return true;
                }

                return false;
            }
        });

        // A repeated snd or extLst replaces the earlier one, since each case only assigns the
        // field. Any other child is reported unhandled by returning false.
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader xmlReader) {
                switch (names.indexOf(reader.getLocalName())) {
                    case 8:
                        sound = new EmbedRelation(reader);
                        break;

                    case 9:
                        extensions = new ExtensionList4(reader);
                        break;

                    default:
                        return false;
                }

                return true;
            }
        });
    }

    public HyperlinkClick() {
        this.init();
    }

    /**
     * relId, sound and extensions stay null here, and write reads null as absent.
     */
    private void init() {
        this.invalidUrl = "";
        this.action = "";
        this.targetFrame = "";
        this.tooltip = "";
        this.history = true;
        this.highlightClick = false;
        this.endSound = false;
    }

    @Override
    public void write(String prefix, XmlWriter writer, String name) {
        // When the writer already maps the DrawingML main namespace to prefix a, no namespace URI
        // is passed. In every other case the URI goes with the start element.
        if (!"a".equals(writer.getPrefix("http://schemas.openxmlformats.org/drawingml/2006/main")))
            writer.writeStartElement(prefix, name, "http://schemas.openxmlformats.org/drawingml/2006/main");
        else
            writer.writeStartElement(prefix, name, null);

        // r:id is the only attribute that needs the relationships namespace. It is declared as r
        // only when relId is set and the writer has no prefix for that URI yet.
        if (this.relId != null) {
            if (writer.getPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
                writer.writeNamespace("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");

            writer.writeAttribute("r:id", this.relId);
        }

        // An empty string is the init value and means not set, so it is skipped.
        if (!"".equals(this.invalidUrl))
            writer.writeAttribute("invalidUrl", this.invalidUrl);
        if (!"".equals(this.action))
            writer.writeAttribute("action", this.action);
        if (!"".equals(this.targetFrame))
            writer.writeAttribute("tgtFrame", this.targetFrame);
        if (!"".equals(this.tooltip))
            writer.writeAttribute("tooltip", this.tooltip);
        // Each flag is written only when it differs from its default. history appears only when
        // false, so it is always 0, and the next two appear only when true, so they are always 1.
        // For example, input history="1" parses to true and is dropped on write.
        if (!this.history)
            writer.writeAttribute("history", this.history ? "1" : "0");
        if (this.highlightClick)
            writer.writeAttribute("highlightClick", this.highlightClick ? "1" : "0");
        if (this.endSound)
            writer.writeAttribute("endSnd", this.endSound ? "1" : "0");

        // Children follow the attributes, snd before extLst, and both use prefix a whatever prefix
        // this element was given.
        if (this.sound != null)
            this.sound.write("a", writer, "snd");

        if (this.extensions != null)
            this.extensions.write("a", writer, "extLst");

        writer.writeEndElement();
    }

    /**
     * Throws DuplicateElementException when a sound already exists, whether it was read from input
     * or created earlier. Otherwise it installs a new empty EmbedRelation and returns it for the
     * caller to fill.
     */
    public final EmbedRelation createSound() {
        if (this.sound != null)
            throw new DuplicateElementException("Only one <snd> element can be added.");

        this.sound = new EmbedRelation();
        return this.sound;
    }

    /**
     * Any ChildContainerElement that is not an ExtensionList4 fails the cast with
     * ClassCastException, and null removes extLst from the output.
     */
    public final void setExtensions(ChildContainerElement value) {
        this.extensions = (ExtensionList4) value;
    }

    public final String getRelId() {
        return this.relId;
    }

    public final void setRelId(String value) {
        this.relId = value;
    }

    public final String getInvalidUrl() {
        return this.invalidUrl;
    }

    public final void setInvalidUrl(String value) {
        this.invalidUrl = value;
    }

    public final String getAction() {
        return this.action;
    }

    public final void setAction(String value) {
        this.action = value;
    }

    public final String getTargetFrame() {
        return this.targetFrame;
    }

    public final void setTargetFrame(String value) {
        this.targetFrame = value;
    }

    public final String getTooltip() {
        return this.tooltip;
    }

    public final void setTooltip(String value) {
        this.tooltip = value;
    }

    public final boolean isHistory() {
        return this.history;
    }

    public final void setHistory(boolean value) {
        this.history = value;
    }

    public final boolean isHighlightClick() {
        return this.highlightClick;
    }

    public final void setHighlightClick(boolean value) {
        this.highlightClick = value;
    }

    public final boolean isEndSound() {
        return this.endSound;
    }

    public final void setEndSound(boolean value) {
        this.endSound = value;
    }

    public final EmbedRelation getSound() {
        return this.sound;
    }

    public final ChildContainerElement getExtensions() {
        return this.extensions;
    }
}
