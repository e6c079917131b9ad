package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.lib.shared.system.array.xml.XmlConverter;
import com.belvovio.comparison.internal.core.lib.shared.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.MathUtil;

/// <summary>
/// Represents a 3D camera.
/// <para>Overview</para>
/// The fov attribute holds the field of view, stored in 60000ths of a degree and kept here in degrees (45 by default).
/// <para>Child Elements</para>
/// * ExtensionList
/// </summary>
public class Camera3DElement extends OdfElementBase {
    // members 
    private float fov;
    /**
     * Only the last extLst child read is kept. It is null when none is present, and is then not
     * written.
     */
    private ExtensionList4 extensionList;
    private static final NameIndex attributeNames;

    // constructors 
    /**
     * Creates object from XML node.
     * @param reader XML reader.
     */
    public Camera3DElement(XmlReader reader) {
        initDefaults();
        parseAttributes(reader,
                new AttributeValueHandler() {
                    @Override
                    public boolean handleAttribute(String name, String value) {
                        switch (Camera3DElement.attributeNames.indexOf(name)) {
                            case 0:
                            {
                                // The attribute is in 60000ths of a degree, so 2700000 becomes
                                // 45.0f.
                                Camera3DElement.this.fov = XmlConverter.parseInt(value) / 60000f;
                                return true;
                            }
                        }

                        return false;
                    }
                });
        parseChildren(reader,
                new ElementHandler() {
                    @Override
                    public boolean handleElement(XmlReader current) {
                        // Child names are looked up in the same NameIndex as attributes, with
                        // "extLst" at index 1. Reordering those names breaks both switches.
                        switch (Camera3DElement.attributeNames.indexOf(reader.getLocalName())) {
                            case 1:
                            {
                                Camera3DElement.this.extensionList = new ExtensionList4(reader);
                                return true;
                            }
                        }

                        return false;
                    }
                });
    }

    /**
     * Creates an empty object.
     */
    public Camera3DElement() {
        initDefaults();
    }

    // private initialization 
    private void initDefaults() {
        // Applies when the fov attribute is absent. fov is always written, so such input gains
        // fov="2700000" on output.
        fov = 45f;
    }

    // Element as XML Writer 
    /**
     * Writes object into XML stream.
     * @param ns0 The namespace prefix.
     * @param writer XML writer.
     * @param root The root element name.
     */
    @Override
    public void writeElement(String ns0, XmlWriter writer, String root) {
        writer.writeStartElement(ns0, root, null);
        // Rounding rather than truncating keeps float error from losing a unit; for example, 45f *
        // 60000f gives 2700000.
        writer.writeAttribute("fov", XmlConverter.formatInt(TypeChecks.checkedValue(MathUtil.round(fov * 60000f), 14)));
        if (extensionList != null) {
            extensionList.writeElement("am3d", writer, "extLst");
        }

        writer.writeEndElement();
    }

    static {
        attributeNames = new NameIndex("fov", "extLst");
    }
}
