/*
 * Models a slide layout element: six attributes plus up to six child parts, read from XML through
 * an XmlReader and written back with an XmlWriter. readContent first pulls the attributes through
 * readAttributes, then walks the child elements, building one model object for each recognized
 * child and skipping the rest. The no-argument constructor calls init, and the overrides
 * resetDefaults, initChildren and initLinks supply the default attribute values, the factory and
 * handler objects and an empty CommonSlideData. write emits an attribute only when it differs from
 * its default, so a read-then-write round trip drops attributes that were written with default
 * values. Outside code adds optional children through the factory objects, whose private create
 * methods allow each child only once.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.spreadsheet.common.lang.InvalidElementException;
import com.belvovio.comparison.internal.core.office.spreadsheet.common.lang.StringUtil;
import com.belvovio.comparison.internal.core.office.spreadsheet.common.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.core.office.spreadsheet.common.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.spreadsheet.common.lang.xml.XmlWriter;
import com.belvovio.comparison.internal.core.office.spreadsheet.common.util.NameIndex;

public class SlideLayout extends FormElementBase {
    private boolean showMasterShapes;
    private boolean showMasterPlaceholderAnimations;
    private String matchingName;
    /**
     * Holds an index from SlideLayoutLookup: readAttributes sets it from the type attribute with
     * toIndex, and write turns it back into a name with toName.
     */
    private byte type;
    private boolean preserve;
    private boolean userDrawn;
    /**
     * write calls this without a null check, so it has to be set before writing; initLinks
     * supplies an empty instance for layouts that are not read from XML.
     */
    private CommonSlideData commonSlideData;
    private ColorMapOverride colorMapOverride;
    private SlideTransition transition;
    private Timing timing;
    private HeaderFooter2 headerFooter;
    private ExtensionList2 extensionList;
    /**
     * Factory and handler pairs filled in by initChildren. The factories route to the private
     * create methods below, so a child added from outside still goes through the one-instance
     * check.
     */
    private ColorMapOverride.Factory colorMapOverrideProvider;
    private ColorMapOverride.Handler colorMapOverrideConsumer;
    private SlideTransition.Factory transitionProvider;
    private SlideTransition.Handler transitionConsumer;
    private Timing.Factory timingProvider;
    private Timing.TimingBase timingConsumer;
    private HeaderFooter2.Provider headerFooterProvider;
    private HeaderFooter2.Visitor headerFooterConsumer;
    private EffectContainer.EffectContainerFactory extensionListProvider;
    private EffectContainer.EffectContainerBase extensionListConsumer;
    /**
     * Type index of a custom layout. It is also the default type, and write leaves the type
     * attribute out whenever type equals it.
     */
    public static final byte customType = (byte) SlideLayoutLookup.toIndex("cust");
    // Child element names first (indices 0-5), then attribute names (indices 6-11).
    private static final NameIndex attributeNames = new NameIndex("cSld", "clrMapOvr", "transition", "timing", "hf", "extLst", "showMasterSp", "showMasterPhAnim", "matchingName", "type", "preserve", "userDrawn");

    /**
     * Reads the attributes first, then the child elements until the end tag whose local name
     * matches this element's. An empty element has no children, so the method returns right after
     * the attributes. Each recognized child is built by its own reading constructor, and a
     * repeated child replaces the one read earlier.
     */
    @Override
    protected void readContent(final XmlReader xmlReader) {
        // Captured before the loop because the reader moves off the start tag while it reads the
        // attributes and the children.
        final String startName = xmlReader.getLocalName();
        this.readAttributes(xmlReader);
        if (xmlReader.isEmptyElement()) {
            return;
        }
        boolean skipped = false;
        // After skip() the reader already stands on the next node, so it is not read again.
        while ((skipped && !xmlReader.isEof()) || xmlReader.read()) {
            // Node type 15 is the end element, 1 a start element.
            if (xmlReader.getNodeType() == 15 && StringUtil.areEqual(xmlReader.getLocalName(), startName)) {
                return;
            }
            skipped = false;
            if (xmlReader.getNodeType() != 1) {
                continue;
            }
            // One NameIndex lists both the child names and the attribute names, but only indices 0
            // to 5 are handled here. A child element that carries an attribute name gets an index
            // of 6 or more, falls to default and is skipped.
            switch (SlideLayout.attributeNames.indexOf(xmlReader.getLocalName())) {
                case 0: {
                    this.commonSlideData = new CommonSlideData(xmlReader);
                    continue;
                }
                case 1: {
                    this.colorMapOverride = new ColorMapOverride(xmlReader);
                    continue;
                }
                case 2: {
                    this.transition = new SlideTransition(xmlReader);
                    continue;
                }
                case 3: {
                    this.timing = new Timing(xmlReader);
                    continue;
                }
                case 4: {
                    this.headerFooter = new HeaderFooter2(xmlReader);
                    continue;
                }
                case 5: {
                    this.extensionList = new ExtensionList2(xmlReader);
                    continue;
                }
                // Unrecognized children are skipped. The skipped flag stops the loop condition
                // from calling read() again.
                default: {
                    xmlReader.skip();
                    skipped = true;
                    continue;
                }
            }
        }
    }
    
    /**
     * Visits every attribute, ignoring namespace declarations and any name outside indices 6 to
     * 11. It ends with moveToElement so that readContent's isEmptyElement check and child loop
     * start from the element node, not from the last attribute.
     */
    private void readAttributes(final XmlReader xmlReader) {
        while (xmlReader.moveToNextAttribute()) {
            if ("xmlns".equals(xmlReader.getPrefix())) {
                continue;
            }
            switch (SlideLayout.attributeNames.indexOf(this.getAttributeName(xmlReader))) {
                case 6: {
                    this.showMasterShapes = ValueConverter.parseBoolean(xmlReader.getValue());
                    continue;
                }
                case 7: {
                    this.showMasterPlaceholderAnimations = ValueConverter.parseBoolean(xmlReader.getValue());
                    continue;
                }
                case 8: {
                    this.matchingName = xmlReader.getValue();
                    continue;
                }
                case 9: {
                    // The toIndex result is narrowed to a byte to fit the field. write later
                    // passes the same byte back to toName.
                    this.type = (byte) SlideLayoutLookup.toIndex(xmlReader.getValue());
                    continue;
                }
                case 10: {
                    this.preserve = ValueConverter.parseBoolean(xmlReader.getValue());
                    continue;
                }
                case 11: {
                    this.userDrawn = ValueConverter.parseBoolean(xmlReader.getValue());
                    continue;
                }
            }
        }
        xmlReader.moveToElement();
    }
    
    /**
     * Builds the layout from the element the reader is currently on.
     */
    public SlideLayout(final XmlReader xmlReader) {
        this.readElement(xmlReader);
    }
    
    /**
     * Starts a layout through init instead of from XML. The overrides below supply its default
     * state.
     */
    public SlideLayout() {
        this.init();
    }
    
    /**
     * Each default here mirrors a check in write: showMasterSp and showMasterPhAnim true, an empty
     * matching name, the custom type, and preserve and userDrawn false. Changing a default without
     * changing its check in write would make the default get written, or a real value get dropped.
     */
    @Override
    protected void resetDefaults() {
        this.showMasterShapes = true;
        this.showMasterPlaceholderAnimations = true;
        this.matchingName = "";
        this.type = SlideLayout.customType;
        this.preserve = false;
        this.userDrawn = false;
    }
    
    /**
     * The anonymous objects bind the factory and handler types to this instance. Calling create on
     * a returned factory stores the new child in this layout as well as returning it.
     */
    @Override
    protected void initChildren() {
        this.colorMapOverrideProvider = new ColorMapOverride.Factory() {
            @Override
            public ColorMapOverride create() {
                return SlideLayout.this.createColorMapOverride();
            }
        };
        this.colorMapOverrideConsumer = new ColorMapOverride.Handler() {};
        this.transitionProvider = new SlideTransition.Factory() {
            @Override
            public SlideTransition create() {
                return SlideLayout.this.createTransition();
            }
        };
        this.transitionConsumer = new SlideTransition.Handler() {};
        this.timingProvider = new Timing.Factory() {
            @Override
            public Timing create() {
                return SlideLayout.this.createTiming();
            }
        };
        this.timingConsumer = new Timing.TimingBase() {};
        this.headerFooterProvider = new HeaderFooter2.Provider() {
            @Override
            public HeaderFooter2 create() {
                return SlideLayout.this.createHeaderFooter();
            }
        };
        // Visiting a header-footer replaces the current one outright, without the one-instance
        // check that createHeaderFooter applies.
        this.headerFooterConsumer = new HeaderFooter2.Visitor() {
            @Override
            public void visit(final HeaderFooter2 headerFooter) {
                SlideLayout.this.setHeaderFooter(headerFooter);
            }
        };
        this.extensionListProvider = new EffectContainer.EffectContainerFactory() {
            @Override
            public EffectContainer create() {
                return SlideLayout.this.createExtensionList();
            }
        };
        // copyFrom stores the given container itself, cast to ExtensionList2, so a container of
        // any other EffectContainer class throws ClassCastException.
        this.extensionListConsumer = new EffectContainer.EffectContainerBase() {
            @Override
            public void copyFrom(final EffectContainer effectContainer) {
                SlideLayout.this.setExtensionList(effectContainer);
            }
        };
    }
    
    @Override
    protected void initLinks() {
        this.commonSlideData = new CommonSlideData();
    }
    
    /**
     * Always writes under prefix p in the presentation namespace. The children follow in a fixed
     * order: cSld, clrMapOvr, transition, timing, hf, extLst.
     */
    @Override
    public void write(final String prefix, final XmlWriter xmlWriter, final String elementName) {
        xmlWriter.writeStartElement("p", elementName, "http://schemas.openxmlformats.org/presentationml/2006/main");
        // The a, r, p14 and p15 prefixes are declared only when lookupPrefix finds no mapping in
        // scope, so writing inside an element that already declares them adds no duplicate
        // declarations.
        if (xmlWriter.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main") == null) {
            xmlWriter.writePrefixedAttribute("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
        }
        if (xmlWriter.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
            xmlWriter.writePrefixedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }
        if (xmlWriter.lookupPrefix("http://schemas.microsoft.com/office/powerpoint/2010/main") == null) {
            xmlWriter.writePrefixedAttribute("xmlns", "p14", null, "http://schemas.microsoft.com/office/powerpoint/2010/main");
        }
        if (xmlWriter.lookupPrefix("http://schemas.microsoft.com/office/powerpoint/2012/main") == null) {
            xmlWriter.writePrefixedAttribute("xmlns", "p15", null, "http://schemas.microsoft.com/office/powerpoint/2012/main");
        }
        // Each boolean is written only when it differs from its default, so the ternary always
        // yields the non-default value. For example, showMasterShapes false writes
        // showMasterSp="0".
        if (!this.showMasterShapes) {
            xmlWriter.writeAttribute("showMasterSp", this.showMasterShapes ? "1" : "0");
        }
        if (!this.showMasterPlaceholderAnimations) {
            xmlWriter.writeAttribute("showMasterPhAnim", this.showMasterPlaceholderAnimations ? "1" : "0");
        }
        // An empty matching name counts as absent and writes nothing.
        if (!"".equals(this.matchingName)) {
            xmlWriter.writeAttribute("matchingName", this.matchingName);
        }
        // Any type other than the custom default is written by its name from the lookup.
        if (this.type != SlideLayout.customType) {
            xmlWriter.writeAttribute("type", SlideLayoutLookup.toName(this.type));
        }
        if (this.preserve) {
            xmlWriter.writeAttribute("preserve", this.preserve ? "1" : "0");
        }
        if (this.userDrawn) {
            xmlWriter.writeAttribute("userDrawn", this.userDrawn ? "1" : "0");
        }
        // cSld is always written and always comes first. The optional children follow only when
        // they are non-null.
        this.commonSlideData.write("p", xmlWriter, "cSld");
        if (this.colorMapOverride != null) {
            this.colorMapOverride.write("p", xmlWriter, "clrMapOvr");
        }
        if (this.transition != null) {
            this.transition.write("p", xmlWriter, "transition");
        }
        if (this.timing != null) {
            this.timing.write("p", xmlWriter, "timing");
        }
        if (this.headerFooter != null) {
            this.headerFooter.write("p", xmlWriter, "hf");
        }
        if (this.extensionList != null) {
            this.extensionList.write("p", xmlWriter, "extLst");
        }
        xmlWriter.writeEndElement();
    }
    
    public ColorMapOverride.Factory getColorMapOverrideProvider() {
        return this.colorMapOverrideProvider;
    }
    
    /**
     * Creates, stores and returns the child, but throws InvalidElementException if one is already
     * present instead of replacing it. The transition, timing, hf and extLst create methods follow
     * the same rule.
     */
    private ColorMapOverride createColorMapOverride() {
        if (this.colorMapOverride != null) {
            throw new InvalidElementException("Only one <clrMapOvr> element can be added.");
        }
        return this.colorMapOverride = new ColorMapOverride();
    }
    
    public SlideTransition.Factory getTransitionProvider() {
        return this.transitionProvider;
    }
    
    private SlideTransition createTransition() {
        if (this.transition != null) {
            throw new InvalidElementException("Only one <transition> element can be added.");
        }
        return this.transition = new SlideTransition();
    }
    
    public Timing.Factory getTimingProvider() {
        return this.timingProvider;
    }
    
    private Timing createTiming() {
        if (this.timing != null) {
            throw new InvalidElementException("Only one <timing> element can be added.");
        }
        return this.timing = new Timing();
    }
    
    public HeaderFooter2.Provider getHeaderFooterProvider() {
        return this.headerFooterProvider;
    }
    
    private HeaderFooter2 createHeaderFooter() {
        if (this.headerFooter != null) {
            throw new InvalidElementException("Only one <hf> element can be added.");
        }
        return this.headerFooter = new HeaderFooter2();
    }
    
    private void setHeaderFooter(final HeaderFooter2 headerFooter) {
        this.headerFooter = headerFooter;
    }
    
    public EffectContainer.EffectContainerBase getExtensionListConsumer() {
        return this.extensionListConsumer;
    }
    
    private EffectContainer createExtensionList() {
        if (this.extensionList != null) {
            throw new InvalidElementException("Only one <extLst> element can be added.");
        }
        return this.extensionList = new ExtensionList2();
    }
    
    /**
     * The cast means only ExtensionList2 instances can be stored here.
     */
    private void setExtensionList(final EffectContainer effectContainer) {
        this.extensionList = (ExtensionList2)effectContainer;
    }
    
    public boolean getShowMasterShapes() {
        return this.showMasterShapes;
    }
    
    public void setShowMasterShapes(final boolean showMasterShapes) {
        this.showMasterShapes = showMasterShapes;
    }
    
    public boolean getShowMasterPlaceholderAnimations() {
        return this.showMasterPlaceholderAnimations;
    }
    
    public void setShowMasterPlaceholderAnimations(final boolean showMasterPlaceholderAnimations) {
        this.showMasterPlaceholderAnimations = showMasterPlaceholderAnimations;
    }
    
    public String getMatchingName() {
        return this.matchingName;
    }
    
    public void setMatchingName(final String matchingName) {
        this.matchingName = matchingName;
    }
    
    public byte getType() {
        return this.type;
    }
    
    /**
     * Takes a raw index with no check against SlideLayoutLookup. write hands it to toName
     * unchanged unless it equals customType.
     */
    public void setType(final byte type) {
        this.type = type;
    }
    
    public boolean getPreserve() {
        return this.preserve;
    }
    
    public void setPreserve(final boolean preserve) {
        this.preserve = preserve;
    }
    
    public boolean getUserDrawn() {
        return this.userDrawn;
    }
    
    public void setUserDrawn(final boolean userDrawn) {
        this.userDrawn = userDrawn;
    }
    
    public CommonSlideData getCommonSlideData() {
        return this.commonSlideData;
    }
    
    public ColorMapOverride getColorMapOverride() {
        return this.colorMapOverride;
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
    
    /**
     * Returned as an EffectContainer, although the field holding it is typed ExtensionList2.
     */
    public EffectContainer getExtensionList() {
        return this.extensionList;
    }
}
