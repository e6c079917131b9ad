/*
 * Models an object that is either referenced by xlink:href (with an optional class id) or carried
 * inline as a binary-data child. Reading first resets the integer link fields to their defaults.
 * An attribute handler then fills the strings and turns xlink:type, xlink:show and xlink:actuate
 * into integer codes through SimpleType, EmbedModeKt and OnLoadMapping, and a child handler
 * collects the binary text. writeElement maps the codes back to names and leaves out each
 * attribute that is null or still at its default, so a value equal to a default is not written
 * back.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.engine.shared.system.runtime.xml.XmlReader;

/**
 * Object given by a link reference or by embedded binary data
 */
public class EmbeddedObject2 extends OdfElementBase {
    // ----------------------------------------
    // Constants
    // ----------------------------------------
    public static final int DEFAULT_TYPE;
    /**
     * Holds the prefixed attribute names and the child name "binary-data" in one table; the switch
     * cases below depend on these positions, so inserting or reordering a name means renumbering
     * them.
     */
    private static final NameIndex ATTRIBUTES;

    // ----------------------------------------
    // Static initializer
    // ----------------------------------------
    static {
        // Code of the "simple" link type; resetDefaults starts from it, and writeElement compares
        // against it to leave xlink:type out.
        DEFAULT_TYPE = SimpleType.parseSimple("simple");

        // Attribute and child element names
        ATTRIBUTES = new NameIndex(
                "draw:class-id",
                "xlink:href",
                "xlink:type",
                "xlink:show",
                "xlink:actuate",
                "binary-data"
        );
    }

    // ----------------------------------------
    // Private variables
    // ----------------------------------------
    private String classId;
    private String href;
    /**
     * show and actuate use 0 as the unset code: writeElement omits them when they are 0, so a
     * parsed value whose code is 0 is dropped on output.
     */
    private int type;
    private int show;
    private int actuate;
    private String binaryData;

    // ----------------------------------------
    // Constructors
    // ----------------------------------------
    public EmbeddedObject2(final XmlReader reader) {
        // Must run before parsing so that a missing xlink:type keeps DEFAULT_TYPE instead of
        // Java's default of 0.
        this.resetDefaults();

        this.parseAttributes(
                reader,
                new OdfElementBase.AttributeValueHandler() {
                    @Override
                    public boolean handleAttribute(final String name, final String value) {
                        switch (EmbeddedObject2.ATTRIBUTES.indexOf(name)) {
                            case 0:
                                EmbeddedObject2.this.classId = value;
                                break;
                            case 1:
                                EmbeddedObject2.this.href = value;
                                break;
                            case 2:
                                EmbeddedObject2.this.type = SimpleType.parseSimple(value);
                                break;
                            case 3:
                                EmbeddedObject2.this.show = EmbedModeKt.indexOf(value);
                                break;
                            case 4:
                                EmbeddedObject2.this.actuate = OnLoadMapping.indexOfName(value);
                                break;
                            default:
                                return false;
                        }

                        return true;
                    }
                }
        );

        this.parseChildren(
                reader,
                new OdfElementBase.ElementHandler() {
                    @Override
                    public boolean handleElement(final XmlReader child) {
                        // Children are matched by local name, without a prefix, against the same
                        // table; only index 5 is accepted here, and positions 0–4 are reached only
                        // as attributes.
                        switch (EmbeddedObject2.ATTRIBUTES.indexOf(reader.getLocalName())) {
                            case 5:
                                // Seeds the value with the text of the current node; the loop
                                // below then appends the text of each following node.
                                EmbeddedObject2.this.binaryData = reader.getText();

                                // Concatenate all content up to the end element (node type 15)
                                if (!reader.isEmptyElement()) {
                                    while (reader.getNodeType() != 15) {
                                        reader.read();
                                        EmbeddedObject2.this.binaryData = StringUtil.concat(EmbeddedObject2.this.binaryData, reader.getText());
                                    }
                                }
                                break;
                            default:
                                return false;
                        }

                        return true;
                    }
                }
        );
    }

    public EmbeddedObject2() {
        this.resetDefaults();
    }

    private void resetDefaults() {
        this.type = DEFAULT_TYPE;
        this.show = 0;
        this.actuate = 0;
    }

    // ----------------------------------------
    // Public methods
    // ----------------------------------------
    @Override
    public void writeElement(final String name, final XmlWriter writer, final String defaultNs) {
        writer.writeStartElement(name, defaultNs, (String)null);

        // Output order is fixed: class id, href, type, show, actuate, then the binary child,
        // whatever the order in the input.
        if (this.classId != null) {
            writer.writeAttributeString("draw:class-id", this.classId);
        }

        if (this.href != null) {
            writer.writeAttributeString("xlink:href", this.href);
        }

        // For example, a parsed xlink:type="simple" gives DEFAULT_TYPE and so is not written back;
        // any other type code is formatted back to its name.
        if (this.type != DEFAULT_TYPE) {
            writer.writeAttributeString("xlink:type", SimpleType.formatSimple(this.type));
        }

        if (this.show != 0) {
            writer.writeAttributeString("xlink:show", EmbedModeKt.nameOf(this.show));
        }

        if (this.actuate != 0) {
            writer.writeAttributeString("xlink:actuate", OnLoadMapping.nameOf(this.actuate));
        }

        if (this.binaryData != null) {
            // Written as a child element through writeText, with prefix "office" and local name
            // "binary-data", rather than as an attribute.
            this.writeText("office", writer, "binary-data", this.binaryData, false);
        }

        writer.writeEndElement();
    }

    public final String getClassId() {
        return this.classId;
    }

    public final void setClassId(String value) {
        this.classId = value;
    }

    public final String getHref() {
        return this.href;
    }

    public final void setHref(String value) {
        this.href = value;
    }

    /**
     * Takes a code as produced by SimpleType.parseSimple; DEFAULT_TYPE makes writeElement leave
     * xlink:type out.
     */
    public final void setType(int value) {
        this.type = value;
    }

    /**
     * Takes a code as produced by EmbedModeKt.indexOf; 0 suppresses xlink:show on output.
     */
    public final void setShow(int value) {
        this.show = value;
    }

    public final int getActuate() {
        return this.actuate;
    }

    /**
     * Takes a code as produced by OnLoadMapping.indexOfName; 0 suppresses xlink:actuate on output.
     */
    public final void setActuate(int value) {
        this.actuate = value;
    }

    public final String getBinaryData() {
        return this.binaryData;
    }

    /**
     * Any non-null value makes writeElement add the binary child, whether or not href is also set.
     */
    public final void setBinaryData(String value) {
        this.binaryData = value;
    }
}
