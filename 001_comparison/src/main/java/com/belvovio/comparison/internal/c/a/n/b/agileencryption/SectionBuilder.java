/*
 * Builds a PropertySection from a property set source. It walks each property once, routes the
 * four known property ids to typed setters through PropertyValues, and ignores any other id. When
 * an id appears more than once, the last one wins.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.core.drawing.ColorValue2;
import com.belvovio.comparison.internal.c.a.n.b.model.Property;
import com.belvovio.comparison.internal.thirdparty.vendor.ported.engine.document.FileDataSource;

class SectionBuilder {
    private final FileDataSource context;
    private final PropertySetSource source;

    public SectionBuilder(FileDataSource context, PropertySetSource source) {
        this.context = context;
        this.source = source;
    }

    public PropertySection build() {
        PropertySection section = new PropertySection(source.getObjectId());

        // Properties are applied in stored order. Each setter decodes only its own property, so a
        // type mismatch throws only for the recognised ids.
        for (Property property : source.getPropertySet().getProperties()) {
            switch (property.getPropertyId().getValue()) {
                case 7572:
                    setClassId(section, property);
                    break;
                case 7353:
                    setCodePage(section, property);
                    break;
                case 7531:
                    setName(section, property);
                    break;
                case 7358:
                    setFillColor(section, property);
                    break;
            }
        }

        return section;
    }

    private void setFillColor(PropertySection section, Property property) {
        // A color whose fourth byte is nonzero falls back to EMPTY, the same value PropertySection
        // starts with.
        section.setFillColor(PropertyValues.readColor(property, ColorValue2.EMPTY.copy()));
    }

    private void setName(PropertySection section, Property property) {
        section.setName(PropertyValues.readString(property));
    }

    private void setCodePage(PropertySection section, Property property) {
        // readInt accepts 4-byte or 2-byte values; any other length leaves the code page as 0.
        section.setCodePage(PropertyValues.readInt(property));

    }

    private void setClassId(PropertySection section, Property property) {
        section.setClassId(PropertyValues.readClassId(property));

    }
}
