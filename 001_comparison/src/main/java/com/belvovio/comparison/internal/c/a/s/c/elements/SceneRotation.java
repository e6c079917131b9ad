/*
 * Holds a rig preset, a direction and an optional rotation child. The rig and dir attributes are
 * mapped to int codes through LightRigPreset and ResizeHandleNames, with -1 standing for absent,
 * and a rot child element is read into a GeoLocation2. Writing always emits both attributes, then
 * the rotation when it is present.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.vendor.engine.office.system.core.xml.XmlReader;

public class SceneRotation extends OdfElementBase {

    // Fields
    private int rig;
    private int dir;
    private GeoLocation2 rotation;


    // ctors.
    public SceneRotation(XmlReader reader) {
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (ATTR_KEYS.indexOf(name)) {
                    case 0:
                        SceneRotation.this.rig = LightRigPreset.indexOf(value);
                        return true;
                    case 1:
                        SceneRotation.this.dir = ResizeHandleNames.parsePosition(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                // Position 2 in ATTR_KEYS is the rot element, so a child named rig or dir is
                // refused like any other. A second rot in the input replaces the first, unlike
                // createRotation, which refuses a second.
                switch (ATTR_KEYS.indexOf(reader.getLocalName())) {
                    case 2:
                        SceneRotation.this.rotation = new GeoLocation2(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public SceneRotation() {
        initDefaults();
    }

    private void initDefaults() {
        // -1 means not given. writeElement has no check for it, so an unset rig or dir is still
        // passed to nameOf or formatPosition.
        this.rig = -1;
        this.dir = -1;
    }


    @Override
    public void writeElement(String tag, XmlWriter writer, String prefix) {
        writer.startElement(tag, prefix, null);
        writer.writeAttribute("rig", LightRigPreset.nameOf(this.rig));
        writer.writeAttribute("dir", ResizeHandleNames.formatPosition(this.dir));
        if (this.rotation != null) {
            this.rotation.writeElement("a", writer, "rot");
        }
        writer.endElement();
    }

    // Methods
    public final GeoLocation2 createRotation() {
        // Enforces the single-rot rule for documents built in code; callers must use getRotation
        // to reach an existing rotation.
        if (this.rotation != null) {
            throw new DuplicateElementException("Only one <rot> element can be added.");
        }
        this.rotation = new GeoLocation2();
        return this.rotation;
    }

    // Properties

    public final int getRig() {
        return this.rig;
    }

    public final void setRig(int rig) {
        this.rig = rig;
    }

    public final int getDir() {
        return this.dir;
    }

    public final void setDir(int dir) {
        this.dir = dir;
    }

    public final GeoLocation2 getRotation() {
        return this.rotation;
    }

    private static final NameIndex ATTR_KEYS = new NameIndex("rig", "dir", "rot");

}
