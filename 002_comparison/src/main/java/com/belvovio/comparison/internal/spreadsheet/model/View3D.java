/*
 * Holds 3D view settings: a preset from prst, a field of view from fov, a zoom from zoom, and an
 * optional rot child. readAttributes converts the stored integers into floats, and write converts
 * them back. write emits fov and zoom only when they differ from the defaults set in
 * resetDefaults. The rot child can be read from XML or built once through the rotation factory.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.documents.shapes.runtime.helpers.CastHelper;
import com.belvovio.comparison.internal.core.documents.shapes.runtime.helpers.StringSwitchMap;
import com.belvovio.comparison.internal.core.documents.shapes.runtime.system.InvalidElementException;
import com.belvovio.comparison.internal.core.documents.shapes.runtime.system.MathHelper;
import com.belvovio.comparison.internal.core.documents.shapes.runtime.system.StringHelper;
import com.belvovio.comparison.internal.core.documents.shapes.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.core.documents.shapes.runtime.system.xml.XmlWriter;
import com.belvovio.comparison.internal.core.documents.shapes.runtime.system.xml.XmlConvert;

public class View3D extends FormElementBase {
    /**
     * Index 0 names the rot child and 1 to 3 are attribute names, so an attribute called rot is
     * ignored.
     */
    private static final StringSwitchMap ATTRIBUTES = new StringSwitchMap("rot", "prst", "fov", "zoom");
    /**
     * Set to -1 by resetDefaults; it is mapped to and from prst text by PresetCameraTypes.
     */
    private int preset;
    private float fov;
    private float zoom;
    private GeoLocation rotation;
    private GeoLocation.Factory rotationFactory;
    private GeoLocation.Base rotationSetter;

    @Override
    protected void readChildren(XmlReader reader) {
        String elementName = reader.getLocalName();
        this.readAttributes(reader);
        if (!reader.isEmptyElement()) {
            // Set after skip(), which has already advanced the reader, so the next pass checks
            // isEof instead of reading and losing a node.
            boolean flag = false;

            // 1 = element start, 15 = element end
            while((flag && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringHelper.areEqual(reader.getLocalName(), elementName))) {
                flag = false;
                if (reader.getNodeType() == 1) {
                    switch(ATTRIBUTES.indexOf(reader.getLocalName())) {
                        case 0:
                            this.rotation = new GeoLocation(reader);
                            break;
                        default:
                            reader.skip();
                            flag = true;
                    }
                }
            }

        }
    }

    private void readAttributes(XmlReader reader) {
        while(true) {
            if (reader.moveToNextAttribute()) {
                if ("xmlns".equals(reader.getPrefix())) {
                    continue;
                }

                switch(ATTRIBUTES.indexOf(this.getAttributeName(reader))) {
                    case 1:
                        this.preset = PresetCameraTypes.lookup(reader.getValue());
                        continue;
                    case 2:
                        // The attribute is divided by 60000; for example, fov="2700000" gives
                        // 2700000 / 60000 = 45.0.
                        this.fov = XmlConvert.toInt32(reader.getValue()) / 60000.0F;
                        continue;
                    case 3:
                        // Two forms are accepted. With a trailing '%' the number before it is kept
                        // as is, so "150%" gives 150.0; otherwise the integer is divided by 1000,
                        // so "150000" also gives 150.0. An empty value makes charAt(-1) throw.
                        if (reader.getValue().charAt(reader.getValue().length() - 1) == '%') {
                            this.zoom = CastHelper.castToSingle(Double.valueOf(XmlConvert.toDouble(StringHelper.substring(reader.getValue(), 0, reader.getValue().length() - 1))), 14);
                        } else {
                            this.zoom = XmlConvert.toInt32(reader.getValue()) / 1000.0F;
                        }
                        continue;
                    default:
                        continue;
                }
            }

            // Returns the reader to the element so that readChildren's isEmptyElement check tests
            // the element, not the last attribute.
            reader.moveToElement();
            return;
        }
    }

    public View3D(XmlReader reader) {
        this.readElement(reader);
    }

    public View3D() {
        this.init();
    }

    @Override
    protected void resetDefaults() {
        // These are the values that write treats as absent for fov and zoom.
        this.preset = -1;
        this.fov = 45.0F;
        this.zoom = 100.0F;
    }

    @Override
    protected void initChildren() {
        this.rotationFactory = new GeoLocation.Factory() {
            @Override
            public GeoLocation create() {
                return View3D.this.createRotation();
            }
        };
        this.rotationSetter = new GeoLocation.Base() {
        };
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // prst is always written, even for the default preset of -1.
        writer.writeAttributeString("prst", PresetCameraTypes.nameOf(this.preset));
        // The float comparison is exact, so fov is omitted only when it is exactly 45.0; for
        // example, 30.0 writes 30.0 * 60000 = 1800000.
        if (this.fov != 45.0F) {
            writer.writeAttributeString("fov", XmlConvert.toStringFromInt(CastHelper.castToInt32(MathHelper.round(this.fov * 60000.0F), 14)));
        }

        if (this.zoom != 100.0F) {
            // Zoom is always written in integer form and never with '%', so a zoom read as "150%"
            // is written back as "150000".
            writer.writeAttributeString("zoom", XmlConvert.toStringFromInt(CastHelper.castToInt32(MathHelper.round(this.zoom * 1000.0F), 14)));
        }

        if (this.rotation != null) {
            // The rot child is written with the a prefix regardless of the prefix passed for this
            // element.
            this.rotation.write("a", writer, "rot");
        }

        writer.writeEndElement();
    }

    public GeoLocation.Factory getRotationFactory() {
        return this.rotationFactory;
    }

    private GeoLocation createRotation() {
        // The factory allows at most one rot, and a second create throws; reading a second rot
        // child just replaces the first.
        if (this.rotation != null) {
            throw new InvalidElementException("Only one <rot> element can be added.");
        } else {
            return this.rotation = new GeoLocation();
        }
    }

    public int getPreset() {
        return this.preset;
    }

    public void setPreset(int value) {
        this.preset = value;
    }

    public float getFov() {
        return this.fov;
    }

    public void setFov(float value) {
        this.fov = value;
    }

    public float getZoom() {
        return this.zoom;
    }

    public void setZoom(float value) {
        this.zoom = value;
    }

    public GeoLocation getRotation() {
        return this.rotation;
    }

}
