package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.system.array.StringUtil;

/**
 Data Point Data Label.
 Contains styling and text properties for the label of a single data point.
 */
public class DataLabel extends OdfElementBase {
    private MoveTo index;
    private LegendLayout layout;
    private TextElement text;
    private NumberFormat numFmt;
    private ShapeProperties shapeProperties;
    private TextProperties textProperties;
    private NumericValue4 labelPosition;
    private LegendOverlay showLegendKey;
    private LegendOverlay showVal;
    private LegendOverlay showCatName;
    private LegendOverlay showSerName;
    private LegendOverlay showPercent;
    private LegendOverlay showBubbleSize;
    private String separator;
    private ShowSetting deleteSetting;
    private ExtensionListElement extLst;
    
    public DataLabel(XmlReader reader) {
        // Returning false from the handler leaves the child to parseChildren's default handling.
        // Returning true marks it as consumed here.
        parseChildren(reader, new OdfElementBase.ElementHandler() {
            @Override
            public boolean handleElement(XmlReader current) {
                switch (DataLabel.names.indexOf(reader.getLocalName())) {
                    case 0: {
                        DataLabel.this.index = new MoveTo(reader);
                        break;
                    }
                    case 1: {
                        // The delete flag is wrapped in a ShowSetting with id "delete" so that
                        // writeElement can dispatch on the id.
                        DataLabel.this.deleteSetting = new ShowSetting("delete", new LegendOverlay(reader));
                        break;
                    }
                    case 2: {
                        DataLabel.this.layout = new LegendLayout(reader);
                        break;
                    }
                    case 3: {
                        DataLabel.this.text = new TextElement(reader);
                        break;
                    }
                    case 4: {
                        DataLabel.this.numFmt = new NumberFormat(reader);
                        break;
                    }
                    case 5: {
                        DataLabel.this.shapeProperties = new ShapeProperties(reader);
                        break;
                    }
                    case 6: {
                        DataLabel.this.textProperties = new TextProperties(reader);
                        break;
                    }
                    case 7: {
                        DataLabel.this.labelPosition = new NumericValue4(reader);
                        break;
                    }
                    case 8: {
                        DataLabel.this.showLegendKey = new LegendOverlay(reader);
                        break;
                    }
                    case 9: {
                        DataLabel.this.showVal = new LegendOverlay(reader);
                        break;
                    }
                    case 10: {
                        DataLabel.this.showCatName = new LegendOverlay(reader);
                        break;
                    }
                    case 11: {
                        DataLabel.this.showSerName = new LegendOverlay(reader);
                        break;
                    }
                    case 12: {
                        DataLabel.this.showPercent = new LegendOverlay(reader);
                        break;
                    }
                    case 13: {
                        DataLabel.this.showBubbleSize = new LegendOverlay(reader);
                        break;
                    }
                    case 14: {
                        // The separator text is collected up to the closing tag.
                        DataLabel.this.separator = reader.getText();
                        // For an empty element, separator keeps whatever getText returned and no
                        // further reads are made.
                        if (reader.isEmptyElement()) {
                            break;
                        }

                        // Text is appended node by node until a type-15 node is reached. For
                        // example, "a" followed by ";" gives "a;".
                        while (reader.getNodeType() != 15) {
                            reader.read();
                            DataLabel.this.separator = StringUtil.concat(DataLabel.this.separator, reader.getText());
                        }
                        break;
                    }
                    // Java case order does not matter, so case 15 below is still reached for
                    // extLst.
                    default: {
                        return false;
                    }
                    case 15: {
                        DataLabel.this.extLst = new ExtensionListElement(reader);
                        break;
                    }
                }
                return true;
            }
        });
    }
    
    /**
     Initializes a new instance of the <see cref="DataLabel"/> class.
    
     */
    public DataLabel() {
        index = new MoveTo();
    }
    
    /**
     Writes to writer.
    
     @param prefix The prefix.
     @param writer The writer.
     @param name The name.
     */
    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        // Children are always emitted in this fixed order, whatever order they were read in: idx,
        // delete, layout, tx, numFmt, spPr, txPr, dLblPos, the show flags, separator, extLst.
        writer.writeStartElement(prefix, name, null);
        // idx is written first and unconditionally, so index must be non-null. The parameterless
        // constructor guarantees this.
        index.writeElement("c", writer, "idx");
        if ((deleteSetting != null)) {
            {
                // Only an id matching names position 1 ("delete") is written. Both createDelete
                // and the reader constructor build the setting with exactly that id.
                switch (names.indexOf(deleteSetting.getId())) {
                    case 1:
                        ((LegendOverlay)deleteSetting.getValue()).writeElement("c", writer, deleteSetting.getId());
                        break;
                }
            }
        }
        if ((layout != null)) {
            {
                layout.writeElement("c", writer, "layout");
            }
        }
        if ((text != null)) {
            {
                text.writeElement("c", writer, "tx");
            }
        }
        if ((numFmt != null)) {
            {
                numFmt.writeElement("c", writer, "numFmt");
            }
        }
        if ((shapeProperties != null)) {
            {
                shapeProperties.writeElement("c", writer, "spPr");
            }
        }
        if ((textProperties != null)) {
            {
                textProperties.writeElement("c", writer, "txPr");
            }
        }
        if ((labelPosition != null)) {
            {
                labelPosition.writeElement("c", writer, "dLblPos");
            }
        }
        if ((showLegendKey != null)) {
            {
                showLegendKey.writeElement("c", writer, "showLegendKey");
            }
        }
        if ((showVal != null)) {
            {
                showVal.writeElement("c", writer, "showVal");
            }
        }
        if ((showCatName != null)) {
            {
                showCatName.writeElement("c", writer, "showCatName");
            }
        }
        if ((showSerName != null)) {
            {
                showSerName.writeElement("c", writer, "showSerName");
            }
        }
        if ((showPercent != null)) {
            {
                showPercent.writeElement("c", writer, "showPercent");
            }
        }
        if ((showBubbleSize != null)) {
            {
                showBubbleSize.writeElement("c", writer, "showBubbleSize");
            }
        }
        if ((separator != null)) {
            {
                writeText("c", writer, "separator", separator, false);
            }
        }
        if ((extLst != null)) {
            {
                extLst.writeElement("c", writer, "extLst");
            }
        }
        writer.writeEndElement();
    }
    
    /**
     Creates the layout.
    
     @return <see cref="T:com.belvovio.comparison.internal.c.a.s.c.elements.LegendLayout"/>.
     */
    public final LegendLayout createLayout() {
        // Each create method refuses a second instance with DuplicateElementException. To replace
        // an element, the field must be null first.
        if (layout != null)
            throw new DuplicateElementException("Only one <layout> element can be added.");
        layout = new LegendLayout();
        return layout;
    }
    
    /**
     Creates the text.
    
     @return <see cref="T:com.belvovio.comparison.internal.c.a.s.c.elements.TextElement"/>.
     */
    public final TextElement createText() {
        if (text != null)
            throw new DuplicateElementException("Only one <tx> element can be added.");
        text = new TextElement();
        return text;
    }
    
    /**
     Creates the num format.
    
     @return <see cref="T:com.belvovio.comparison.internal.c.a.s.c.elements.NumberFormat"/>.
     */
    public final NumberFormat createNumFormat() {
        if (numFmt != null)
            throw new DuplicateElementException("Only one <numFmt> element can be added.");
        numFmt = new NumberFormat();
        return numFmt;
    }
    
    /**
     Creates the shape properties.
    
     @return <see cref="T:com.belvovio.comparison.internal.c.a.s.c.elements.ShapeProperties"/>.
     */
    public final ShapeProperties createShapeProperties() {
        if (shapeProperties != null)
            throw new DuplicateElementException("Only one <spPr> element can be added.");
        shapeProperties = new ShapeProperties();
        return shapeProperties;
    }
    
    /**
     Creates the text properties.
    
     @return <see cref="T:com.belvovio.comparison.internal.c.a.s.c.elements.TextProperties"/>.
     */
    public final TextProperties createTextProperties() {
        if (textProperties != null)
            throw new DuplicateElementException("Only one <txPr> element can be added.");
        textProperties = new TextProperties();
        return textProperties;
    }
    
    /**
     Creates the label position.
    
     @return <see cref="T:com.belvovio.comparison.internal.c.a.s.c.elements.NumericValue4"/>.
     */
    public final NumericValue4 createLabelPosition() {
        if (labelPosition != null)
            throw new DuplicateElementException("Only one <dLblPos> element can be added.");
        labelPosition = new NumericValue4();
        return labelPosition;
    }
    
    /**
     Creates the show legend key.
    
     @return <see cref="T:com.belvovio.comparison.internal.c.a.s.c.elements.LegendOverlay"/>.
     */
    public final LegendOverlay createShowLegendKey() {
        if (showLegendKey != null)
            throw new DuplicateElementException("Only one <showLegendKey> element can be added.");
        showLegendKey = new LegendOverlay();
        return showLegendKey;
    }
    
    /**
     Sets the show legend key.
    
     @param value The value.
     */
    public final void setShowLegendKey(LegendOverlay value) {
        // Unlike createShowLegendKey, this setter overwrites without a duplicate check. Passing
        // null drops the element from the output.
        showLegendKey = value;
    }
    
    /**
     Creates the show val.
    
     @return <see cref="T:com.belvovio.comparison.internal.c.a.s.c.elements.LegendOverlay"/>.
     */
    public final LegendOverlay createShowVal() {
        if (showVal != null)
            throw new DuplicateElementException("Only one <showVal> element can be added.");
        showVal = new LegendOverlay();
        return showVal;
    }
    
    /**
     Sets the show val.
    
     @param value The value.
     */
    public final void setShowVal(LegendOverlay value) {
        showVal = value;
    }
    
    /**
     Creates the show category name.
    
     @return <see cref="T:com.belvovio.comparison.internal.c.a.s.c.elements.LegendOverlay"/>.
     */
    public final LegendOverlay createShowCatName() {
        if (showCatName != null)
            throw new DuplicateElementException("Only one <showCatName> element can be added.");
        showCatName = new LegendOverlay();
        return showCatName;
    }
    
    /**
     Sets the show category name.
    
     @param value The value.
     */
    public final void setShowCatName(LegendOverlay value) {
        showCatName = value;
    }
    
    /**
     Creates the show series name.
    
     @return <see cref="T:com.belvovio.comparison.internal.c.a.s.c.elements.LegendOverlay"/>.
     */
    public final LegendOverlay createShowSerName() {
        if (showSerName != null)
            throw new DuplicateElementException("Only one <showSerName> element can be added.");
        showSerName = new LegendOverlay();
        return showSerName;
    }
    
    /**
     Sets the show series name.
    
     @param value The value.
     */
    public final void setShowSerName(LegendOverlay value) {
        showSerName = value;
    }
    
    /**
     Creates the show percent.
    
     @return <see cref="T:com.belvovio.comparison.internal.c.a.s.c.elements.LegendOverlay"/>.
     */
    public final LegendOverlay createShowPercent() {
        if (showPercent != null)
            throw new DuplicateElementException("Only one <showPercent> element can be added.");
        showPercent = new LegendOverlay();
        return showPercent;
    }
    
    /**
     Sets the show percent.
    
     @param value The value.
     */
    public final void setShowPercent(LegendOverlay value) {
        showPercent = value;
    }
    
    /**
     Creates the show bubble size.
    
     @return <see cref="T:com.belvovio.comparison.internal.c.a.s.c.elements.LegendOverlay"/>.
     */
    public final LegendOverlay createShowBubbleSize() {
        if (showBubbleSize != null)
            throw new DuplicateElementException("Only one <showBubbleSize> element can be added.");
        showBubbleSize = new LegendOverlay();
        return showBubbleSize;
    }
    
    /**
     Sets the show bubble size.
    
     @param value The value.
     */
    public final void setShowBubbleSize(LegendOverlay value) {
        showBubbleSize = value;
    }
    
    /**
     Creates the extension list.
    
     @return <see cref="ChildContainerElement"/>.
     */
    public final ChildContainerElement createExtLst() {
        if (extLst != null)
            throw new DuplicateElementException("Only one <extLst> element can be added.");
        extLst = new ExtensionListElement();
        return extLst;
    }
    
    /**
     Creates the delete.
    
     @param name The name.
     @return <see cref="T:com.belvovio.comparison.internal.c.a.s.c.elements.ShowSetting"/>.
     */
    public final ShowSetting createDelete(String name) {
        if (deleteSetting != null)
            throw new DuplicateElementException("Delete already is initialized.");
        // The existing-delete check runs before the name check. Any name other than "delete"
        // throws, also with DuplicateElementException.
        switch (names.indexOf(name)) {
            case 1:
                deleteSetting = new ShowSetting("delete", new LegendOverlay());
                return deleteSetting;
        }
        throw new DuplicateElementException(StringUtil.concatStrings("Wrong element: ", name));
    }
    
    /**
     * These positions are the case numbers in the constructor, in writeElement and in
     * createDelete.
     */
    private static final NameIndex names = new NameIndex("idx", "delete", "layout", "tx", "numFmt", "spPr", "txPr", "dLblPos", "showLegendKey", "showVal", "showCatName", "showSerName", "showPercent", "showBubbleSize", "separator", "extLst");
    
    /**
     Gets the index element.
    
     @return The index element.
     */
    public final MoveTo getIndexElement() {
        // Every getter below returns null when the element was neither read nor created. The
        // exception is index after the parameterless constructor.
        return index;
    }
    
    /**
     Gets the layout.
    
     @return The layout.
     */
    public final LegendLayout getLayout() {
        return layout;
    }
    
    /**
     Gets the text.
    
     @return The text.
     */
    public final TextElement getText() {
        return text;
    }
    
    /**
     Gets the num format.
    
     @return The num format.
     */
    public final NumberFormat getNumFormat() {
        return numFmt;
    }
    
    /**
     Gets the shape properties.
    
     @return The shape properties.
     */
    public final ShapeProperties getShapeProperties() {
        return shapeProperties;
    }
    
    /**
     Gets the text properties.
    
     @return The text properties.
     */
    public final TextProperties getTextProperties() {
        return textProperties;
    }
    
    /**
     Gets the label position.
    
     @return The label position.
     */
    public final NumericValue4 getLabelPosition() {
        return labelPosition;
    }
    
    /**
     Gets the show legend key.
    
     @return The show legend key.
     */
    public final LegendOverlay getShowLegendKey() {
        return showLegendKey;
    }
    
    /**
     Gets the show val.
    
     @return The show val.
     */
    public final LegendOverlay getShowVal() {
        return showVal;
    }
    
    /**
     Gets the show category name.
    
     @return The show category name.
     */
    public final LegendOverlay getShowCatName() {
        return showCatName;
    }
    
    /**
     Gets the show series name.
    
     @return The show series name.
     */
    public final LegendOverlay getShowSerName() {
        return showSerName;
    }
    
    /**
     Gets the show percent.
    
     @return The show percent.
     */
    public final LegendOverlay getShowPercent() {
        return showPercent;
    }
    
    /**
     Gets the show bubble size.
    
     @return The show bubble size.
     */
    public final LegendOverlay getShowBubbleSize() {
        return showBubbleSize;
    }
    
    /**
     Gets the separator.
    
     @return The separator.
     */
    public final String getSeparator() {
        return separator;
    }
    
    /**
     Sets the separator.
    
     @param value The value.
     */
    public final void setSeparator(String value) {
        // A null separator is left out of the output.
        separator = value;
    }
    
    /**
     Gets the delete.
    
     @return The delete.
     */
    public final ShowSetting getDelete() {
        return deleteSetting;
    }
    
    /**
     Gets the extension list.
    
     @return The extension list.
     */
    public final ChildContainerElement getExtLst() {
        return extLst;
    }
    
}
