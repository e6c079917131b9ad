/*
 * Models a list of up to eight visual effects: blur, fill overlay, glow, inner shadow, outer
 * shadow, preset shadow, reflection and soft edge, each held in its own nullable field. The
 * reading constructor fills the fields from child elements by local name, and the add methods
 * create empty ones. writeElement emits whichever effects are present, in an order it fixes itself
 * rather than the input order. Each effect type appears at most once in the output.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.core.api.shared.runtime.system.text.XmlReader;

public class EffectList extends OdfElementBase {

    private BlurEffect blur;
    private ShapeFillElement fillOverlay;
    private RotatedColor glow;
    private OuterShadow innerShadow;
    private OuterShadowEffect outerShadow;
    private ShadowEffectElement presetShadow;
    private GradientFill2 reflection;
    private SoftEdgeEffect softEdge;

    /**
     * A name's position here is its case number in the constructor switch; writeElement uses the
     * same names as literals.
     */
    private static final NameIndex effectKinds = new NameIndex("blur", "fillOverlay", "glow", "innerShdw", "outerShdw", "prstShdw", "reflection", "softEdge");

    public EffectList(XmlReader reader) {
        parseChildren(reader, new ElementHandler() {

            @Override
            public boolean handleElement(XmlReader child) {
                // Each recognised child overwrites its field, so a repeated child keeps only the
                // last one read, whereas the add methods refuse a second instance. Unrecognised
                // local names return false and are left to the base parser.
                switch (effectKinds.indexOf(reader.getLocalName())) {
                    case 0: {
                        EffectList.this.blur = new BlurEffect(reader);
                    }
                    break;
                    case 1: {
                        EffectList.this.fillOverlay = new ShapeFillElement(reader);
                    }
                    break;
                    case 2: {
                        EffectList.this.glow = new RotatedColor(reader);
                    }
                    break;
                    case 3: {
                        EffectList.this.innerShadow = new OuterShadow(reader);
                    }
                    break;
                    case 4: {
                        EffectList.this.outerShadow = new OuterShadowEffect(reader);
                    }
                    break;
                    case 5: {
                        EffectList.this.presetShadow = new ShadowEffectElement(reader);
                    }
                    break;
                    case 6: {
                        EffectList.this.reflection = new GradientFill2(reader);
                    }
                    break;
                    case 7: {
                        EffectList.this.softEdge = new SoftEdgeEffect(reader);
                    }
                    break;
                    default:
                        return false;
                }
                return true;
            }

        });
    }

    /**
     * Starts with no effects; every getter returns null until an add method is called.
     */
    public EffectList() {
    }

    /**
     * Write attributes and elements to xml
     *
     * @param prefix     The namespace prefix of this element.
     * @param writer     The XML writer that is used to write the element, attributes and child elements
     * @param name       The element local name.
     */
    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        // The namespace URI is passed only when the drawingml main namespace is not already bound
        // to prefix a. For example, if the writer maps it to a2 or to nothing, the URI is passed;
        // if it maps it to a, null is passed and the binding already in scope is used.
        String prstPrefix = writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main");

        if (prstPrefix == null || !("a").equals(prstPrefix)) {
            writer.writeStartElement(prefix, name, "http://schemas.openxmlformats.org/drawingml/2006/main");
        } else writer.writeStartElement(prefix, name, null);

        // Every child is written with prefix a in this order: blur, fillOverlay, glow, innerShdw,
        // outerShdw, prstShdw, reflection, softEdge. Absent ones are skipped.
        if (this.blur != null) {
            this.blur.writeElement("a", writer, "blur");
        }
        if (this.fillOverlay != null) {
            this.fillOverlay.writeElement("a", writer, "fillOverlay");
        }
        if (this.glow != null) {
            this.glow.writeElement("a", writer, "glow");
        }
        if (this.innerShadow != null) {
            this.innerShadow.writeElement("a", writer, "innerShdw");
        }
        if (this.outerShadow != null) {
            this.outerShadow.writeElement("a", writer, "outerShdw");
        }
        if (this.presetShadow != null) {
            this.presetShadow.writeElement("a", writer, "prstShdw");
        }
        if (this.reflection != null) {
            this.reflection.writeElement("a", writer, "reflection");
        }
        if (this.softEdge != null) {
            this.softEdge.writeElement("a", writer, "softEdge");
        }

        writer.writeEndElement();
    }

    /**
     * Each add method creates a fresh empty effect, stores it and returns it for the caller to
     * fill in. If that effect already exists, whether it was read or added, the method throws
     * DuplicateElementException and leaves the existing one in place.
     */
    public final BlurEffect addBlur() {
        if (this.blur != null) {
            throw new DuplicateElementException("Only one <blur> element can be added.");
        }

        this.blur = new BlurEffect();
        return (blur);
    }

    public final ShapeFillElement addFillOverlay() {
        if (this.fillOverlay != null) {
            throw new DuplicateElementException("Only one <fillOverlay> element can be added.");
        }
        this.fillOverlay = new ShapeFillElement();
        return (fillOverlay);
    }

    public final RotatedColor addGlow() {
        if (this.glow != null) {
            throw new DuplicateElementException("Only one <glow> element can be added.");
        }

        this.glow = new RotatedColor();
        return (glow);
    }

    /**
     * The inner shadow is held as an OuterShadow object but is written under the name innerShdw.
     */
    public final OuterShadow addInnerShadow() {
        if (this.innerShadow != null) {
            throw new DuplicateElementException("Only one <innerShdw> element can be added.");
        }
        this.innerShadow = new OuterShadow();
        return (innerShadow);
    }

    public final OuterShadowEffect addOuterShadow() {
        if (this.outerShadow != null) {
            throw new DuplicateElementException("Only one <outerShdw> element can be added.");
        }
        this.outerShadow = new OuterShadowEffect();
        return (outerShadow);
    }

    public final ShadowEffectElement addPresetShadow() {
        if (this.presetShadow != null) {
            throw new DuplicateElementException("Only one <prstShdw> element can be added.");
        }
        this.presetShadow = new ShadowEffectElement();
        return (presetShadow);
    }

    public final GradientFill2 addReflection() {
        if (this.reflection != null) {
            throw new DuplicateElementException("Only one <reflection> element can be added.");
        }
        this.reflection = new GradientFill2();
        return (reflection);
    }

    public final SoftEdgeEffect addSoftEdge() {
        if (this.softEdge != null) {
            throw new DuplicateElementException("Only one <softEdge> element can be added.");
        }
        this.softEdge = new SoftEdgeEffect();
        return (softEdge);
    }


    /**
     * Getters return the stored object, or null when that effect is absent, so changes made
     * through a returned object appear in the output.
     */
    public final BlurEffect getBlur() {
        return blur;
    }

    public final ShapeFillElement getFillOverlay() {
        return fillOverlay;
    }

    public final RotatedColor getGlow() {
        return glow;
    }

    public final OuterShadow getInnerShadow() {
        return innerShadow;
    }

    public final OuterShadowEffect getOuterShadow() {
        return outerShadow;
    }

    public final ShadowEffectElement getPresetShadow() {
        return presetShadow;
    }

    public final GradientFill2 getReflection() {
        return reflection;
    }

    public final SoftEdgeEffect getSoftEdge() {
        return softEdge;
    }
}
