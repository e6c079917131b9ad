/*
 * Models a light rig element: the rig and dir attributes become preset and direction indexes, and
 * an optional rot child becomes a GeoLocation. Parsing ignores unknown attributes and skips
 * unknown children rather than failing. Write emits both attributes by mapping the indexes back to
 * names, followed by rot when it is present. In code, a rotation can be added once through the
 * factory returned by getRotationFactory.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.spreadsheet.system.util.NameIndex;
import com.belvovio.comparison.internal.spreadsheet.system.lang.InvalidElementException;
import com.belvovio.comparison.internal.spreadsheet.system.lang.StringUtil;
import com.belvovio.comparison.internal.spreadsheet.system.lang.xml.XmlReader;
import com.belvovio.comparison.internal.spreadsheet.system.lang.xml.XmlWriter;

public class LightRigEffect extends FormElementBase {

    /**
     * Index from LightRigPresets; resetDefaults sets it to -1 until a rig attribute is read.
     */
    private int lightRig;
    /**
     * Index from EightDirections, with the same -1 default.
     */
    private int lightDirection;
    private GeoLocation rotation;
    private GeoLocation.Factory rotationFactory;
    private GeoLocation.Base rotationHolder;

    /**
     * Shared by the child and attribute lookups: rot at 0 is the only child, while rig at 1 and
     * dir at 2 are attributes. So an attribute named rot, or a child named rig, matches an index
     * its switch does not handle and is ignored or skipped.
     */
    private static final NameIndex attributeNames = new NameIndex(
            "rot",
            "rig",
            "dir");

    @Override
    protected void deserialize(XmlReader reader) {
        String elementName = reader.getLocalName();

        parseAttributes(reader);

        if (reader.isEmptyElement()) {
            return;
        }

        // after a skipped child the reader already stands on the next node
        boolean __toSkipChild = false;
        while (((__toSkipChild) && (!reader.isEof())) || reader.read()) {
            if ((reader.getNodeType() == 15) && StringUtil.areEqual(reader.getLocalName(),elementName)) {
                break;
            }
            if (__toSkipChild) {
                __toSkipChild = false;
            }

            if (reader.getNodeType() == 1) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0:
                        // A second rot child replaces the first; unlike createRotation, parsing
                        // does not reject duplicates.
                        rotation = new GeoLocation(reader);
                        break;
                    default:
                        reader.skip();
                        __toSkipChild = true;
                        break;
                }
            }


        }
    }

    private void parseAttributes(XmlReader reader){
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            switch (attributeNames.indexOf(this.getAttributeName(reader))) {
                case 1:
                    lightRig = LightRigPresets.getPresetIndex(reader.getValue());
                    break;
                case 2:
                    lightDirection = EightDirections.toIndex(reader.getValue());
                    break;
                // Unrecognized attributes are dropped, so they are not written back.
                default:
                    break;
            }
        }
        // Moves back to the element, so isEmptyElement in deserialize tests the element and not
        // its last attribute.
        reader.moveToElement();
    }
    public LightRigEffect(XmlReader reader) {
        readElement(reader);
    }
    public LightRigEffect() {
        init();
    }
    @Override
    protected void resetDefaults() {
        lightRig = -1;
        lightDirection = -1;
    }

    @Override
    protected void initChildren() {
        // Forwards to createRotation so code outside the class can add the rot child once.
        rotationFactory = new GeoLocation.Factory() {
            @Override
            public GeoLocation create() {
                return LightRigEffect.this.createRotation();
            }
        };

        rotationHolder = new GeoLocation.Base() {};
    }

    @Override
    protected void initLinks() {

    }

    @Override
    public void write(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);

        writer.writeAttributeString("rig",LightRigPresets.getPresetName(lightRig));
        writer.writeAttributeString("dir",EightDirections.toName(lightDirection));


        // The rot child is written with the a prefix, after the attributes.
        if (rotation != null) {
            rotation.write("a", writer, "rot");
        }

        writer.writeEndElement();

    }

    public GeoLocation.Factory getRotationFactory() {
        return rotationFactory;
    }

    /**
     * Throws if a rotation already exists, whether it came from parsing or an earlier call, so the
     * object holds at most one rot.
     */
    private GeoLocation createRotation(){
        if (rotation != null) {
            throw new InvalidElementException("Only one <rot> element can be added.");
        }
        rotation = new GeoLocation();
        return rotation;
    }

    public int getRig() {
        return this.lightRig;
    }
    /**
     * Stores the index as given; nothing here checks it against the preset list.
     */
    public void setRig(int lightRig) {
        this.lightRig = lightRig;
    }
    public int getDirection() {
        return this.lightDirection;
    }
    public void setDirection(int lightDirection) {
        this.lightDirection = lightDirection;
    }
    public GeoLocation getRotation() {
        return this.rotation;
    }

}
