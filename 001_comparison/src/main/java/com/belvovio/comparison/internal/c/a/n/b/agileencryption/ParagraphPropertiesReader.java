/*
 * Builds a ParagraphProperties for the current object by walking its property set once and routing
 * each property code to a typed setter through PropertyValues. Codes it does not recognise go to
 * the inherited handleOperation together with the partly filled object. Fields whose code never
 * appears keep their defaults: null strings and tabs, zeros, false, and fresh transform and colour
 * objects. When a code repeats, the later property overwrites the earlier one. readObject returns
 * the same result through the generic reader entry point.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.b.colors.ColorPresets;
import com.belvovio.comparison.internal.c.a.n.b.model.Property;

class ParagraphPropertiesReader extends ObjectReferenceTracker<ParagraphProperties> {
    public ParagraphPropertiesReader(PropertySetSource documentContext, ReaderContext readerContext)
    {
        super(documentContext, readerContext);
    }

    public ParagraphProperties readParagraphProperties()
    {
        // The node id comes from the document context, so the object is tied to the property set
        // being read.
        ParagraphProperties properties = new ParagraphProperties(getDocumentContext().getObjectId());

        for (Property property : getDocumentContext().getPropertySet().getProperties())
        {
            switch (property.getPropertyId().getCode())
            {
                case 7250:
                    properties.setStyleName(PropertyValues.getString(property));
                    break;

                case 7351:
                    properties.setLeftIndent(PropertyValues.getInt32(property));
                    break;

                case 7438:
                    properties.setRightIndent(PropertyValues.getInt32(property));
                    break;

                case 7194:
                    properties.setTabs(PropertyValues.getChars(property));
                    break;

                case 7574:
                    properties.setKeepLines(PropertyValues.getBool(property));
                    break;

                case 7643:
                    properties.setKeepNext(PropertyValues.getBool(property));
                    break;

                case 7172:
                    properties.setWidowControl(PropertyValues.getBool(property));
                    break;

                case 7173:
                    properties.setPageBreakBefore(PropertyValues.getBool(property));
                    break;

                case 7227:
                    properties.setSpacing(PropertyValues.getInt32(property));
                    break;

                case 7178:
                    properties.setStyleId(PropertyValues.getString(property));
                    break;

                case 7179:
                    properties.setOutlineLevel(PropertyValues.getInt32(property));
                    break;

                case 7180:
                    // The colour is decoded against a fresh copy of the default preset, the same
                    // preset ParagraphPropertiesWriter passes for code 7180.
                    properties.setBorders(PropertyValues.getColorValue(property, ColorPresets.getDefault().copy()));
                    break;

                case 7546:
                    properties.setExtraData(PropertyValues.getTransform(property).copy());
                    break;

                default:
                    // The object being built is passed along, so handleOperation can act on it
                    // directly.
                    handleOperation(properties, property);
                    break;
            }
        }

        return properties;
    }

    @Override
    public DocumentObject readObject()
    {
        // Each call builds a new object from the whole property set.
        return readParagraphProperties();
    }
}
