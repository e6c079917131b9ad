/*
 * Models a string reference made of a c:f formula text child, an optional c:strCache and an
 * optional c:extLst. readContent fills these from XML, and the factories and setter made in
 * initChildren let code add a cache or extension list once each. write emits f, then strCache and
 * extLst when present; no attributes are read.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.formats.ooxml.shapes.common.util.NameIndex;
import com.belvovio.comparison.internal.formats.ooxml.shapes.common.system.InvalidElementException;
import com.belvovio.comparison.internal.formats.ooxml.shapes.common.system.StringUtil;
import com.belvovio.comparison.internal.formats.ooxml.shapes.common.system.xml.XmlReader;
import com.belvovio.comparison.internal.formats.ooxml.shapes.common.system.xml.XmlWriter;

public class StringReference extends FormElementBase {
    
    private String formula;
    
    private StringCache strCache;
    
    private ExtensionList4 extLst;
    
    @Override
    protected void readContent(XmlReader reader) {
        String startName = reader.getName();
        readAttributes(reader);
        
        if (reader.isEmptyElement()) {
            return;
        }

        // event type 15 closes an element, 1 opens a child element
        boolean skipped = false;
        // A node left by skip() is examined again unless it is an end-of-element; otherwise the
        // reader advances.
        while (skipped && !reader.isEndOfElement() || reader.next()) {
            if (reader.getEventType() == 15 && StringUtil.sameName(reader.getName(), startName)) {
                break;
            }
            
            skipped = false;
            if (reader.getEventType() == 1) {
                // Case numbers are elementOrder positions: f is 0, strCache 1 and extLst 2.
                switch (elementOrder.indexOf(reader.getName())) {
                case 0:
                    // The formula is the start node's getText() plus the text of each node up to
                    // the next end event, so a formula delivered in pieces is reassembled in
                    // order.
                    this.formula = reader.getText();
                    // For an empty <c:f/>, only the start node's text is kept.
                    if (reader.isEmptyElement()) {
                        continue;
                    }

                    while (reader.getEventType() != 15) {
                        reader.next();
                        
                        this.formula = StringUtil.concat(this.formula, reader.getText());
                    }
                    continue;
                case 1:
                    // A repeated strCache or extLst replaces the one read earlier.
                    strCache = new StringCache(reader);
                    continue;
                case 2:
                    extLst = new ExtensionList4(reader);
                    continue;
                default:
                    // Unknown children are dropped and do not come back in write output.
                    reader.skip();
                    skipped = true;
                    continue;
                }
            }
        }
    }
    
    private void readAttributes(XmlReader reader) {
    }
    
    public StringReference(XmlReader reader) {
        readElement(reader);
    }
    
    /**
     * Builds an empty reference in code. The formula stays null until setFormula, and strCache and
     * extLst stay null until they are created through the factories or set through the setter.
     */
    public StringReference() {
        init();
    }
    
    @Override
    protected void resetDefaults() {
    }
    
    /**
     * These are assigned only in initChildren, and each forwards to a private method of this
     * reference through StringReference.this.
     */
    private StringCache.StringCacheFactory strCacheFactory;
    
    private StringCache.StringCacheSetter strCacheSetter;
    
    private EffectContainer.EffectContainerFactory extLstFactory;
    
    private EffectContainer.EffectContainerBase extLstSetter;
    
    /**
     * The anonymous classes capture StringReference.this, so handing out a factory or setter lets
     * other code fill this instance's private fields.
     */
    @Override
    protected void initChildren() {
        this.strCacheFactory = new StringCache.StringCacheFactory() {
            @Override
            public StringCache createElement() {
                return StringReference.this.createStrCache();
            }
        };
        this.strCacheSetter = new StringCache.StringCacheSetter() {
        };
        this.extLstFactory = new EffectContainer.EffectContainerFactory() {
            @Override
            public EffectContainer create() {
                return StringReference.this.createExtLst();
            }
        };
        this.extLstSetter = new EffectContainer.EffectContainerBase() {
            @Override
            public void copyFrom(EffectContainer effectContainer) {
                StringReference.this.setExtLst(effectContainer);
            }
        };
    }
    
    @Override
    protected void initLinks() {
    }
    
    @Override
    public void write(String prefix, XmlWriter writer, String name) {
        writer.startElement(prefix, name, null);
        // f is written unconditionally and first, before the optional strCache and extLst,
        // matching their elementOrder positions.
        writeTextNode("c", writer, "f", this.formula, false);
        if (this.strCache != null) {
            this.strCache.write("c", writer, "strCache");
        }
        if (this.extLst != null) {
            this.extLst.write("c", writer, "extLst");
        }
        writer.endElement();
    }
    
    public StringCache.StringCacheFactory getStrCacheFactory() {
        return strCacheFactory;
    }
    
    /**
     * Once only: while strCache is set, a second call throws InvalidElementException.
     */
    private StringCache createStrCache() {
        if (strCache != null) {
            throw new InvalidElementException("Only one <strCache> element can be added.");
        }
        this.strCache = new StringCache();
        return this.strCache;
    }
    
    /**
     * Other code replaces extLst through this setter, which routes to setExtLst and its cast.
     */
    public EffectContainer.EffectContainerBase getExtLstSetter() {
        return extLstSetter;
    }
    
    /**
     * Stores the new ExtensionList4 before returning it as an EffectContainer, so edits made by
     * the caller reach write.
     */
    private EffectContainer createExtLst() {
        if (extLst != null) {
            throw new InvalidElementException("Only one <extLst> element can be added.");
        }
        this.extLst = new ExtensionList4();
        return this.extLst;
    }
    
    /**
     * Only an ExtensionList4 or null is accepted; any other EffectContainer makes the cast throw
     * ClassCastException.
     */
    private void setExtLst(EffectContainer effectContainer) {
        this.extLst = (ExtensionList4)effectContainer;
    }
    
    private static final NameIndex elementOrder = new NameIndex("f", "strCache", "extLst");
    
    public String getFormula() {
        return formula;
    }
    
    /**
     * The formula is stored as given, and write emits it as the f text node.
     */
    public void setFormula(String formula) {
        this.formula = formula;
    }
    
    /**
     * Null until it is read from XML or created through the factory.
     */
    public StringCache getStrCache() {
        return strCache;
    }
    
    public EffectContainer getExtLst() {
        return extLst;
    }
}
