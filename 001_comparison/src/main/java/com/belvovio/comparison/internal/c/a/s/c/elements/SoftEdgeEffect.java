/*
 * Stores a soft-edge radius read from the "rad" attribute in units scaled down by 12700, and
 * writes it back scaled up again; the element's children are read past and not kept.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.ValueConverter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class SoftEdgeEffect extends OdfElementBase {
    private double radius;
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("rad");

    public SoftEdgeEffect() {
        this.resetDefaults();
    }

    public SoftEdgeEffect(final XmlReader reader) {
        this.resetDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String name, final String value) {
                switch (SoftEdgeEffect.ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0: {
                        // The stored radius is the attribute divided by 12700, so rad="63500"
                        // gives 5.0; getRadius and setRadius work in these scaled units.
                        SoftEdgeEffect.this.radius = ValueConverter.parseDouble(value) / 12700.0;
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        skipChildren(reader);
    }

    private void resetDefaults() {
        // radius stays NaN until a rad attribute or setRadius supplies a value.
        this.radius = Double.NaN;
    }

    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String localName) {
        writer.writeStartElement(prefix, localName, null);
        // This reverses the parsing: 5.0 becomes 63500.0, is passed through MathUtil.round and
        // TypeChecks.castTo, and is then formatted; rad is written every time.
        writer.writeAttribute("rad", ValueConverter.formatDouble(TypeChecks.castTo((Object) MathUtil.round(this.radius * 12700.0), 14)));
        writer.writeEndElement();
    }

    public final double getRadius() {
        return this.radius;
    }

    public final void setRadius(final double value) {
        this.radius = value;
    }
}
