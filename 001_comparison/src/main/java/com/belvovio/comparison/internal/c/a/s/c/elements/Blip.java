/*
 * Models a picture reference element: two relationship ids (embedded and linked), a cstate code,
 * an ordered list of image effects and an optional extension list. The reading constructor fills
 * these from an XmlReader, first through the attribute handler and then through the child handler.
 * writeElement emits them back in a fixed order: attributes, then effects in list order, then
 * extLst. Reading, writing and addEffect all resolve names through the one ATTRIBUTE_NAMES table,
 * so each effect's stored id doubles as its element name and selects the cast used when writing.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.InvalidArgumentException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

public class Blip extends OdfElementBase {
    /**
     * Relationship id for r:embed; the empty string means absent, because writeElement skips the
     * attribute when the value equals "".
     */
    private String embed;
    /**
     * Same convention as embed, for r:link.
     */
    private String link;
    /**
     * cstate held as a PrintMode code; a value equal to DEFAULT_STATE is not written out.
     */
    private int state;
    /**
     * Each entry pairs an effect's element name (its id) with the parsed or created element
     * object; entries keep insertion order, which is also the output order.
     */
    private ItemList<NamedObject> effects;
    /**
     * Stays null unless an extLst child is read or setExtList is called; null means no extLst
     * element is written.
     */
    private ExtensionList4 extList;

    /**
     * initDefaults must run before parsing: the child handler appends to effects, which would
     * otherwise still be null, and any attribute missing from the markup keeps its default.
     */
    public Blip(final XmlReader reader) {
        this.initDefaults();

        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // Only table positions 0 to 2 are attributes here; for example "cstate" maps to 2
                // and its text is converted to a PrintMode code. Any other name returns false to
                // report it as not handled.
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0: {
                        embed = value;
                        return true;
                    }
                    case 1: {
                        link = value;
                        return true;
                    }
                    case 2: {
                        state = PrintMode.parsePrintMode(value);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader elementReader) {
                // Child elements use positions 3 to 20 of the same table. For example a blur child
                // has index 11, so a BlurEffect is read from the reader and stored under the id
                // "blur"; every matched effect is appended, so repeated children give repeated
                // entries.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 3: {
                        ThresholdElement thresholdElement = new ThresholdElement(reader);
                        effects.addItem(new NamedObject("alphaBiLevel", thresholdElement));
                        break;
                    }
                    case 4: {
                        PlainElement3 plainElement = new PlainElement3(reader);
                        effects.addItem(new NamedObject("alphaCeiling", plainElement));
                        break;
                    }
                    case 5: {
                        AlphaFloorElement alphaFloorElement = new AlphaFloorElement(reader);
                        effects.addItem(new NamedObject("alphaFloor", alphaFloorElement));
                        break;
                    }
                    case 6: {
                        ColorChoice5 colorChoice = new ColorChoice5(reader);
                        effects.addItem(new NamedObject("alphaInv", colorChoice));
                        break;
                    }
                    case 7: {
                        ContentContainer contentContainer = new ContentContainer(reader);
                        effects.addItem(new NamedObject("alphaMod", contentContainer));
                        break;
                    }
                    case 8: {
                        AmountTransform amountTransform = new AmountTransform(reader);
                        effects.addItem(new NamedObject("alphaModFix", amountTransform));
                        break;
                    }
                    case 9: {
                        AlphaModulationElement alphaModulationElement = new AlphaModulationElement(reader);
                        effects.addItem(new NamedObject("alphaRepl", alphaModulationElement));
                        break;
                    }
                    case 10: {
                        ImageThresholdElement imageThreshold = new ImageThresholdElement(reader);
                        effects.addItem(new NamedObject("biLevel", imageThreshold));
                        break;
                    }
                    case 11: {
                        BlurEffect blurEffect = new BlurEffect(reader);
                        effects.addItem(new NamedObject("blur", blurEffect));
                        break;
                    }
                    case 12: {
                        ColorChange colorChange = new ColorChange(reader);
                        effects.addItem(new NamedObject("clrChange", colorChange));
                        break;
                    }
                    case 13: {
                        ColorElement6 colorElement = new ColorElement6(reader);
                        effects.addItem(new NamedObject("clrRepl", colorElement));
                        break;
                    }
                    case 14: {
                        ColorChoice3 colorChoice3 = new ColorChoice3(reader);
                        effects.addItem(new NamedObject("duotone", colorChoice3));
                        break;
                    }
                    case 15: {
                        ShapeFillElement shapeFill = new ShapeFillElement(reader);
                        effects.addItem(new NamedObject("fillOverlay", shapeFill));
                        break;
                    }
                    case 16: {
                        EmptyElement12 emptyElement = new EmptyElement12(reader);
                        effects.addItem(new NamedObject("grayscl", emptyElement));
                        break;
                    }
                    case 17: {
                        HslColor hslColor = new HslColor(reader);
                        effects.addItem(new NamedObject("hsl", hslColor));
                        break;
                    }
                    case 18: {
                        ImageAdjustElement imageAdjust = new ImageAdjustElement(reader);
                        effects.addItem(new NamedObject("lum", imageAdjust));
                        break;
                    }
                    case 19: {
                        TintElement tintElement = new TintElement(reader);
                        effects.addItem(new NamedObject("tint", tintElement));
                        break;
                    }
                    case 20: {
                        // extLst is kept outside the effects list; if it appears more than once,
                        // the last one read replaces the earlier ones.
                        extList = new ExtensionList4(reader);
                        break;
                    }
                    default: {
                        // Unknown local names, and attribute-only names such as "cstate", fall
                        // here and report the child as not handled.
                        return false;
                    }
                }
                // Reached by every matched case, since those cases break rather than return.
                return true;
            }
        });
    }

    /**
     * Builds an empty element: blank ids, default cstate, no effects and no extension list.
     */
    public Blip() {
        this.initDefaults();
    }

    /**
     * Shared by both constructors; extList is not set here, so it stays null.
     */
    private void initDefaults() {
        this.embed = "";
        this.link = "";
        this.state = DEFAULT_STATE;
        this.effects = new ItemList<NamedObject>();
    }

    /**
     * The cstate code for "none", used both as the initial value and as the value that
     * writeElement omits.
     */
    public static final int DEFAULT_STATE = PrintMode.parsePrintMode("none");
    /**
     * Positions are fixed by the case labels in the constructor, writeElement and addEffect: 0 to
     * 2 are attributes, 3 to 19 effects and 20 extLst, so inserting or reordering a name shifts
     * every later case.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("r:embed", "r:link", "cstate", "alphaBiLevel", "alphaCeiling", "alphaFloor", "alphaInv", "alphaMod", "alphaModFix", "alphaRepl", "biLevel", "blur", "clrChange", "clrRepl", "duotone", "fillOverlay", "grayscl", "hsl", "lum", "tint", "extLst");

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        // If the writer does not already map the DrawingML main namespace to the prefix "a", the
        // namespace is passed with the start element; otherwise null is passed and the existing
        // binding is relied on.
        if (!"a".equals(writer.getPrefix("http://schemas.openxmlformats.org/drawingml/2006/main"))) {
            writer.writeStartElement(prefix, name, "http://schemas.openxmlformats.org/drawingml/2006/main");
        } else {
            writer.writeStartElement(prefix, name, null);
        }
        if (!"".equals(embed)) {
            // xmlns:r is added only when the writer reports no prefix for the relationships
            // namespace.
            if (writer.getPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
                writer.writeAttributeNs("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
            }
            writer.writeAttribute("r:embed", embed);
        }
        if (!"".equals(link)) {
            // Repeats the embed guard, so an element that has only a link still gets the xmlns:r
            // declaration.
            if (writer.getPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
                writer.writeAttributeNs("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
            }
            writer.writeAttribute("r:link", link);
        }
        // cstate is emitted only when it differs from the "none" default, converted back to text
        // by PrintMode.
        if (state != DEFAULT_STATE) {
            writer.writeAttribute("cstate", PrintMode.formatPrintMode(state));
        }
        // Effects are written in list order, so parsed markup keeps its original effect sequence.
        Iterator<NamedObject> enumerator = this.effects.iterator();
        try {
            while (enumerator.hasNext()) {
                NamedObject effect = enumerator.next();
                // The stored id picks both the cast and the element name, and each effect is
                // written under prefix "a". An id outside positions 3 to 19 matches no case and
                // produces no output.
                switch (ATTRIBUTE_NAMES.indexOf(effect.getId())) {
                    case 3: {
                        ThresholdElement alphaBiLevel = (ThresholdElement) effect.getValue();
                        alphaBiLevel.writeElement("a", writer, effect.getId());
                        break;
                    }
                    case 4: {
                        PlainElement3 alphaCeiling = (PlainElement3) effect.getValue();
                        alphaCeiling.writeElement("a", writer, effect.getId());
                        break;
                    }
                    case 5: {
                        AlphaFloorElement alphaFloor = (AlphaFloorElement) effect.getValue();
                        alphaFloor.writeElement("a", writer, effect.getId());
                        break;
                    }
                    case 6: {
                        ColorChoice5 alphaInv = (ColorChoice5) effect.getValue();
                        alphaInv.writeElement("a", writer, effect.getId());
                        break;
                    }
                    case 7: {
                        ContentContainer alphaMod = (ContentContainer) effect.getValue();
                        alphaMod.writeElement("a", writer, effect.getId());
                        break;
                    }
                    case 8: {
                        AmountTransform alphaModFix = (AmountTransform) effect.getValue();
                        alphaModFix.writeElement("a", writer, effect.getId());
                        break;
                    }
                    case 9: {
                        AlphaModulationElement alphaRepl = (AlphaModulationElement) effect.getValue();
                        alphaRepl.writeElement("a", writer, effect.getId());
                        break;
                    }
                    case 10: {
                        ImageThresholdElement biLevel = (ImageThresholdElement) effect.getValue();
                        biLevel.writeElement("a", writer, effect.getId());
                        break;
                    }
                    case 11: {
                        BlurEffect blur = (BlurEffect) effect.getValue();
                        blur.writeElement("a", writer, effect.getId());
                        break;
                    }
                    case 12: {
                        ColorChange clrChange = (ColorChange) effect.getValue();
                        clrChange.writeElement("a", writer, effect.getId());
                        break;
                    }
                    case 13: {
                        ColorElement6 clrRepl = (ColorElement6) effect.getValue();
                        clrRepl.writeElement("a", writer, effect.getId());
                        break;
                    }
                    case 14: {
                        ColorChoice3 duotone = (ColorChoice3) effect.getValue();
                        duotone.writeElement("a", writer, effect.getId());
                        break;
                    }
                    case 15: {
                        ShapeFillElement fillOverlay = (ShapeFillElement) effect.getValue();
                        fillOverlay.writeElement("a", writer, effect.getId());
                        break;
                    }
                    case 16: {
                        EmptyElement12 grayscl = (EmptyElement12) effect.getValue();
                        grayscl.writeElement("a", writer, effect.getId());
                        break;
                    }
                    case 17: {
                        HslColor hsl = (HslColor) effect.getValue();
                        hsl.writeElement("a", writer, effect.getId());
                        break;
                    }
                    case 18: {
                        ImageAdjustElement lum = (ImageAdjustElement) effect.getValue();
                        lum.writeElement("a", writer, effect.getId());
                        break;
                    }
                    case 19: {
                        TintElement tint = (TintElement) effect.getValue();
                        tint.writeElement("a", writer, effect.getId());
                        break;
                    }
                }
            }
        } finally {
            // Disposes the iterator only when it implements Disposable, and does so even if
            // writing an effect throws.
            if (TypeChecks.isInstanceOf(enumerator, Disposable.class)) {
                ((Disposable) enumerator).dispose();
            }
        }
        // extLst goes after all effects, with prefix "a".
        if (extList != null) {
            this.extList.writeElement("a", writer, "extLst");
        }
        // Closes the element opened at the start, after all attributes, effects and extLst.
        writer.writeEndElement();
    }

    /**
     * The value must be an ExtensionList4 or null (null suppresses extLst); any other
     * ChildContainerElement makes the cast throw ClassCastException.
     */
    public final void setExtList(ChildContainerElement value) {
        this.extList = (ExtensionList4) value;
    }

    /**
     * Creates a default element for the named effect, appends it to the end of effects and returns
     * the new pair so the caller can configure its value. For example addEffect("tint") adds a
     * NamedObject with id "tint" holding a new TintElement.
     */
    public final NamedObject addEffect(String effect) {
        NamedObject effectItem;
        switch (ATTRIBUTE_NAMES.indexOf(effect)) {
            case 3: {
                effectItem = new NamedObject("alphaBiLevel", new ThresholdElement());
                break;
            }
            case 4: {
                effectItem = new NamedObject("alphaCeiling", new PlainElement3());
                break;
            }
            case 5: {
                effectItem = new NamedObject("alphaFloor", new AlphaFloorElement());
                break;
            }
            case 6: {
                effectItem = new NamedObject("alphaInv", new ColorChoice5());
                break;
            }
            case 7: {
                effectItem = new NamedObject("alphaMod", new ContentContainer());
                break;
            }
            case 8: {
                effectItem = new NamedObject("alphaModFix", new AmountTransform());
                break;
            }
            case 9: {
                effectItem = new NamedObject("alphaRepl", new AlphaModulationElement());
                break;
            }
            case 10: {
                effectItem = new NamedObject("biLevel", new ImageThresholdElement());
                break;
            }
            case 11: {
                effectItem = new NamedObject("blur", new BlurEffect());
                break;
            }
            case 12: {
                effectItem = new NamedObject("clrChange", new ColorChange());
                break;
            }
            case 13: {
                effectItem = new NamedObject("clrRepl", new ColorElement6());
                break;
            }
            case 14: {
                effectItem = new NamedObject("duotone", new ColorChoice3());
                break;
            }
            case 15: {
                effectItem = new NamedObject("fillOverlay", new ShapeFillElement());
                break;
            }
            case 16: {
                effectItem = new NamedObject("grayscl", new EmptyElement12());
                break;
            }
            case 17: {
                effectItem = new NamedObject("hsl", new HslColor());
                break;
            }
            case 18: {
                effectItem = new NamedObject("lum", new ImageAdjustElement());
                break;
            }
            case 19: {
                effectItem = new NamedObject("tint", new TintElement());
                break;
            }
            default: {
                // Names outside positions 3 to 19, including "r:embed", "cstate" and "extLst", are
                // rejected, with the name in the message.
                throw new InvalidArgumentException(StringUtil.concatObjects("Wrong element: ", effect));
            }
        }
        // Appending means repeated calls with the same name add separate entries.
        this.effects.addItem(effectItem);
        return effectItem;
    }

    /**
     * Relationship id of the embedded picture.
     */
    public final String getEmbed() {
        return embed;
    }

    /**
     * Relationship id of the embedded picture.
     */
    public final void setEmbed(String value) {
        // Setting "" removes r:embed from the written element.
        this.embed = value;
    }

    /**
     * Relationship id of the linked picture.
     */
    public final String getLink() {
        return link;
    }

    /**
     * Relationship id of the linked picture.
     */
    public final void setLink(String value) {
        // Setting "" removes r:link from the written element.
        this.link = value;
    }

    /**
     * Effects applied to the picture.
     */
    public final ItemList<NamedObject> getEffects() {
        // The list itself is returned, so items added or removed through it change what
        // writeElement writes.
        return effects;
    }

    /**
     * Extension list.
     */
    public final ChildContainerElement getExtList() {
        return extList;
    }
}
