/*
 * Holds at most one colour-mapping child, identified by the name masterClrMapping or
 * overrideClrMapping, and moves it between XML and objects. The reading constructor lets
 * parseChildren pass each child to a handler that looks up its local name in CLR_MAPPING_KEYS and
 * wraps a new DataLabelsEmpty or ColorScheme2 in a NamedObject. The mapping field is the state
 * that writeElement and getMapping read. createMapping fills that same field on an instance that
 * has none yet.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.format.shapes.system.array.io.XmlReader;

public class ColorMappingOverride extends OdfElementBase
{
    private NamedObject mapping;
    
    private static final NameIndex CLR_MAPPING_KEYS;
    
    public ColorMappingOverride(final XmlReader reader) {
        // Any other child name returns false and is left to parseChildren. When several matching
        // children appear, the last one read wins, because each case overwrites mapping.
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader current) {
                switch (ColorMappingOverride.CLR_MAPPING_KEYS.indexOf(reader.getLocalName())) {
                    case 0: {
                        ColorMappingOverride.this.mapping = new NamedObject("masterClrMapping", new DataLabelsEmpty(reader));
                        return true;
                    }
                    case 1: {
                        ColorMappingOverride.this.mapping = new NamedObject("overrideClrMapping", new ColorScheme2(reader));
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
    }
    
    public ColorMappingOverride() {
    }
    
    @Override
    public void writeElement(final String name, final XmlWriter writer, final String usePrefix) {
        writer.startElement(name, usePrefix, null);
        if (this.mapping != null) {
            // The NamedObject id picks both the cast and the element name passed on, so an id
            // outside the two keys produces an empty element.
            switch (ColorMappingOverride.CLR_MAPPING_KEYS.indexOf(this.mapping.getId())) {
                case 0: {
                    ((DataLabelsEmpty)this.mapping.getValue()).writeTo("a", writer, this.mapping.getId());
                    break;
                }
                case 1: {
                    ((ColorScheme2)this.mapping.getValue()).writeElement("a", writer, this.mapping.getId());
                    break;
                }
            }
        }
        writer.endElement();
    }
    
    /**
     * Example: on a fresh instance, createMapping("overrideClrMapping") stores and returns a
     * NamedObject around a new ColorScheme2. A second call, or an unknown name, throws
     * DuplicateElementException.
     */
    public final NamedObject createMapping(final String mappingType) {
        if (this.mapping != null) {
            throw new DuplicateElementException("ColorMappingOverride already is initialized.");
        }
        switch (ColorMappingOverride.CLR_MAPPING_KEYS.indexOf(mappingType)) {
            case 0: {
                this.mapping = new NamedObject("masterClrMapping", new DataLabelsEmpty());
                break;
            }
            case 1: {
                this.mapping = new NamedObject("overrideClrMapping", new ColorScheme2());
                break;
            }
            default: {
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", mappingType));
            }
        }
        return this.mapping;
    }
    
    public final NamedObject getMapping() {
        return this.mapping;
    }
    
    static {
        CLR_MAPPING_KEYS = new NameIndex("masterClrMapping", "overrideClrMapping");
    }
}
