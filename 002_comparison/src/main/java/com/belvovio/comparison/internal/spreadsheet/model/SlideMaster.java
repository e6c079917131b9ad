/*
 * Models a slide master element. CommonSlideData and ColorMap are required children. The layout id
 * list, transition, timing, header/footer, text styles and extension list are optional, and a
 * preserve attribute is also kept. readContent parses the attribute and then the child elements
 * from an XmlReader, initLinks supplies empty required children, and write emits everything under
 * the p prefix with its namespace declarations. The factories built in initChildren refuse to
 * create a child that is already present, while two handlers let callers replace the header/footer
 * or the extension list directly.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.vendor.office.shapes.base.lang.InvalidElementException;
import com.belvovio.comparison.internal.vendor.office.shapes.base.lang.StringUtil;
import com.belvovio.comparison.internal.vendor.office.shapes.base.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.vendor.office.shapes.base.lang.xml.XmlReader;
import com.belvovio.comparison.internal.vendor.office.shapes.base.lang.xml.XmlWriter;
import com.belvovio.comparison.internal.vendor.office.shapes.base.util.NameIndex;

public class SlideMaster extends FormElementBase {
    /**
     * These are created in initChildren. Each factory calls one of the private create methods
     * below. Of the handlers, only the header/footer and extLst ones do anything, and both forward
     * to a private setter.
     */
    private SlideLayoutIdList.SlideLayoutIdListSupplier slideLayoutIdListFactory;
    private SlideLayoutIdList.SlideLayoutIdListListener slideLayoutIdListHandler;
    private SlideTransition.Factory transitionFactory;
    private SlideTransition.Handler transitionHandler;
    private Timing.TimingFactory timingFactory;
    private Timing.TimingBase timingHandler;
    private HeaderFooter2.Provider headerFooterFactory;
    private HeaderFooter2.Visitor headerFooterHandler;
    private TextStyles.TextStylesSupplier textStylesFactory;
    private TextStyles.TextStylesListener textStylesHandler;
    private EffectContainer.EffectContainerFactory extLstFactory;
    private EffectContainer.EffectContainerBase extLstHandler;
    private boolean preserve;
    /**
     * write uses these two without a null check, so both must be non-null before writing;
     * initLinks fills them with empty objects.
     */
    private CommonSlideData commonSlideData;
    private ColorMap colorMap;
    private SlideLayoutIdList slideLayoutIdList;
    private SlideTransition transition;
    private Timing timing;
    private HeaderFooter2 headerFooter;
    private TextStyles textStyles;
    private ExtensionList2 extLst;
    /**
     * One index serves both the child elements (positions 0 to 7) and the preserve attribute
     * (position 8). The switch cases are array positions, so the order must stay fixed. A child
     * element named preserve reaches readContent's default case and is skipped.
     */
    private static final NameIndex childNames = new NameIndex(new String[]{"cSld", "clrMap", "sldLayoutIdLst", "transition", "timing", "hf", "txStyles", "extLst", "preserve"});

    @Override
    protected void readContent(XmlReader reader) {
        // The loop ends at an end element with this local name, or when read() runs out of input.
        String name = reader.getLocalName();
        this.readAttributes(reader);
        if (!reader.isEmptyElement()) {
            // This flag is set after skip(), which already leaves the reader on the next node. The
            // next pass then tests isEof rather than calling read(), which would pass over that
            // node.
            boolean noResult = false;

            // node type 1 is an element, 15 the end element
            while((noResult && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), name))) {
                noResult = false;
                if (reader.getNodeType() == 1) {
                    // Each recognised child is built by its reader constructor and replaces any
                    // earlier value. The one-only check in the factories is not applied here.
                    switch(childNames.indexOf(reader.getLocalName())) {
                        case 0:
                            this.commonSlideData = new CommonSlideData(reader);
                            break;
                        case 1:
                            this.colorMap = new ColorMap(reader);
                            break;
                        case 2:
                            this.slideLayoutIdList = new SlideLayoutIdList(reader);
                            break;
                        case 3:
                            this.transition = new SlideTransition(reader);
                            break;
                        case 4:
                            this.timing = new Timing(reader);
                            break;
                        case 5:
                            this.headerFooter = new HeaderFooter2(reader);
                            break;
                        case 6:
                            this.textStyles = new TextStyles(reader);
                            break;
                        case 7:
                            this.extLst = new ExtensionList2(reader);
                            break;
                        default:
                            reader.skip();
                            // skip() already moved to the next node, so no read is needed
                            noResult = true;
                    }
                }
            }

        }
    }

    private void readAttributes(XmlReader reader) {
        while(true) {
            while(reader.moveToNextAttribute()) {
                // Namespace declarations are ignored. preserve is the only attribute read; any
                // other attribute name falls through the switch.
                if (!"xmlns".equals(reader.getPrefix())) {
                    switch(childNames.indexOf(this.getAttributeName(reader))) {
                        case 8:
                            this.preserve = ValueConverter.toBoolean(reader.getValue());
                    }
                }
            }

            // Puts the reader back on the element, so that isEmptyElement and the child loop in
            // readContent start from there.
            reader.moveToElement();
            return;
        }
    }

    /**
     * Fills the master from the element under the reader, through the inherited readElement.
     */
    public SlideMaster(XmlReader reader) {
        this.readElement(reader);
    }

    /**
     * Creates a master without reading any XML, through the inherited init.
     */
    public SlideMaster() {
        this.init();
    }

    @Override
    protected void resetDefaults() {
        // preserve is the only attribute, and false is the value that write omits.
        this.preserve = false;
    }

    /**
     * Each factory delegates to a create method that stores and returns the new child. The handler
     * for slide layouts, transition, timing and text styles is an empty subclass.
     */
    @Override
    protected void initChildren() {
        this.slideLayoutIdListFactory = new SlideLayoutIdList.SlideLayoutIdListSupplier() {
            @Override
            public SlideLayoutIdList create() {
                return SlideMaster.this.createSlideLayoutIdList();
            }
        };
        this.slideLayoutIdListHandler = new SlideLayoutIdList.SlideLayoutIdListListener() {
        };
        this.transitionFactory = new SlideTransition.Factory() {
            @Override
            public SlideTransition create() {
                return SlideMaster.this.createTransition();
            }
        };
        this.transitionHandler = new SlideTransition.Handler() {
        };
        this.timingFactory = new Timing.TimingFactory() {
            @Override
            public Timing create() {
                return SlideMaster.this.createTiming();
            }
        };
        this.timingHandler = new Timing.TimingBase() {
        };
        this.headerFooterFactory = new HeaderFooter2.Provider() {
            @Override
            public HeaderFooter2 create() {
                return SlideMaster.this.createHeaderFooter();
            }
        };
        this.headerFooterHandler = new HeaderFooter2.Visitor() {
            @Override
            public void apply(HeaderFooter2 obj) {
                SlideMaster.this.setHeaderFooter(obj);
            }
        };
        this.textStylesFactory = new TextStyles.TextStylesSupplier() {
            @Override
            public TextStyles create() {
                return SlideMaster.this.createTextStyles();
            }
        };
        this.textStylesHandler = new TextStyles.TextStylesListener() {
        };
        this.extLstFactory = new EffectContainer.EffectContainerFactory() {
            @Override
            public EffectContainer create() {
                return SlideMaster.this.createExtLst();
            }
        };
        // setExtLst casts its argument to ExtensionList2, so passing any other EffectContainer
        // type throws ClassCastException.
        this.extLstHandler = new EffectContainer.EffectContainerBase() {
            @Override
            public void copyFrom(EffectContainer obj) {
                SlideMaster.this.setExtLst(obj);
            }
        };
    }

    @Override
    protected void initLinks() {
        // Gives the two required children empty objects, so that write can output cSld and clrMap
        // even when no child was read.
        this.commonSlideData = new CommonSlideData();
        this.colorMap = new ColorMap();
    }

    @Override
    public void write(String prefix, XmlWriter writer, String localName) {
        // The prefix argument is ignored: the element always uses p bound to the presentation
        // namespace, and the children use p as well.
        writer.writeStartElement("p", localName, "http://schemas.openxmlformats.org/presentationml/2006/main");
        // Each of a, r, p14 and p15 is declared only when the writer has no prefix for its URI
        // yet, so a master written inside a scope that already declares one does not repeat it.
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main") == null) {
            writer.writeAttributeWithNamespace("xmlns", "a", (String)null, "http://schemas.openxmlformats.org/drawingml/2006/main");
        }

        if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
            writer.writeAttributeWithNamespace("xmlns", "r", (String)null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }

        if (writer.lookupPrefix("http://schemas.microsoft.com/office/powerpoint/2010/main") == null) {
            writer.writeAttributeWithNamespace("xmlns", "p14", (String)null, "http://schemas.microsoft.com/office/powerpoint/2010/main");
        }

        if (writer.lookupPrefix("http://schemas.microsoft.com/office/powerpoint/2012/main") == null) {
            writer.writeAttributeWithNamespace("xmlns", "p15", (String)null, "http://schemas.microsoft.com/office/powerpoint/2012/main");
        }

        // Written only when true, so false and the default give the same output.
        if (this.preserve) {
            writer.writeAttribute("preserve", this.preserve ? "1" : "0");
        }

        // The required children come first and are never skipped. The optional ones follow in the
        // order sldLayoutIdLst, transition, timing, hf, txStyles, extLst.
        this.commonSlideData.write("p", writer, "cSld");
        this.colorMap.write("p", writer, "clrMap");
        if (this.slideLayoutIdList != null) {
            this.slideLayoutIdList.write("p", writer, "sldLayoutIdLst");
        }

        if (this.transition != null) {
            this.transition.write("p", writer, "transition");
        }

        if (this.timing != null) {
            this.timing.write("p", writer, "timing");
        }

        if (this.headerFooter != null) {
            this.headerFooter.write("p", writer, "hf");
        }

        if (this.textStyles != null) {
            this.textStyles.write("p", writer, "txStyles");
        }

        if (this.extLst != null) {
            this.extLst.write("p", writer, "extLst");
        }

        writer.writeEndElement();
    }

    /**
     * The create() of the returned factory makes and stores a new empty list. Calling it when a
     * list already exists throws InvalidElementException.
     */
    public SlideLayoutIdList.SlideLayoutIdListSupplier getSlideLayoutIdListFactory() {
        return this.slideLayoutIdListFactory;
    }

    /**
     * A list that was already read from XML also counts as present, so this throws after parsing
     * too. The check keeps the output to a single sldLayoutIdLst.
     */
    private SlideLayoutIdList createSlideLayoutIdList() {
        if (this.slideLayoutIdList != null) {
            throw new InvalidElementException("Only one <sldLayoutIdLst> element can be added.");
        } else {
            this.slideLayoutIdList = new SlideLayoutIdList();
            return this.slideLayoutIdList;
        }
    }

    public SlideTransition.Factory getTransitionFactory() {
        return this.transitionFactory;
    }

    private SlideTransition createTransition() {
        if (this.transition != null) {
            throw new InvalidElementException("Only one <transition> element can be added.");
        } else {
            this.transition = new SlideTransition();
            return this.transition;
        }
    }

    public Timing.TimingFactory getTimingFactory() {
        return this.timingFactory;
    }

    private Timing createTiming() {
        if (this.timing != null) {
            throw new InvalidElementException("Only one <timing> element can be added.");
        } else {
            this.timing = new Timing();
            return this.timing;
        }
    }

    public HeaderFooter2.Provider getHeaderFooterFactory() {
        return this.headerFooterFactory;
    }

    private HeaderFooter2 createHeaderFooter() {
        if (this.headerFooter != null) {
            throw new InvalidElementException("Only one <hf> element can be added.");
        } else {
            this.headerFooter = new HeaderFooter2();
            return this.headerFooter;
        }
    }

    /**
     * Unlike createHeaderFooter, this replaces the child without the one-only check. Passing null
     * removes hf from the output.
     */
    private void setHeaderFooter(HeaderFooter2 obj) {
        this.headerFooter = obj;
    }

    public TextStyles.TextStylesSupplier getTextStylesFactory() {
        return this.textStylesFactory;
    }

    private TextStyles createTextStyles() {
        if (this.textStyles != null) {
            throw new InvalidElementException("Only one <txStyles> element can be added.");
        } else {
            this.textStyles = new TextStyles();
            return this.textStyles;
        }
    }

    /**
     * Calling copyFrom on the returned handler installs the given container as extLst.
     */
    public EffectContainer.EffectContainerBase getExtLstHandler() {
        return this.extLstHandler;
    }

    /**
     * Returns the new ExtensionList2 typed as EffectContainer, which is the type the factory
     * interface expects.
     */
    private EffectContainer createExtLst() {
        if (this.extLst != null) {
            throw new InvalidElementException("Only one <extLst> element can be added.");
        } else {
            this.extLst = new ExtensionList2();
            return this.extLst;
        }
    }

    private void setExtLst(EffectContainer obj) {
        this.extLst = (ExtensionList2)obj;
    }

    public boolean isPreserve() {
        return this.preserve;
    }

    public void setPreserve(boolean value) {
        this.preserve = value;
    }

    /**
     * Returns the held object itself, so edits made through it show up on the next write.
     */
    public CommonSlideData getCommonSlideData() {
        return this.commonSlideData;
    }

    public ColorMap getColorMap() {
        return this.colorMap;
    }

    public SlideLayoutIdList getSlideLayoutIdList() {
        return this.slideLayoutIdList;
    }

    public SlideTransition getTransition() {
        return this.transition;
    }

    public Timing getTiming() {
        return this.timing;
    }

    public HeaderFooter2 getHeaderFooter() {
        return this.headerFooter;
    }

    public TextStyles getTextStyles() {
        return this.textStyles;
    }

    /**
     * The extension list is returned typed as EffectContainer, so callers that need ExtensionList2
     * must cast it.
     */
    public EffectContainer getExtLst() {
        return this.extLst;
    }
}
