/*
 * Reads and writes a shape-properties element with seven optional attributes and two optional
 * child lists. Defaults are set before the attributes and children are parsed. writeTo writes an
 * attribute only when its value differs from that default, so a default value read from the input
 * is not written back. Attributes are written before the child lists because they belong to the
 * start tag, which is still open.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.vendor.doc.core.model.media.XmlOutputWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.vendor.doc.core.platform.runtime.xml.ValueConverter;
import com.belvovio.comparison.internal.vendor.doc.core.platform.runtime.xml.XmlInput;

public class ShapeProperties extends OdfElementBase {
    private double rotation;
    private String type;
    private String blipId;
    private int zOrderOffset;
    private boolean hideGeom;
    private boolean lockTextEntry;
    private boolean blipPlaceholder;
    private ShapeAdjustList adjustList;
    private ExtensionList4 extList;
    /**
     * One table serves both passes: positions 0 to 6 are attribute names and positions 7 and 8 are
     * child element names.
     */
    private static final NameIndex propertyNames = new NameIndex(new String[]{"rot", "type", "r:blip", "zOrderOff", "hideGeom", "lkTxEntry", "blipPhldr", "adjLst", "extLst"});

    public ShapeProperties(final XmlInput r) {
        // Sets the defaults first so attributes missing from the input keep them.
        this.initDefaults();
        parseAttributes(r, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (ShapeProperties.propertyNames.indexOf(name)) {
                    case 0:
                        // For example, rot="90" gives 90.0, which writeTo writes back because it
                        // is not 0.
                        ShapeProperties.this.rotation = OdfElementBase.parseDouble(value);
                        return true;
                    case 1:
                        ShapeProperties.this.type = value;
                        return true;
                    case 2:
                        ShapeProperties.this.blipId = value;
                        return true;
                    case 3:
                        ShapeProperties.this.zOrderOffset = ValueConverter.toInt32(value);
                        return true;
                    case 4:
                        ShapeProperties.this.hideGeom = ValueConverter.toBoolean(value);
                        return true;
                    case 5:
                        ShapeProperties.this.lockTextEntry = ValueConverter.toBoolean(value);
                        return true;
                    case 6:
                        ShapeProperties.this.blipPlaceholder = ValueConverter.toBoolean(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        parseChildren(r, new ElementHandler() {
            @Override
            public boolean handleElement(XmlInput reader) {
                switch (ShapeProperties.propertyNames.indexOf(r.getLocalName())) {
                    case 7:
                        ShapeProperties.this.adjustList = new ShapeAdjustList(r);
                        break;
                    case 8:
                        ShapeProperties.this.extList = new ExtensionList4(r);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    public ShapeProperties() {
        this.initDefaults();
    }

    /**
     * blipId, adjustList and extList get no default and stay null, which writeTo treats as absent.
     */
    private void initDefaults() {
        this.rotation = 0.0D;
        this.type = "none";
        this.zOrderOffset = 0;
        this.hideGeom = false;
        this.lockTextEntry = false;
        this.blipPlaceholder = false;
    }

    @Override
    public void writeTo(String prefix, XmlOutputWriter writer, String childElementName) {
        writer.writeStartElement(prefix, childElementName, null);
        // The comparison is exact, so only a rotation of exactly 0.0 is left out.
        if (this.rotation != 0.0D) {
            writer.writeAttribute("rot", ValueConverter.toString(this.rotation));
        }

        // type defaults to none, so type="none" in the input is read but not written back.
        if (!"none".equals(this.type)) {
            writer.writeAttribute("type", this.type);
        }

        // A null blipId means there is no blip reference, so neither the attribute nor a namespace
        // declaration is written.
        if (this.blipId != null) {
            // Declare the relationships namespace before the first prefixed attribute that needs it.
            if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
                writer.writeQualifiedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
            }

            writer.writeAttribute("r:blip", this.blipId);
        }

        if (this.zOrderOffset != 0) {
            writer.writeAttribute("zOrderOff", ValueConverter.toString(this.zOrderOffset));
        }

        if (this.hideGeom) {
            // hideGeom is written only when true, so the value written is always 1; false is the
            // default and is left out.
            writer.writeAttribute("hideGeom", this.hideGeom ? "1" : "0");
        }

        if (this.lockTextEntry) {
            writer.writeAttribute("lkTxEntry", this.lockTextEntry ? "1" : "0");
        }

        if (this.blipPlaceholder) {
            writer.writeAttribute("blipPhldr", this.blipPlaceholder ? "1" : "0");
        }

        // Both child lists use the fixed dgm prefix, whatever prefix was passed in.
        if (this.adjustList != null) {
            this.adjustList.writeTo("dgm", writer, "adjLst");
        }

        if (this.extList != null) {
            this.extList.writeTo("dgm", writer, "extLst");
        }

        writer.writeEndElement();
    }

    public final double getRotation() {
        return this.rotation;
    }

    public final String getType() {
        return this.type;
    }

    public final int getZOrderOffset() {
        return this.zOrderOffset;
    }

    public final boolean isHideGeom() {
        return this.hideGeom;
    }

    public final boolean isBlipPlaceholder() {
        return this.blipPlaceholder;
    }

    public final ShapeAdjustList getAdjustList() {
        return this.adjustList;
    }
}
