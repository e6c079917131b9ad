/*
 * Models an element that holds at most one effect-properties child, either effectLst or effectDag,
 * plus optional scene3d and sp3d children. The reader constructor fills these fields from child
 * elements. The add methods create empty children when a new element is built. writeElement emits
 * whatever is set, in a fixed order. One NameIndex lists all four child names, and its positions
 * drive every switch in the class.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.engine.formats.ooxml.system.common.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.system.array.StringUtil;

public class EffectContainer3 extends ElementBase
{
    /**
     * Holds either an EffectList or an EffectContainer2, wrapped with its tag name; writeElement
     * looks that stored name up again to choose both the cast and the tag.
     */
    private NamedObject effectProperties;
    private Scene3DElement scene3D;
    private Shape3D shape3D;
    
    public EffectContainer3(final XmlReader reader) {
        super();
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader element) {
                // effectLst and effectDag both write to effectProperties, so when the input holds
                // both, the later one replaces the earlier. Returning false leaves any other name
                // to parseChildren.
                switch (EffectContainer3.CHILD_NAMES.indexOf(reader.getLocalName())) {
                    case 0: {
                        EffectContainer3.this.effectProperties = new NamedObject("effectLst", new EffectList(reader));
                        break;
                    }
                    case 1: {
                        EffectContainer3.this.effectProperties = new NamedObject("effectDag", new EffectContainer2(reader));
                        break;
                    }
                    case 2: {
                        EffectContainer3.this.scene3D = new Scene3DElement(reader);
                        break;
                    }
                    case 3: {
                        EffectContainer3.this.shape3D = new Shape3D(reader);
                        break;
                    }
                    default: {
                        return false;
                    }
                }
                return true;
            }
        });
    }
    
    public EffectContainer3() {
    }
    
    @Override
    public void writeElement(final String ns, final XmlWriter writer, final String tag) {
        // Children are written as effect properties, then scene3d, then sp3d, all with the "a"
        // prefix, whatever their order in the input.
        writer.writeStartElement(ns, tag, null);
        if (this.effectProperties != null) {
            switch (EffectContainer3.CHILD_NAMES.indexOf(this.effectProperties.getId())) {
                case 0: {
                    ((EffectList)this.effectProperties.getValue()).writeElement("a", writer, this.effectProperties.getId());
                    break;
                }
                case 1: {
                    ((EffectContainer2)this.effectProperties.getValue()).writeElement("a", writer, this.effectProperties.getId());
                    break;
                }
            }
        }
        if (this.scene3D != null) {
            this.scene3D.writeElement("a", writer, "scene3d");
        }
        if (this.shape3D != null) {
            this.shape3D.writeElement("a", writer, "sp3d");
        }
        writer.writeEndElement();
    }
    
    public final Scene3DElement addScene3D() {
        if (this.scene3D != null) {
            throw new DuplicateElementException("Only one <scene3d> element can be added.");
        }
        return this.scene3D = new Scene3DElement();
    }
    
    public final Shape3D addShape3D() {
        if (this.shape3D != null) {
            throw new DuplicateElementException("Only one <sp3d> element can be added.");
        }
        return this.shape3D = new Shape3D();
    }
    
    public final NamedObject addEffectProperties(final String elementName) {
        if (this.effectProperties != null) {
            throw new DuplicateElementException("EffectProperties already is initialized.");
        }
        // Only positions 0 and 1 are accepted. For example, "scene3d" has position 2, falls to the
        // default and throws just as an unknown name would.
        switch (EffectContainer3.CHILD_NAMES.indexOf(elementName)) {
            case 0: {
                this.effectProperties = new NamedObject("effectLst", new EffectList());
                break;
            }
            case 1: {
                this.effectProperties = new NamedObject("effectDag", new EffectContainer2());
                break;
            }
            default: {
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", elementName));
            }
        }
        return this.effectProperties;
    }
    
    public final NamedObject getEffectProperties() {
        return this.effectProperties;
    }
    
    public final Scene3DElement getScene3D() {
        return this.scene3D;
    }
    
    public final Shape3D getShape3D() {
        return this.shape3D;
    }
    
    private static final NameIndex CHILD_NAMES;
    
    static {
        CHILD_NAMES = new NameIndex("effectLst", "effectDag", "scene3d", "sp3d");
    }
}
