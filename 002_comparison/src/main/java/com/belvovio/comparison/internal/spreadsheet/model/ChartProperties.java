/*
 * Holds the chart formatting attributes of one element, read from an XmlReader and written back to
 * an XmlWriter, along with an optional symbol-image child and a list of other child elements kept
 * as Annotation objects. readContent first hands every attribute to parseAttributes, which looks
 * its name up in the shared chartAttributes table and converts the text into a typed field. It
 * then walks the element's children until the matching end tag. resetDefaults sets the value each
 * field holds when its attribute is absent, and write emits an attribute only when its field
 * differs from that value. Child elements are written after all attributes.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.formats.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.formats.shapes.base.util.BitOps;
import com.belvovio.comparison.internal.core.formats.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.core.formats.shapes.base.lang.DoubleUtil;
import com.belvovio.comparison.internal.core.formats.shapes.base.lang.StringUtil;
import com.belvovio.comparison.internal.core.formats.shapes.base.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.core.formats.shapes.base.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.formats.shapes.base.lang.xml.XmlWriter;

import java.util.Iterator;

public class ChartProperties extends FormElementBase {
    /**
     * Stays null unless a symbol-image child is read, because resetDefaults never assigns it;
     * while it is null, write emits no such child.
     */
    private SymbolImage symbolImage; // symbol-image
    /**
     * Plain boolean that resets to true, so an explicit false is the only value that survives a
     * write.
     */
    private boolean scaleText; // chart:scale-text
    /**
     * Tri-state byte: -1 means absent and is not written, 1 writes "true", and any other value
     * writes "false". Every other byte field below follows the same rule.
     */
    private byte threeDimensional; // chart:three-dimensional
    private byte deep; // chart:deep
    private int symbolType; // chart:symbol-type
    private int symbolName; // chart:symbol-name
    /**
     * Kept as the raw attribute text with no unit parsing. Null means absent, and resetDefaults
     * leaves it untouched.
     */
    private String symbolWidth; // chart:symbol-width
    private String symbolHeight; // chart:symbol-height
    private boolean vertical; // chart:vertical
    private boolean connectBars; // chart:connect-bars
    /**
     * Parsed with toInt16 and written with formatInt16. 0 is also the reset value, so a gap-width
     * that parses to 0 is dropped on write.
     */
    private int gapWidth; // chart:gap-width
    private int overlap; // chart:overlap
    private boolean japaneseCandleStick; // chart:japanese-candle-stick
    private int interpolation; // chart:interpolation
    /**
     * Long field holding the BitOps.convert result of the unsigned 32-bit parse. It resets to 2.
     */
    private long splineOrder; // chart:spline-order
    private long splineResolution; // chart:spline-resolution
    private long pieOffset; // chart:pie-offset
    private boolean lines; // chart:lines
    private int solidType; // chart:solid-type
    private boolean stacked; // chart:stacked
    private boolean percentage; // chart:percentage
    private byte linkDataStyleToSource; // chart:link-data-style-to-source
    private byte visible; // chart:visible
    private byte logarithmic; // chart:logarithmic
    /**
     * NaN marks an absent value for this and every other double field. write tests it with
     * DoubleUtil.isNaN because NaN never compares equal to anything, itself included.
     */
    private double maximum; // chart:maximum
    private double minimum; // chart:minimum
    private double origin; // chart:origin
    private double intervalMajor; // chart:interval-major
    private long intervalMinorDivisor; // chart:interval-minor-divisor
    private byte tickMarksMajorInner; // chart:tick-marks-major-inner
    private byte tickMarksMajorOuter; // chart:tick-marks-major-outer
    private byte tickMarksMinorInner; // chart:tick-marks-minor-inner
    private byte tickMarksMinorOuter; // chart:tick-marks-minor-outer
    private byte displayLabel; // chart:display-label
    private byte textOverlap; // chart:text-overlap
    private byte lineBreak; // text:line-break
    private int labelArrangement; // chart:label-arrangement
    private int direction; // style:direction
    private long rotationAngle; // style:rotation-angle
    private int dataLabelNumber; // chart:data-label-number
    private byte dataLabelText; // chart:data-label-text
    private byte dataLabelSymbol; // chart:data-label-symbol
    private byte meanValue; // chart:mean-value
    private int errorCategory; // chart:error-category
    private double errorPercentage; // chart:error-percentage
    private double errorMargin; // chart:error-margin
    private double errorLowerLimit; // chart:error-lower-limit
    private double errorUpperLimit; // chart:error-upper-limit
    private byte errorUpperIndicator; // chart:error-upper-indicator
    private byte errorLowerIndicator; // chart:error-lower-indicator
    private int seriesSource; // chart:series-source
    private int regressionType; // chart:regression-type
    /**
     * Every child element other than symbol-image, kept in document order. It is created only in
     * resetDefaults, so that method must have run before readContent adds to it or write iterates
     * it.
     */
    private ItemList<Annotation> items;
    // listeners for attached nodes
    private SymbolImage.Listener symbolImageListener;
    private SymbolImage.Handler symbolImageHandler;
    private ChartAxisBase.ItemHandler itemHandler;
    private Annotation.Listener itemListener;
    //
    private static final NameIndex chartAttributes;

    @Override
    protected void readContent(XmlReader reader) {
        // The name is captured before the attributes are visited, so the loop below can recognise
        // this element's own end tag.
        String localTagName = reader.getName();
        parseAttributes( reader);// attribs
        // A self-closing element has no children and no end tag to wait for, so only its
        // attributes are read.
        if(!reader.isEmptyElement()) {
            // after a skip the reader already stands on the next node
            boolean expectNode = false;
            // && binds tighter than ||, so read is skipped only while expectNode is true and the
            // reader is not at EOF. Here expectNode is never set true, so every pass calls read.
            // The loop stops when read returns false, or on an end-element node whose name equals
            // localTagName. Other end tags, text and comments simply pass through.
            while((expectNode && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 /* end element */ || !StringUtil.areEqual(reader.getName(), localTagName))) {
                expectNode = false;
                if(reader.getNodeType() == 1 /* element */) {
                    // Child names are looked up in the same table as the attributes, but only
                    // index 0, symbol-image, has its own case.
                    int index = chartAttributes.indexOf(reader.getName());

                    switch (index) {
                        case 0:
                            // <symbol-image>
                            symbolImage  = new SymbolImage(reader);
                            break;
                        // Any other lookup result goes here, including names that happen to match
                        // an attribute entry. Repeated and unknown children are all kept.
                        default: {// Annotation
                            Annotation item = new Annotation(reader);

                            items.addItem(item);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Walks the current element's attributes once and stores each recognised one into its field.
     * Names with no case, including symbol-image at index 0, fall through the switch and are
     * ignored. It ends with moveToElement, so the caller's isEmptyElement check and read start
     * from the element itself rather than from its last attribute.
     */
    private void parseAttributes(XmlReader reader) {
        while(reader.moveToNextAttribute()) {
            // Namespace declarations carry the xmlns prefix and are not chart attributes, so they
            // are passed over before the lookup.
            if("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            // The name comes from the base-class getAttributeName and is matched against the
            // prefixed spellings in chartAttributes, such as chart:visible.
            String name = getAttributeName( reader);
            int index = chartAttributes.indexOf(name);
            switch (index) {
                case 1:
                    // <chart:scale-text>
                     scaleText  = ValueConverter.toBoolean(reader.getValue());
                    break;
                case 2:
                    // <chart:three-dimensional>
                     threeDimensional  = parseBoolean(reader.getValue());
                    break;
                case 3:
                    // <chart:deep>
                     deep  = parseBoolean(reader.getValue());
                    break;
                case 4:
                    // <chart:symbol-type>
                     symbolType  = SymbolType.parse(reader.getValue());
                    break;
                case 5:
                    // <chart:symbol-name>
                     symbolName  = SymbolName.parse(reader.getValue());
                    break;
                case 6:
                    // <chart:symbol-width>
                     symbolWidth  = reader.getValue();
                    break;
                case 7:
                    // <chart:symbol-height>
                     symbolHeight  = reader.getValue();
                    break;
                case 8:
                    // <chart:vertical>
                     vertical  = ValueConverter.toBoolean(reader.getValue());
                    break;
                case 9:
                    // <chart:connect-bars>
                     connectBars  = ValueConverter.toBoolean(reader.getValue());
                    break;
                case 10:
                    // <chart:gap-width>
                     gapWidth  = ValueConverter.toInt16(reader.getValue());
                    break;
                case 11:
                    // <chart:overlap>
                     overlap  = ValueConverter.toInt16(reader.getValue());
                    break;
                case 12:
                    // <chart:japanese-candle-stick>
                     japaneseCandleStick  = ValueConverter.toBoolean(reader.getValue());
                    break;
                case 13:
                    // <chart:interpolation>
                     interpolation  = Interpolation.parse(reader.getValue());
                    break;
                case 14:
                    // <chart:spline-order>
                     splineOrder  = BitOps.convert(ValueConverter.toUInt32(reader.getValue()), (11+0));
                    break;
                case 15:
                    // <chart:spline-resolution>
                     splineResolution  = BitOps.convert(ValueConverter.toUInt32(reader.getValue()), (11+0));
                    break;
                case 16:
                    // <chart:pie-offset>
                     pieOffset  = BitOps.convert(ValueConverter.toUInt32(reader.getValue()), (11+0));
                    break;
                case 17:
                    // <chart:lines>
                     lines  = ValueConverter.toBoolean(reader.getValue());
                    break;
                case 18:
                    // <chart:solid-type>
                     solidType  = SolidType.parse(reader.getValue());
                    break;
                case 19:
                    // <chart:stacked>
                     stacked  = ValueConverter.toBoolean(reader.getValue());
                    break;
                case 20:
                    // <chart:percentage>
                     percentage  = ValueConverter.toBoolean(reader.getValue());
                    break;
                case 21:
                    // <chart:link-data-style-to-source>
                     linkDataStyleToSource  = parseBoolean(reader.getValue());
                    break;
                case 22:
                    // <chart:visible>
                     visible  = parseBoolean(reader.getValue());
                    break;
                case 23:
                    // <chart:logarithmic>
                     logarithmic  = parseBoolean(reader.getValue());
                    break;
                case 24:
                    // <chart:maximum>
                     maximum  = parseDouble(reader.getValue());
                    break;
                case 25:
                    // <chart:minimum>
                     minimum  = parseDouble(reader.getValue());
                    break;
                case 26:
                    // <chart:origin>
                     origin  = parseDouble(reader.getValue());
                    break;
                case 27:
                    // <chart:interval-major>
                     intervalMajor  = parseDouble(reader.getValue());
                    break;
                case 28:
                    // <chart:interval-minor-divisor>
                     intervalMinorDivisor  = BitOps.convert(ValueConverter.toUInt32(reader.getValue()), (11+0));
                    break;
                case 29:
                    // <chart:tick-marks-major-inner>
                     tickMarksMajorInner  = parseBoolean(reader.getValue());
                    break;
                case 30:
                    // <chart:tick-marks-major-outer>
                     tickMarksMajorOuter  = parseBoolean(reader.getValue());
                    break;
                case 31:
                    // <chart:tick-marks-minor-inner>
                     tickMarksMinorInner  = parseBoolean(reader.getValue());
                    break;
                case 32:
                    // <chart:tick-marks-minor-outer>
                     tickMarksMinorOuter  = parseBoolean(reader.getValue());
                    break;
                case 33:
                    // <chart:display-label>
                     displayLabel  = parseBoolean(reader.getValue());
                    break;
                case 34:
                    // <chart:text-overlap>
                     textOverlap  = parseBoolean(reader.getValue());
                    break;
                case 35:
                    // <text:line-break>
                     lineBreak  = parseBoolean(reader.getValue());
                    break;
                case 36:
                    // <chart:label-arrangement>
                     labelArrangement  = LabelArrangement.parse(reader.getValue());
                    break;
                case 37:
                    // <style:direction>
                     direction  = WritingMode.parse(reader.getValue());
                    break;
                case 38:
                    // <style:rotation-angle>
                     rotationAngle  = BitOps.convert(ValueConverter.toUInt32(reader.getValue()), (11+0));
                    break;
                case 39:
                    // <chart:data-label-number>
                     dataLabelNumber  = DataLabelNumber.parse(reader.getValue());
                    break;
                case 40:
                    // <chart:data-label-text>
                     dataLabelText  = parseBoolean(reader.getValue());
                    break;
                case 41:
                    // <chart:data-label-symbol>
                     dataLabelSymbol  = parseBoolean(reader.getValue());
                    break;
                case 42:
                    // <chart:mean-value>
                     meanValue  = parseBoolean(reader.getValue());
                    break;
                case 43:
                    // <chart:error-category>
                     errorCategory  = ErrorCategory.parse(reader.getValue());
                    break;
                case 44:
                    // <chart:error-percentage>
                     errorPercentage  = parseDouble(reader.getValue());
                    break;
                case 45:
                    // <chart:error-margin>
                     errorMargin  = parseDouble(reader.getValue());
                    break;
                case 46:
                    // <chart:error-lower-limit>
                     errorLowerLimit  = parseDouble(reader.getValue());
                    break;
                case 47:
                    // <chart:error-upper-limit>
                     errorUpperLimit  = parseDouble(reader.getValue());
                    break;
                case 48:
                    // <chart:error-upper-indicator>
                     errorUpperIndicator  = parseBoolean(reader.getValue());
                    break;
                case 49:
                    // <chart:error-lower-indicator>
                     errorLowerIndicator  = parseBoolean(reader.getValue());
                    break;
                case 50:
                    // <chart:series-source>
                     seriesSource  = SeriesSource.parse(reader.getValue());
                    break;
                case 51:
                    // <chart:regression-type>
                     regressionType  = RegressionType.parse(reader.getValue());
                    break;
            }
        }
        reader.moveToElement();
    }

    public ChartProperties(XmlReader reader) {
        this.readElement(reader);
    }

    // default constructor
    public ChartProperties() {
        this.init();
    }

    /**
     * Sets the absent value for each attribute field. write compares against exactly these values,
     * so changing one here without changing its check in write makes that attribute appear in, or
     * vanish from, the output. symbolWidth, symbolHeight and symbolImage are not assigned here.
     */
    @Override
    protected void resetDefaults() {
        // True here, unlike the other plain booleans, which reset to false.
        scaleText  = true;
        threeDimensional  = ((byte)-1);
        deep  = ((byte)-1);
        symbolType  = 0;
        symbolName  = 0;
        vertical  = false;
        connectBars  = false;
        gapWidth  = 0;
        overlap  = 0;
        japaneseCandleStick  = false;
        // Enum defaults come from the static constants, which are parse results of the default
        // keywords. They therefore match the codes that parse returns while reading.
        interpolation  = NONE_INTERPOLATION;
        splineOrder  = 2;
        splineResolution  = 20;
        pieOffset  = 0;
        lines  = false;
        solidType  = SOLID_TYPE_CUBOID;
        stacked  = false;
        percentage  = false;
        linkDataStyleToSource  = ((byte)-1);
        visible  = ((byte)-1);
        logarithmic  = ((byte)-1);
        // NaN for all eight double fields, so none of them is written until a value is read or
        // set.
        maximum  = Double.NaN;
        minimum  = Double.NaN;
        origin  = Double.NaN;
        intervalMajor  = Double.NaN;
        // 4294967295 (2^32 − 1) is the reset value for this field and for rotationAngle. write
        // omits either attribute while it still holds that value.
        intervalMinorDivisor  = 4294967295L;
        tickMarksMajorInner  = ((byte)-1);
        tickMarksMajorOuter  = ((byte)-1);
        tickMarksMinorInner  = ((byte)-1);
        tickMarksMinorOuter  = ((byte)-1);
        displayLabel  = ((byte)-1);
        textOverlap  = ((byte)-1);
        lineBreak  = ((byte)-1);
        labelArrangement  = LABEL_ARRANGEMENT_SIDE_BY_SIDE;
        direction  = 0;
        rotationAngle  = 4294967295L;
        dataLabelNumber  = 0;
        dataLabelText  = ((byte)-1);
        dataLabelSymbol  = ((byte)-1);
        meanValue  = ((byte)-1);
        errorCategory  = ERROR_CATEGORY_NONE;
        errorPercentage  = Double.NaN;
        errorMargin  = Double.NaN;
        errorLowerLimit  = Double.NaN;
        errorUpperLimit  = Double.NaN;
        errorUpperIndicator  = ((byte)-1);
        errorLowerIndicator  = ((byte)-1);
        seriesSource  = SERIES_SOURCE_COLUMNS;
        regressionType  = REGRESSION_TYPE_NONE;
        // Each call installs a new empty list, dropping any children held before.
        items  = new ItemList<Annotation>();
    }

    @Override
    protected void initChildren() {
        symbolImageListener = new SymbolImage.Listener() {
        };
        symbolImageHandler = new SymbolImage.Handler() {
        };
        itemHandler = new ChartAxisBase.ItemHandler() {
        };
        itemListener = new Annotation.Listener() {
        };
    }

    @Override
    protected void initLinks() {
    }

    /**
     * Writes the start tag with the caller's prefix and local name, then the attributes in the
     * order of the chartAttributes table, then symbolImage, then the annotations, then the end
     * tag.
     */
    @Override
    public void write(String prefix, XmlWriter writer, String root) {
        // Write prefix and name
        writer.writeStartElement(prefix, root, null);
        // write attributes
        if(!scaleText) writer.writeAttribute("chart:scale-text", scaleText ? "true" : "false");;
        // For example, a stored 0 produces chart:three-dimensional="false", while the reset value
        // -1 leaves the attribute out entirely.
        if(threeDimensional != -1 /*default*/) writer.writeAttribute("chart:three-dimensional", threeDimensional == 1 ? "true" : "false");;
        if(deep != -1 /*default*/) writer.writeAttribute("chart:deep", deep == 1 ? "true" : "false");;
        if(symbolType != 0) writer.writeAttribute("chart:symbol-type", SymbolType.format(symbolType));;
        if(symbolName != 0) writer.writeAttribute("chart:symbol-name", SymbolName.format(symbolName));;
        if(symbolWidth != null) writer.writeAttribute("chart:symbol-width", symbolWidth);;
        if(symbolHeight != null) writer.writeAttribute("chart:symbol-height", symbolHeight);;
        // For booleans that reset to false the attribute is written only when true, so the ternary
        // yields "true" on this path.
        if(vertical) writer.writeAttribute("chart:vertical", vertical ? "true" : "false");;
        if(connectBars) writer.writeAttribute("chart:connect-bars", connectBars ? "true" : "false");;
        if(gapWidth != 0) writer.writeAttribute("chart:gap-width", ValueConverter.formatInt16(gapWidth));;
        if(overlap != 0) writer.writeAttribute("chart:overlap", ValueConverter.formatInt16(overlap));;
        if(japaneseCandleStick) writer.writeAttribute("chart:japanese-candle-stick", japaneseCandleStick ? "true" : "false");;
        // Enum codes are compared with their static default constant and formatted back to a
        // keyword only when they differ.
        if(interpolation != NONE_INTERPOLATION) writer.writeAttribute("chart:interpolation", Interpolation.format(interpolation));;
        // The field and the literal default 2 pass through the same BitOps.convert call before
        // being compared, so the test is made on converted values. With splineOrder left at its
        // reset value 2, both sides are equal and nothing is written.
        if(BitOps.convert((long)(splineOrder), (10+0)) != BitOps.convert((long)(2), (10+0)) /*->uint*/) writer.writeAttribute("chart:spline-order", ValueConverter.formatUInt32(splineOrder));;
        if(BitOps.convert((long)(splineResolution), (10+0)) != BitOps.convert((long)(20), (10+0)) /*->uint*/) writer.writeAttribute("chart:spline-resolution", ValueConverter.formatUInt32(splineResolution));;
        if(BitOps.convert((long)(pieOffset), (10+0)) != BitOps.convert((long)(0), (10+0)) /*->uint*/) writer.writeAttribute("chart:pie-offset", ValueConverter.formatUInt32(pieOffset));;
        if(lines) writer.writeAttribute("chart:lines", lines ? "true" : "false");;
        if(this.solidType != SOLID_TYPE_CUBOID) writer.writeAttribute("chart:solid-type", SolidType.format(this.solidType));;
        if(stacked) writer.writeAttribute("chart:stacked", stacked ? "true" : "false");;
        if(percentage) writer.writeAttribute("chart:percentage", percentage ? "true" : "false");;
        if(linkDataStyleToSource != -1 /*default*/) writer.writeAttribute("chart:link-data-style-to-source", linkDataStyleToSource == 1 ? "true" : "false");;
        if(visible != -1 /*default*/) writer.writeAttribute("chart:visible", visible == 1 ? "true" : "false");;
        if(logarithmic != -1 /*default*/) writer.writeAttribute("chart:logarithmic", logarithmic == 1 ? "true" : "false");;
        // Only NaN counts as absent, so a stored 0.0 is still written.
        if(!DoubleUtil.isNaN(maximum)) writer.writeAttribute("chart:maximum", ValueConverter.formatDouble(maximum));;
        if(!DoubleUtil.isNaN(minimum)) writer.writeAttribute("chart:minimum", ValueConverter.formatDouble(minimum));;
        if(!DoubleUtil.isNaN(origin)) writer.writeAttribute("chart:origin", ValueConverter.formatDouble(origin));;
        if(!DoubleUtil.isNaN(intervalMajor)) writer.writeAttribute("chart:interval-major", ValueConverter.formatDouble(intervalMajor));;
        if(BitOps.convert((long)(intervalMinorDivisor), (10+0)) != BitOps.convert((long)(4294967295L), (10+0)) /*->uint*/) writer.writeAttribute("chart:interval-minor-divisor", ValueConverter.formatUInt32(intervalMinorDivisor));;
        if(tickMarksMajorInner != -1 /*default*/) writer.writeAttribute("chart:tick-marks-major-inner", tickMarksMajorInner == 1 ? "true" : "false");;
        if(tickMarksMajorOuter != -1 /*default*/) writer.writeAttribute("chart:tick-marks-major-outer", tickMarksMajorOuter == 1 ? "true" : "false");;
        if(tickMarksMinorInner != -1 /*default*/) writer.writeAttribute("chart:tick-marks-minor-inner", tickMarksMinorInner == 1 ? "true" : "false");;
        if(tickMarksMinorOuter != -1 /*default*/) writer.writeAttribute("chart:tick-marks-minor-outer", tickMarksMinorOuter == 1 ? "true" : "false");;
        if(displayLabel != -1 /*default*/) writer.writeAttribute("chart:display-label", displayLabel == 1 ? "true" : "false");;
        if(textOverlap != -1 /*default*/) writer.writeAttribute("chart:text-overlap", textOverlap == 1 ? "true" : "false");;
        if(lineBreak != -1 /*default*/) writer.writeAttribute("text:line-break", lineBreak == 1 ? "true" : "false");;
        if(labelArrangement != LABEL_ARRANGEMENT_SIDE_BY_SIDE) writer.writeAttribute("chart:label-arrangement", LabelArrangement.format(labelArrangement));;
        if(direction != 0) writer.writeAttribute("style:direction", WritingMode.format(direction));;
        // Any stored value other than 4294967295 is formatted with formatUInt32 and written.
        if(BitOps.convert((long)(rotationAngle), (10+0)) != BitOps.convert((long)(4294967295L), (10+0)) /*->uint*/) writer.writeAttribute("style:rotation-angle", ValueConverter.formatUInt32(rotationAngle));;
        if(dataLabelNumber != 0) writer.writeAttribute("chart:data-label-number", DataLabelNumber.format(dataLabelNumber));;
        if(dataLabelText != -1 /*default*/) writer.writeAttribute("chart:data-label-text", dataLabelText == 1 ? "true" : "false");;
        if(dataLabelSymbol != -1 /*default*/) writer.writeAttribute("chart:data-label-symbol", dataLabelSymbol == 1 ? "true" : "false");;
        if(meanValue != -1 /*default*/) writer.writeAttribute("chart:mean-value", meanValue == 1 ? "true" : "false");;
        // Error settings follow the same rules: the category is compared with ERROR_CATEGORY_NONE,
        // and the percentage, margin and limits are skipped while NaN.
        if(errorCategory != ERROR_CATEGORY_NONE) writer.writeAttribute("chart:error-category", ErrorCategory.format(errorCategory));;
        if(!DoubleUtil.isNaN(errorPercentage)) writer.writeAttribute("chart:error-percentage", ValueConverter.formatDouble(errorPercentage));;
        if(!DoubleUtil.isNaN(errorMargin)) writer.writeAttribute("chart:error-margin", ValueConverter.formatDouble(errorMargin));;
        if(!DoubleUtil.isNaN(errorLowerLimit)) writer.writeAttribute("chart:error-lower-limit", ValueConverter.formatDouble(errorLowerLimit));;
        if(!DoubleUtil.isNaN(errorUpperLimit)) writer.writeAttribute("chart:error-upper-limit", ValueConverter.formatDouble(errorUpperLimit));;
        if(errorUpperIndicator != -1 /*default*/) writer.writeAttribute("chart:error-upper-indicator", errorUpperIndicator == 1 ? "true" : "false");;
        if(errorLowerIndicator != -1 /*default*/) writer.writeAttribute("chart:error-lower-indicator", errorLowerIndicator == 1 ? "true" : "false");;
        if(seriesSource != SERIES_SOURCE_COLUMNS) writer.writeAttribute("chart:series-source", SeriesSource.format(seriesSource));;
        if(regressionType != REGRESSION_TYPE_NONE) writer.writeAttribute("chart:regression-type", RegressionType.format(regressionType));;
        // write children
        if(symbolImage != null) symbolImage.write("chart", writer, "symbol-image");
        // The Iterator is raw, so each element is cast back to Annotation. readContent only ever
        // adds Annotation instances to items.
        for(Iterator iter = items.iterator(); iter.hasNext();) {
            Annotation child = (Annotation)iter.next();
            // Annotations are written in list order and receive empty prefix and root arguments.
            child.write("", writer, "");
        }; // for
        writer.writeEndElement();
    }

    // constants
    public static final int NONE_INTERPOLATION;
    public static final int SOLID_TYPE_CUBOID;
    public static final int LABEL_ARRANGEMENT_SIDE_BY_SIDE;
    public static final int ERROR_CATEGORY_NONE;
    public static final int SERIES_SOURCE_COLUMNS;
    public static final int REGRESSION_TYPE_NONE;
    // attributes related
    static {
        // The default constants are computed once, at class load, by parsing the default keywords.
        // They are assigned before chartAttributes.
        NONE_INTERPOLATION = Interpolation.parse("none");
        SOLID_TYPE_CUBOID = SolidType.parse("cuboid");
        LABEL_ARRANGEMENT_SIDE_BY_SIDE = LabelArrangement.parse("side-by-side");
        ERROR_CATEGORY_NONE = ErrorCategory.parse("none");
        SERIES_SOURCE_COLUMNS = SeriesSource.parse("columns");
        REGRESSION_TYPE_NONE = RegressionType.parse("none");
        // An entry's position in this array is the case number used in readContent and
        // parseAttributes: symbol-image is 0, chart:scale-text is 1, and chart:regression-type is
        // 51. Inserting or reordering names shifts every case label.
        chartAttributes = new NameIndex(new String[] {"symbol-image", "chart:scale-text", "chart:three-dimensional", "chart:deep", "chart:symbol-type", "chart:symbol-name", "chart:symbol-width", "chart:symbol-height", "chart:vertical", "chart:connect-bars", "chart:gap-width", "chart:overlap", "chart:japanese-candle-stick", "chart:interpolation", "chart:spline-order", "chart:spline-resolution", "chart:pie-offset", "chart:lines", "chart:solid-type", "chart:stacked", "chart:percentage", "chart:link-data-style-to-source", "chart:visible", "chart:logarithmic", "chart:maximum", "chart:minimum", "chart:origin", "chart:interval-major", "chart:interval-minor-divisor", "chart:tick-marks-major-inner", "chart:tick-marks-major-outer", "chart:tick-marks-minor-inner", "chart:tick-marks-minor-outer", "chart:display-label", "chart:text-overlap", "text:line-break", "chart:label-arrangement", "style:direction", "style:rotation-angle", "chart:data-label-number", "chart:data-label-text", "chart:data-label-symbol", "chart:mean-value", "chart:error-category", "chart:error-percentage", "chart:error-margin", "chart:error-lower-limit", "chart:error-upper-limit", "chart:error-upper-indicator", "chart:error-lower-indicator", "chart:series-source", "chart:regression-type",});;
    }
}
