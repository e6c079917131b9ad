/*
 * Models shape properties made of a fill chosen from six kinds, an effect chosen from two kinds,
 * an optional extension list and a shadeToTitle flag. Each chosen fill or effect is held as a
 * ChildElement that pairs the element name with its object, and that name later picks the cast
 * when writing. readContent assigns the slot matching each known child and skips the rest. The
 * create methods reached through the factories build an empty part of a named kind and refuse to
 * replace one that is already set. write emits the flag, fill, effect and extension list in that
 * order.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.shaded.office.presentation.base.system.InvalidElementException;
import com.belvovio.comparison.internal.shaded.office.presentation.base.system.StringUtil;
import com.belvovio.comparison.internal.shaded.office.presentation.base.system.xml.ValueConverter;
import com.belvovio.comparison.internal.shaded.office.presentation.base.system.xml.XmlReader;
import com.belvovio.comparison.internal.shaded.office.presentation.base.system.xml.XmlWriter;
import com.belvovio.comparison.internal.shaded.office.presentation.base.util.NameIndex;

public class ShapeProperties extends FormElementBase {

    public ShapeProperties(XmlReader reader) {
        readElement(reader);
    }

    public ShapeProperties() {
        init();
    }

    @Override
    protected void readContent(XmlReader reader) {
        // Used to recognise this element's own end tag in the loop below.
        String elementName = reader.getLocalName();

        readAttributes(reader);

        // A self-closing element has no children to read.
        if (reader.isEmptyElement()) {
            return;
        }

        // After a skip the reader already stands on the next node
        boolean skipped = false;
        // Reads unless a skip has already moved the reader. The loop stops at this element's end
        // tag (type 15) or when read returns false.
        while ((skipped && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), elementName))) {
            skipped = false;

            if (reader.getNodeType() != 1) {
                // Only element nodes are read
                continue;
            }

            // The table position decides both the kind and the slot: 0 to 5 go to fill, 6 and 7 to
            // effect, and 8 to extLst. A later child in the same slot replaces the earlier one.
            // For example, solidFill followed by noFill leaves fillProperties holding noFill. This
            // path does not throw the way the create methods do.
            switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) {
                case 0: {
                    // noFill
                    EmptyEffect child = new EmptyEffect(reader);
                    fillProperties = ChildElement.of("noFill", child);
                    break;
                }
                case 1: {
                    // solidFill
                    ColorChoice2 child = new ColorChoice2(reader);
                    fillProperties = ChildElement.of("solidFill", child);
                    break;
                }
                case 2: {
                    // gradFill
                    Section child = new Section(reader);
                    fillProperties = ChildElement.of("gradFill", child);
                    break;
                }
                case 3: {
                    // blipFill
                    BlipFill child = new BlipFill(reader);
                    fillProperties = ChildElement.of("blipFill", child);
                    break;
                }
                case 4: {
                    // pattFill
                    PatternFill2 child = new PatternFill2(reader);
                    fillProperties = ChildElement.of("pattFill", child);
                    break;
                }
                case 5: {
                    // grpFill
                    GroupFill child = new GroupFill(reader);
                    fillProperties = ChildElement.of("grpFill", child);
                    break;
                }
                case 6: {
                    // effectLst
                    EffectList child = new EffectList(reader);
                    effectProperties = ChildElement.of("effectLst", child);
                    break;
                }
                case 7: {
                    // effectDag
                    EffectDag child = new EffectDag(reader);
                    effectProperties = ChildElement.of("effectDag", child);
                    break;
                }
                case 8: {
                    // extLst
                    ExtLst child = new ExtLst(reader);
                    extLst = child;
                    break;
                }

                // Unknown children are skipped whole, and the flag stops an extra read on the next
                // pass.
                default:
                    reader.skip();
                    skipped = true;
                    break;
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            // Only index 9, shadeToTitle, is handled as an attribute. Element names that turn up
            // as attributes fall through without effect.
            switch (ELEMENT_NAMES.indexOf(getAttributeName(reader))) {
                case 9: {
                    // The attribute text is turned into a boolean by ValueConverter.
                    shadeToTitle = ValueConverter.toBoolean(reader.getValue());
                    break;
                }
            }
        }

        // Moves the reader back from the attributes to the element node for readContent.
        reader.moveToElement();
    }

    @Override
    protected void resetDefaults() {
        // The flag defaults to false, which write treats as absent.
        shadeToTitle = false;
    }

    @Override
    protected void initChildren() {
        // Builds a fill part by element name. It delegates to createFillProperties, so it throws
        // when a fill is already held or the name is not a fill.
        fillFactory = new ChildElement.ActionFactory() {
            @Override
            public ChildElement create(String name) {
                return createFillProperties(name);
            }
        };

        //createEffectProperties
        effectFactory = new ChildElement.ActionFactory() {
            // Builds an effect part by element name through createEffectProperties, with the same
            // single-instance and name checks.
            @Override
            public ChildElement create(String name) {
                return createEffectProperties(name);
            }
        };

        //createExtLst
        extLstFactory = new EffectContainer.EffectContainerFactory() {
            @Override
            public EffectContainer create() {
                return createExtLst();
            }
        };

        //setExtLst
        extLstListener = new EffectContainer.EffectContainerBase() {
            // Lets outside code hand in a container that replaces extLst. It must be an ExtLst,
            // because setExtLst casts it.
            @Override
            public void copyFrom(EffectContainer extLst) {
                setExtLst(extLst);
            }
        };
    }

    @Override
    protected void initLinks() {
    }

    /**
     * Children go out in a fixed order, with fill and effect under prefix "a" and extLst under
     * "p", whatever order they were read in.
     */
    @Override
    public void write(String prefix, XmlWriter writer,
                      String localName) {
        writer.writeStartElement(prefix, localName,
                null);

        // The flag is written only when true, and then always as "1". false is the default and is
        // left out.
        if (shadeToTitle) {
            writer.writeAttributeString("shadeToTitle", shadeToTitle ? "1" : "0");
        }

        // The stored name picks the cast. For example, a fill named gradFill is cast to Section,
        // so the name must match the kind of object held or the cast fails. A name outside
        // positions 0 to 5 writes no fill.
        if (fillProperties != null) {
            switch (ELEMENT_NAMES.indexOf(fillProperties.getName())) {
                case 0: {
                    // noFill
                    EmptyEffect child = (EmptyEffect) fillProperties.getValue();
                    child.write("a", writer, fillProperties.getName());
                    break;
                }
                case 1: {
                    // solidFill
                    ColorChoice2 child = (ColorChoice2) fillProperties.getValue();
                    child.write("a", writer, fillProperties.getName());
                    break;
                }
                case 2: {
                    // gradFill
                    Section child = (Section) fillProperties.getValue();
                    child.write("a", writer, fillProperties.getName());
                    break;
                }
                case 3: {
                    // blipFill
                    BlipFill child = (BlipFill) fillProperties.getValue();
                    child.write("a", writer, fillProperties.getName());
                    break;
                }
                case 4: {
                    // pattFill
                    PatternFill2 child = (PatternFill2) fillProperties.getValue();
                    child.write("a", writer, fillProperties.getName());
                    break;
                }
                case 5: {
                    // grpFill
                    GroupFill child = (GroupFill) fillProperties.getValue();
                    child.write("a", writer, fillProperties.getName());
                    break;
                }
            }
        }

        // Effect names are matched against positions 6 and 7 only. Any other name writes no
        // effect.
        if (effectProperties != null) {
            switch (ELEMENT_NAMES.indexOf(effectProperties.getName())) {
                case 6: {
                    // effectLst
                    EffectList child = (EffectList) effectProperties.getValue();
                    child.write("a", writer, effectProperties.getName());
                    break;
                }
                case 7: {
                    // effectDag
                    EffectDag child = (EffectDag) effectProperties.getValue();
                    child.write("a", writer, effectProperties.getName());
                    break;
                }
            }
        }

        // extLst is optional and is written only when present.
        if (extLst != null) {
            extLst.write("p", writer, "extLst");
        }

        writer.writeEndElement();
    }

    // #region extLst

    private EffectContainer.EffectContainerFactory extLstFactory;
    private EffectContainer.EffectContainerBase extLstListener;

    public EffectContainer.EffectContainerBase getExtLstListener() {
        return extLstListener;
    }

    /**
     * Creates the extension list but allows only one. A call made while extLst is set throws
     * InvalidElementException.
     */
    private EffectContainer createExtLst() {
        if (extLst != null) {
            throw new InvalidElementException("Only one <extLst> element can be added.");
        }

        extLst = new ExtLst();
        return extLst;
    }

    /**
     * Replaces extLst. A container that is not an ExtLst makes the cast throw ClassCastException.
     */
    private void setExtLst(EffectContainer extLst) {
        this.extLst = (ExtLst) extLst;
    }

    // #endregion

    // #region EffectProperties

    private ChildElement.ActionFactory effectFactory;

    /**
     * Builds an empty effectLst or effectDag part, stores it in effectProperties and returns it.
     * It throws if an effect is already set. It also throws for any other name, for example
     * noFill, even though that name is in the table, because only positions 6 and 7 are accepted.
     */
    private ChildElement createEffectProperties(String name) {
        if (effectProperties != null) {
            throw new InvalidElementException("EffectProperties already is initialized.");
        }

        switch (ELEMENT_NAMES.indexOf(name)) {
            case 6: // effectLst
                effectProperties = ChildElement.of("effectLst", new EffectList());
                break;

            case 7: // effectDag
                effectProperties = ChildElement.of("effectDag", new EffectDag());
                break;

            default:
                throw new InvalidElementException(StringUtil.concatAll("Wrong element: ", name));
        }

        return effectProperties;
    }
    // #endregion

    // #region FillProperties

    private ChildElement.ActionFactory fillFactory;

    /**
     * Exposes the fill factory, which goes through createFillProperties and its checks.
     */
    public ChildElement.ActionFactory getFillFactory() {
        return fillFactory;
    }

    /**
     * Accepts only names at positions 0 to 5. For example, pattFill gives a new PatternFill2
     * stored in fillProperties and returned. A second call while a fill is held throws, as does
     * any other name.
     */
    private ChildElement createFillProperties(String name) {
        if (fillProperties != null) {
            throw new InvalidElementException("FillProperties already is initialized.");
        }

        switch (ELEMENT_NAMES.indexOf(name)) {
            case 0: // noFill
                fillProperties = ChildElement.of("noFill", new EmptyEffect());
                break;

            case 1: // solidFill
                fillProperties = ChildElement.of("solidFill", new ColorChoice2());
                break;

            case 2: // gradFill
                fillProperties = ChildElement.of("gradFill", new Section());
                break;

            case 3: // blipFill
                fillProperties = ChildElement.of("blipFill", new BlipFill());
                break;

            case 4: // pattFill
                fillProperties = ChildElement.of("pattFill", new PatternFill2());
                break;

            case 5: // grpFill
                fillProperties = ChildElement.of("grpFill", new GroupFill());
                break;

            default:
                throw new InvalidElementException(StringUtil.concatAll("Wrong element: ", name));
        }

        return fillProperties;
    }
    // #endregion

    // #region Properties

    private boolean shadeToTitle;

    public boolean isShadeToTitle() {
        return shadeToTitle;
    }

    public void setShadeToTitle(boolean value) {
        shadeToTitle = value;
    }

    private ChildElement fillProperties;

    /**
     * The returned wrapper carries both the element name and the fill object, and write relies on
     * the name to cast the object.
     */
    public ChildElement getFillProperties() {
        return fillProperties;
    }

    private ChildElement effectProperties;

    public ChildElement getEffectProperties() {
        return effectProperties;
    }

    /**
     * Assigns directly, without the already-set check that createEffectProperties applies. It can
     * therefore replace the effect, or clear it with null, in which case write emits no effect.
     */
    public void setEffectProperties(ChildElement value) {
        effectProperties = value;
    }

    private ExtLst extLst;

    /**
     * Returned as the wider EffectContainer type.
     */
    public EffectContainer getExtLst() {
        return extLst;
    }

    // #endregion

    // #region Names
    private static final NameIndex ELEMENT_NAMES = new NameIndex(
            "noFill",
            "solidFill",
            "gradFill",
            "blipFill",
            "pattFill",
            "grpFill",
            "effectLst",
            "effectDag",
            "extLst", "shadeToTitle");
    // #endregion
}
