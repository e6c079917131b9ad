/*
 * Reads a "Properties" XML element into the document's data items. Each child "property" element
 * is taken by its name attribute: names with a registered handler (alternate names, build numbers
 * created and edited, time edited, the metric flag) are routed by their index in propertyIndex to
 * a setter. Any other non-empty name becomes a custom property whose type comes from its child
 * element name and whose text is parsed to match. The handlers are registered in the constructor,
 * so the lookup in readProperty works from the first load call. load closes the reader in its
 * finally block.
 */
package com.belvovio.comparison.internal.binary.records;

import com.belvovio.comparison.internal.binary.records.system.core.Point2D2;
import com.belvovio.comparison.internal.binary.records.system.core.globalization.CultureProvider;
import com.belvovio.comparison.internal.binary.records.system.extensions.lookup.NameIndexMap;

class DocumentPropertiesReader extends ElementParser {
    private VisioDocument document;
    /**
     * The positions in this list drive the switches below: 0 is the element read by load, 1 to 5
     * are the known property names and 6 to 9 the value type elements. Inserting an entry shifts
     * every case after it.
     */
    private static final NameIndexMap propertyIndex = new NameIndexMap("property",
            "_VPID_ALTERNATENAMES",
            "BuildNumberCreated",
            "BuildNumberEdited",
            "TimeEdited",
            "IsMetric",
            "lpwstr",
            "bool",
            "i4",
            "filetime");

    public DocumentPropertiesReader(VisioDocument drawing, PropertyContext parent) throws Exception {
        super(drawing.getDataItems().getDocument(), parent);
        this.document = drawing;
        registerHandlers();
    }

    @Override
    protected void registerHandlers() throws Exception {
        // Because "property" is registered too, a property whose name attribute is "property"
        // passes the lookup in readProperty, matches no case there, and is neither read nor added
        // as custom.
        getHandlers().register("property", new AttributeLoader[]{new AttributeLoader(this, "LoadCustomProperty")});
        getHandlers().register("_VPID_ALTERNATENAMES", new AttributeLoader[]{new AttributeLoader(this, "LoadAlternateNames")});
        getHandlers().register("BuildNumberCreated", new AttributeLoader[]{new AttributeLoader(this, "LoadBuildNumberCreated")});
        getHandlers().register("BuildNumberEdited", new AttributeLoader[]{new AttributeLoader(this, "LoadBuildNumberEdited")});
        getHandlers().register("TimeEdited", new AttributeLoader[]{new AttributeLoader(this, "LoadTimeEdited")});
        getHandlers().register("IsMetric", new AttributeLoader[]{new AttributeLoader(this, "LoadIsMetric")});
    }

    @Override
    public void load() throws Exception {
        // With no reader there is nothing to read, and returning before the try keeps the finally
        // from closing a null reader.
        if (getReader() == null)
            return;

        try {
            AttributeReader name = new AttributeReader();
            name.setValue("");
            // The first element must be "Properties"; otherwise an error is raised, and the
            // finally still closes the reader.
            if (!getReader().readStartElement(name) || !"Properties".equals(name.getValue())) {
                ErrorThrower.raise(ResourceStrings.format("noexpelem", "Properties"));
            }
            // Elements below the context depth are visited in turn; only those named "property"
            // (index 0) are read, and all others are passed over.
            while (XmlNavigator.readNextElement(name, getContext().getDepth())) {
                switch (propertyIndex.indexOf(name.getValue())) {
                    case 0:
                        readProperty();
                        break;
                }
            }
        } finally {
            getReader().close();
        }
    }

    public void readProperty() throws Exception {
        // A missing name attribute reads as "", which the length check below keeps out of the
        // custom list.
        String name = getReader().readString("name", "");
        if (getHandlers().find(name) != null) {
            try {
                switch (propertyIndex.indexOf(name)) {
                    case 1:
                        readStringValue();
                        break;
                    case 2:
                        readFirstIntValue();
                        break;
                    case 3:
                        readSecondIntValue();
                        break;
                    case 4:
                        // A failed time read is swallowed, so a bad filetime leaves TimeEdited as
                        // it was and the remaining properties still load.
                        try {
                            readTimeValue();
                        } catch (Exception e) {
                        }
                        break;
                    case 5:
                        readBoolValue();
                        break;
                }
            } catch (Exception e) {
                throw e;
            }
        } else if (name != null && name.length() > 0) {
            // It is custom property
            addCustomProperty(name);
        }
    }

    public void readStringValue() throws Exception {
        // If no "lpwstr" child is found, the alternate names keep their current value; the other
        // readers below follow the same rule for their own type element.
        if (getReader().readToElement("lpwstr")) {
            document.getDataItems().setAlternateNames(getReader().readElementText());
        }
    }

    public void readFirstIntValue() throws Exception {
        if (getReader().readToElement("i4"))
            document.getDataItems().setBuildNumberCreated(Units.toInt(getReader().readElementValue()));
    }

    public void readSecondIntValue() throws Exception {
        if (getReader().readToElement("i4"))
            document.getDataItems().setBuildNumberEdited(Units.toInt(getReader().readElementValue()));
    }

    public void readTimeValue() throws Exception {
        if (getReader().readToElement("filetime"))
            document.getDataItems().setTimeEdited(getReader().readElementDate(document.getDataItems().getTimeEdited()));
    }

    public void readBoolValue() throws Exception {
        if (getReader().readToElement("bool"))
            document.setMetric(getReader().readElementBoolean());
    }

    // Name should be not_null and length > 0
    public void addCustomProperty(String name) throws Exception {
        // The next start element's name gives the value type and its text gives the value; if no
        // start element can be read, the property is dropped.
        CustomProp prop = new CustomProp();
        prop.setName(name);
        AttributeReader att = new AttributeReader();
        att.setValue("");
        if (getReader().readStartElement(att)) {
            prop.setPropType(typeCodeOf(att.getValue()));
            setPropertyValue(prop, getReader().readElementText());
            document.getDataItems().getCustomProps().add(prop);
        }
    }

    /**
     * Maps the type element name to a code: lpwstr gives 0, bool 1, filetime 2, i4 3. Any other
     * name falls through with 0, so for example an "r8" value is kept as a string.
     */
    public int typeCodeOf(String typeName) {
        int typeCode = 0;
        switch (propertyIndex.indexOf(typeName)) {
            case 6:
                typeCode = 0;
                break;
            case 7:
                typeCode = 1;
                break;
            case 8:
                typeCode = 3;
                break;
            case 9:
                typeCode = 2;
                break;
        }
        return typeCode;
    }

    /**
     * The cases mirror the codes from typeCodeOf. Numbers are parsed with the invariant culture,
     * so "1.5" reads as one and a half under any locale. A type code outside 0 to 3 leaves the
     * value unset.
     */
    public void setPropertyValue(CustomProp prop, String val) throws Exception {
        switch (prop.getPropType()) {
            case 0:
                prop.getCustomValue().setValueString(val);
                break;
            case 1:
                prop.getCustomValue().setValueBool(BooleanUtil.parse(val));
                break;
            case 2:
                prop.getCustomValue().setValueDate(StreamSource2.parseDate(val));
                break;
            case 3:
                prop.getCustomValue().setValueNumber(Point2D2.parseDouble(val, CultureProvider.invariant()));
                break;
        }
    }

}
