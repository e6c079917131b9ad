/*
 * Holds at most one artistic image effect plus a visible flag. The reader constructor reads
 * visible, then walks the children. Each recognised effect name builds its own element object from
 * the reader and stores it in a NamedObject under that name, so a later effect child replaces an
 * earlier one. writeElement reverses this: it looks the stored name up in the same table to pick
 * the cast, then writes the effect under the "a14" prefix. The attribute parser, the child parser
 * and the writer all share the one name table, so its positions must stay aligned in all three.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.shapes.system.array.xml.ValueConverter;
import com.belvovio.comparison.internal.core.office.shapes.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class ArtisticEffects extends ElementBase {
    /**
     * Both constructors set this to true through resetVisible. Only a false value is ever written,
     * so a document that states visible as true loses the attribute on output.
     */
    private boolean visible;
    /**
     * Null until an effect child is read. The id is one of the names at positions 1 to 27 of the
     * table, and the value is the element object built for that name.
     */
    private NamedObject artisticEffect;
    /**
     * Position 0 is the only attribute name; positions 1 to 27 are child element names whose order
     * matches the case numbers in both switches below. Inserting or reordering a name shifts every
     * later case, so the constructor and writeElement must change together.
     */
    private static final NameIndex attributeNames = new NameIndex("visible", "artisticBlur", "artisticCement", "artisticChalkSketch", "artisticCrisscrossEtching", "artisticCutout", "artisticFilmGrain", "artisticGlass", "artisticGlowDiffused", "artisticGlowEdges", "artisticLightScreen", "artisticLineDrawing", "artisticMarker", "artisticMosiaicBubbles", "artisticPaintStrokes", "artisticPaintBrush", "artisticPastelsSmooth", "artisticPencilGrayscale", "artisticPencilSketch", "artisticPhotocopy", "artisticPlasticWrap", "artisticTexturizer", "artisticWatercolorSponge", "backgroundRemoval", "brightnessContrast", "colorTemperature", "saturation", "sharpenSoften");

    public ArtisticEffects(final XmlReader reader) {
        // Set before parsing so that an element without a visible attribute ends up visible.
        this.resetVisible();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String localName, final String value) {
                switch (ArtisticEffects.attributeNames.indexOf(localName)) {
                    case 0:
                        ArtisticEffects.this.visible = ValueConverter.parseBoolean(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Attributes are handled before children, so visible is settled before any effect object
        // is built. Each effect constructor receives the same reader that the outer handler uses.
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader element) {
                // The child name is read through the outer reader rather than element. For
                // example, a child named artisticBlur gives position 1, so a ShapeRadius is built
                // from the reader and stored under the id artisticBlur. A name not in the table,
                // or visible, returns false.
                switch (ArtisticEffects.attributeNames.indexOf(reader.getLocalName())) {
                    case 1:
                        ArtisticEffects.this.artisticEffect = new NamedObject("artisticBlur", new ShapeRadius(reader));
                        break;
                    case 2:
                        ArtisticEffects.this.artisticEffect = new NamedObject("artisticCement", new ShapeTransition(reader));
                        break;
                    case 3:
                        ArtisticEffects.this.artisticEffect = new NamedObject("artisticChalkSketch", new ImageEffects(reader));
                        break;
                    case 4:
                        ArtisticEffects.this.artisticEffect = new NamedObject("artisticCrisscrossEtching", new Transition(reader));
                        break;
                    case 5:
                        ArtisticEffects.this.artisticEffect = new NamedObject("artisticCutout", new Transition3(reader));
                        break;
                    case 6:
                        ArtisticEffects.this.artisticEffect = new NamedObject("artisticFilmGrain", new ImageEffect(reader));
                        break;
                    case 7:
                        ArtisticEffects.this.artisticEffect = new NamedObject("artisticGlass", new TransformElement2(reader));
                        break;
                    case 8:
                        ArtisticEffects.this.artisticEffect = new NamedObject("artisticGlowDiffused", new TransparencyEffect2(reader));
                        break;
                    case 9:
                        ArtisticEffects.this.artisticEffect = new NamedObject("artisticGlowEdges", new SlideTransition3(reader));
                        break;
                    case 10:
                        ArtisticEffects.this.artisticEffect = new NamedObject("artisticLightScreen", new GridSettings(reader));
                        break;
                    case 11:
                        ArtisticEffects.this.artisticEffect = new NamedObject("artisticLineDrawing", new PencilStyle(reader));
                        break;
                    case 12:
                        ArtisticEffects.this.artisticEffect = new NamedObject("artisticMarker", new TransitionElement(reader));
                        break;
                    case 13:
                        ArtisticEffects.this.artisticEffect = new NamedObject("artisticMosiaicBubbles", new ShapeTransparency(reader));
                        break;
                    case 14:
                        ArtisticEffects.this.artisticEffect = new NamedObject("artisticPaintStrokes", new TransparencyEffect(reader));
                        break;
                    case 15:
                        ArtisticEffects.this.artisticEffect = new NamedObject("artisticPaintBrush", new ArtisticPaintBrush(reader));
                        break;
                    case 16:
                        ArtisticEffects.this.artisticEffect = new NamedObject("artisticPastelsSmooth", new TransparencyScaling(reader));
                        break;
                    case 17:
                        ArtisticEffects.this.artisticEffect = new NamedObject("artisticPencilGrayscale", new PencilEffect(reader));
                        break;
                    case 18:
                        ArtisticEffects.this.artisticEffect = new NamedObject("artisticPencilSketch", new ColorTransparency(reader));
                        break;
                    case 19:
                        ArtisticEffects.this.artisticEffect = new NamedObject("artisticPhotocopy", new TransitionControl(reader));
                        break;
                    case 20:
                        ArtisticEffects.this.artisticEffect = new NamedObject("artisticPlasticWrap", new Transition4(reader));
                        break;
                    case 21:
                        ArtisticEffects.this.artisticEffect = new NamedObject("artisticTexturizer", new TransformElement(reader));
                        break;
                    case 22:
                        ArtisticEffects.this.artisticEffect = new NamedObject("artisticWatercolorSponge", new BrushTransform(reader));
                        break;
                    case 23:
                        // backgroundRemoval and the names after it lack the artistic prefix but
                        // are handled the same way, as one more alternative for the single stored
                        // effect.
                        ArtisticEffects.this.artisticEffect = new NamedObject("backgroundRemoval", new Insets(reader));
                        break;
                    case 24:
                        ArtisticEffects.this.artisticEffect = new NamedObject("brightnessContrast", new BrightnessContrastEffect(reader));
                        break;
                    case 25:
                        ArtisticEffects.this.artisticEffect = new NamedObject("colorTemperature", new ColorTempEffect(reader));
                        break;
                    case 26:
                        ArtisticEffects.this.artisticEffect = new NamedObject("saturation", new Saturation(reader));
                        break;
                    case 27:
                        // sharpenSoften is the last name, at position 27. A new effect must be
                        // appended to the table after it and given a matching case here and in
                        // writeElement.
                        ArtisticEffects.this.artisticEffect = new NamedObject("sharpenSoften", new Percentage(reader));
                        break;
                    default:
                        // Unmatched children return false and leave artisticEffect as it was.
                        return false;
                }
                // Every matched case ends here, reporting the child as handled.
                return true;
            }
        });
    }

    /**
     * Creates an empty container: visible is true and no effect is held, so writeElement produces
     * just the wrapper element.
     */
    public ArtisticEffects() {
        this.resetVisible();
    }

    private void resetVisible() {
        this.visible = true;
    }

    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String localName) {
        writer.writeStartElement(prefix, localName, null);
        // Inside this branch visible is always false, so the attribute is always written as "0".
        if (!this.visible) {
            writer.writeAttributeString("visible", this.visible ? "1" : "0");
        }
        // With no effect read, only the wrapper element and possibly visible are written.
        if (this.artisticEffect != null) {
            // The id stored at read time is looked up again, so each case casts to the class the
            // constructor created for that name. For an artisticBlur effect the lookup gives 1, so
            // the value is cast to ShapeRadius and written as an artisticBlur element with the a14
            // prefix, whatever prefix the input used.
            switch (ArtisticEffects.attributeNames.indexOf(this.artisticEffect.getId())) {
                case 1:
                    ((ShapeRadius) this.artisticEffect.getValue()).writeElement("a14", writer, this.artisticEffect.getId());
                    break;
                case 2:
                    ((ShapeTransition) this.artisticEffect.getValue()).writeElement("a14", writer, this.artisticEffect.getId());
                    break;
                case 3:
                    ((ImageEffects) this.artisticEffect.getValue()).writeElement("a14", writer, this.artisticEffect.getId());
                    break;
                case 4:
                    ((Transition) this.artisticEffect.getValue()).writeElement("a14", writer, this.artisticEffect.getId());
                    break;
                case 5:
                    ((Transition3) this.artisticEffect.getValue()).writeElement("a14", writer, this.artisticEffect.getId());
                    break;
                case 6:
                    ((ImageEffect) this.artisticEffect.getValue()).writeElement("a14", writer, this.artisticEffect.getId());
                    break;
                case 7:
                    ((TransformElement2) this.artisticEffect.getValue()).writeElement("a14", writer, this.artisticEffect.getId());
                    break;
                case 8:
                    ((TransparencyEffect2) this.artisticEffect.getValue()).writeElement("a14", writer, this.artisticEffect.getId());
                    break;
                case 9:
                    ((SlideTransition3) this.artisticEffect.getValue()).writeElement("a14", writer, this.artisticEffect.getId());
                    break;
                case 10:
                    ((GridSettings) this.artisticEffect.getValue()).writeElement("a14", writer, this.artisticEffect.getId());
                    break;
                case 11:
                    ((PencilStyle) this.artisticEffect.getValue()).writeElement("a14", writer, this.artisticEffect.getId());
                    break;
                case 12:
                    ((TransitionElement) this.artisticEffect.getValue()).writeElement("a14", writer, this.artisticEffect.getId());
                    break;
                case 13:
                    ((ShapeTransparency) this.artisticEffect.getValue()).writeElement("a14", writer, this.artisticEffect.getId());
                    break;
                case 14:
                    ((TransparencyEffect) this.artisticEffect.getValue()).writeElement("a14", writer, this.artisticEffect.getId());
                    break;
                case 15:
                    ((ArtisticPaintBrush) this.artisticEffect.getValue()).writeElement("a14", writer, this.artisticEffect.getId());
                    break;
                case 16:
                    ((TransparencyScaling) this.artisticEffect.getValue()).writeElement("a14", writer, this.artisticEffect.getId());
                    break;
                case 17:
                    ((PencilEffect) this.artisticEffect.getValue()).writeElement("a14", writer, this.artisticEffect.getId());
                    break;
                case 18:
                    ((ColorTransparency) this.artisticEffect.getValue()).writeElement("a14", writer, this.artisticEffect.getId());
                    break;
                case 19:
                    ((TransitionControl) this.artisticEffect.getValue()).writeElement("a14", writer, this.artisticEffect.getId());
                    break;
                case 20:
                    ((Transition4) this.artisticEffect.getValue()).writeElement("a14", writer, this.artisticEffect.getId());
                    break;
                case 21:
                    ((TransformElement) this.artisticEffect.getValue()).writeElement("a14", writer, this.artisticEffect.getId());
                    break;
                case 22:
                    ((BrushTransform) this.artisticEffect.getValue()).writeElement("a14", writer, this.artisticEffect.getId());
                    break;
                case 23:
                    ((Insets) this.artisticEffect.getValue()).writeElement("a14", writer, this.artisticEffect.getId());
                    break;
                case 24:
                    ((BrightnessContrastEffect) this.artisticEffect.getValue()).writeElement("a14", writer, this.artisticEffect.getId());
                    break;
                case 25:
                    ((ColorTempEffect) this.artisticEffect.getValue()).writeElement("a14", writer, this.artisticEffect.getId());
                    break;
                case 26:
                    ((Saturation) this.artisticEffect.getValue()).writeElement("a14", writer, this.artisticEffect.getId());
                    break;
                case 27:
                    ((Percentage) this.artisticEffect.getValue()).writeElement("a14", writer, this.artisticEffect.getId());
                    break;
            }
        }
        // The wrapper is closed after the optional effect, so the effect is its only child.
        writer.writeEndElement();
    }

    /**
     * Returns the stored NamedObject itself, or null when no effect was read. Callers read its id
     * to learn which element class the value holds.
     */
    public final NamedObject getArtisticEffect() {
        return this.artisticEffect;
    }
}
