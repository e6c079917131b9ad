package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.globalization.InvariantCulture;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DoubleFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArrayObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.NameObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfArray;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionaryType;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfNumber;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfTextLiteral;
import com.belvovio.comparison.internal.c.a.pd.internal.typing.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.AttributeReader;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlWriter;

/// <summary>
/// Class Measure
/// </summary>
public class Measure {
    /// <summary>
    /// Gets the dictionary.
    /// </summary>
    /// <value>
    /// The dictionary.
    /// </value>
    private ArtifactFactory dictionary;

    /**
     * Other classes in this package reach the dictionary through this accessor; it may be null
     * when the package constructor was given null.
     */
    ArtifactFactory getDictionary() {
        return this.dictionary;
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="Measure"/> class.
    /// </summary>
    /// <param name="dictionary">The dictionary.</param>
    Measure(ArtifactFactory dictionary) {
        // Wraps the given dictionary as it is. Getters return null when it is null, setScaleRatio
        // throws, and setFormat fails with a NullPointerException.
        this.dictionary = dictionary;
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="Measure"/> class.
    /// </summary>
    /// <param name="annot">The annot.</param>
    public Measure(AnnotationBase annot) {
        // Builds a fresh dictionary from the annotation's engine dictionary, cast to
        // PdfDictionaryType.
        this.dictionary = new PdfDictionary(
                (PdfDictionaryType) TypeHelper.cast(annot.getEngineDict(), PdfDictionaryType.class));
        // Type and Subtype are written here, so a Measure built from an annotation carries both
        // keys before any setter runs.
        getDictionary().put("Type", new PdfName("Measure"));
        getDictionary().put("Subtype", new PdfName("RL"));
    }

    /// <summary>
    /// Gets the scale ratio.
    /// </summary>
    /// <value>
    /// The scale ratio.
    /// </value>
    public String getScaleRatio() {
        // Returns null when there is no dictionary, no R entry, or the R entry is not a string.
        String ratio = null;
        if (getDictionary() != null) {
            if (getDictionary().containsKey("R")) {
                PdfObject value = getDictionary().get("R");
                if (value != null && value.asString() != null) {
                    ratio = value.asString().getValue();
                }
            }
        }
        return ratio;
    }

    /// <summary>
    /// Sets the scale ratio.
    /// </summary>
    /// <param name="value">The value.</param>
    public void setScaleRatio(String value) {
        // Throws InvalidUnitException on a null dictionary, whereas getScaleRatio returns null in
        // that case.
        validateDictionary();
        getDictionary().put("R",
                new PdfTextLiteral(TypeHelper.cast(getDictionary(), PdfDictionaryType.class), value));
    }

    private void validateDictionary() {
        if (getDictionary() == null) {
            throw new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.InvalidUnitException(
                    "Dictionary must not be null");
        }
    }

    /// <summary>
    /// Gets the x format.
    /// </summary>
    /// <value>
    /// The x format.
    /// </value>
    public NumberFormats getXFormat() {
        return getFormat("X");
    }

    /// <summary>
    /// Sets the x format.
    /// </summary>
    /// <param name="value">The value.</param>
    public void setXFormat(NumberFormats value) {
        setFormat("X", value);
    }

    /// <summary>
    /// Gets the y format.
    /// </summary>
    /// <value>
    /// The y format.
    /// </value>
    public NumberFormats getYFormat() {
        return getFormat("Y");
    }

    /// <summary>
    /// Sets the y format.
    /// </summary>
    /// <param name="value">The value.</param>
    public void setYFormat(NumberFormats value) {
        setFormat("Y", value);
    }

    /// <summary>
    /// Gets the distance format.
    /// </summary>
    /// <value>
    /// The distance format.
    /// </value>
    public NumberFormats getDistanceFormat() {
        return getFormat("D");
    }

    /// <summary>
    /// Sets the distance format.
    /// </summary>
    /// <param name="value">The value.</param>
    public void setDistanceFormat(NumberFormats value) {
        setFormat("D", value);
    }

    /// <summary>
    /// Gets the number formats stored under the specified key.
    /// </summary>
    /// <param name="propertyName">Name of the property.</param>
    private NumberFormats getFormat(String propertyName) {
        // Returns null when the dictionary is missing, the key is absent, or its value is not an
        // array. Each call returns a new wrapper around the stored array.
        NumberFormats format = null;
        if (getDictionary() != null) {
            if (getDictionary().containsKey(propertyName)) {
                ArrayObject array = getDictionary().get(propertyName).asArray();
                if (array != null) {
                    format = new NumberFormats(array);
                }
            }
        }
        return format;
    }

    /// <summary>
    /// Sets the number formats stored under the specified key.
    /// </summary>
    /// <param name="propertyName">Name of the property.</param>
    /// <param name="value">The value.</param>
    private void setFormat(String propertyName, NumberFormats value) {
        // Neither the dictionary nor value is checked, so either being null ends in a
        // NullPointerException.
        getDictionary().put(propertyName, value.getNativeArray());
    }

    /// <summary>
    /// Gets the area format.
    /// </summary>
    /// <value>
    /// The area format.
    /// </value>
    public NumberFormats getAreaFormat() {
        return getFormat("A");
    }

    /// <summary>
    /// Sets the area format.
    /// </summary>
    /// <param name="value">The value.</param>
    public void setAreaFormat(NumberFormats value) {
        setFormat("A", value);
    }

    /// <summary>
    /// Writes to using specified writer.
    /// </summary>
    /// <param name="xmlWriter">The XML writer.</param>
    void writeTo(XmlWriter xmlWriter) {
        // The scale ratio is written as an attribute before any child element, because attributes
        // must come before the element's content. Children always follow in the order area,
        // distance, x, y.
        if (getDictionary().containsKey("R")) {
            xmlWriter.writeAttribute("scale-ratio", getScaleRatio());
        }

        if (getDictionary().containsKey("A")) {
            xmlWriter.writeStartElement("area-format");
            getAreaFormat().writeTo(xmlWriter);
            xmlWriter.writeEndElement();
        }

        if (getDictionary().containsKey("D")) {
            xmlWriter.writeStartElement("distance-format");
            getDistanceFormat().writeTo(xmlWriter);
            xmlWriter.writeEndElement();
        }

        if (getDictionary().containsKey("X")) {
            xmlWriter.writeStartElement("x-format");
            getXFormat().writeTo(xmlWriter);
            xmlWriter.writeEndElement();
        }

        if (getDictionary().containsKey("Y")) {
            xmlWriter.writeStartElement("y-format");
            getYFormat().writeTo(xmlWriter);
            xmlWriter.writeEndElement();
        }
    }

    /// <summary>
    /// Reads from using specified reader.
    /// </summary>
    /// <param name="xmlReader">The XML reader.</param>
    void readFrom(AttributeReader xmlReader) {
        // The attribute is read while the reader still sits on the measure element; the read()
        // loop below moves it away.
        if (xmlReader.hasAttribute("scale-ratio")) {
            setScaleRatio(xmlReader.getAttribute("scale-ratio"));
        }
        // This loop has no end-element exit, unlike NumberFormats.readFrom, so it runs until
        // read() returns false.
        while (xmlReader.read()) {
            // node type 1: element start
            if (xmlReader.getNodeType() == 1) {
                if ("area-format".equals(xmlReader.getName())) {
                    // An empty list is stored under the key first, so that getAreaFormat() finds
                    // an array that readFrom can fill.
                    setAreaFormat(new NumberFormats(this));
                    getAreaFormat().readFrom(xmlReader, this);
                }
                if ("distance-format".equals(xmlReader.getName())) {
                    setDistanceFormat(new NumberFormats(this));
                    getDistanceFormat().readFrom(xmlReader, this);
                }
                if ("x-format".equals(xmlReader.getName())) {
                    setXFormat(new NumberFormats(this));
                    getXFormat().readFrom(xmlReader, this);
                }
                if ("y-format".equals(xmlReader.getName())) {
                    setYFormat(new NumberFormats(this));
                    getYFormat().readFrom(xmlReader, this);
                }
            }
        }
    }

    /// <summary>
    /// Class NumberFormats.
    /// </summary>
    public static class NumberFormats {
        /// <summary>
        /// Gets the native array.
        /// </summary>
        /// <value>
        /// The native array.
        /// </value>
        private ArrayObject array;

        ArrayObject getNativeArray() {
            return this.array;
        }

        /// <summary>
        /// Initializes a new instance of the <see cref="NumberFormats"/> class.
        /// </summary>
        /// <param name="array">The array.</param>
        NumberFormats(ArrayObject array) {
            this.array = array;
        }

        /// <summary>
        /// Initializes a new instance of the <see cref="NumberFormats"/> class.
        /// </summary>
        /// <param name="measure">The measure.</param>
        public NumberFormats(Measure measure) {
            // Creates an empty array; it is not put into the measure dictionary until one of the
            // set...Format methods stores it.
            this.array = new PdfArray(
                    (PdfDictionaryType) TypeHelper.cast(measure.getDictionary(), PdfDictionaryType.class));
        }

        /// <summary>
        /// Adds the specified format.
        /// </summary>
        /// <param name="format">The format.</param>
        public void add(NumberFormat format) {
            // Appends the format's dictionary, so entries keep insertion order.
            array.add(
                    TypeHelper.cast(format, NumberFormat.class).getDictionary());
        }

        /// <summary>
        /// Gets the <see cref="NumberFormat"/> at the specified one-based index.
        /// </summary>
        /// <param name="formatIndex">Index of the format.</param>
        /// <returns>The <see cref="NumberFormat"/>.</returns>
        public NumberFormat getFormat(int formatIndex) {
            // The index is one-based: getFormat(1) reads array element 0, and with 3 entries the
            // valid range is 1 to 3.
            return new NumberFormat(
                    array.get(formatIndex - 1).asDictionary());
        }

        /// <summary>
        /// Gets the count.
        /// </summary>
        /// <value>
        /// The count.
        /// </value>
        public int getCount() {
            return array.size();
        }

        /// <summary>
        /// Writes to using specified writer.
        /// </summary>
        /// <param name="writer">The writer.</param>
        void writeTo(XmlWriter writer) {
            writer.writeStartElement("number-formats");
            // Counts from 1 up to and including getCount() to match the one-based getFormat.
            for (int i = 1; i <= getCount(); i++) {
                writer.writeStartElement("number-format");
                getFormat(i).writeTo(writer);
                writer.writeEndElement();
            }
            writer.writeEndElement();
        }

        /// <summary>
        /// Reads from using specified reader.
        /// </summary>
        /// <param name="reader">The reader.</param>
        /// <param name="measure">The measure.</param>
        void readFrom(AttributeReader reader, Measure measure) {
            // Stops at the closing number-formats element, so the caller's loop continues with the
            // next sibling. Each number-format start adds one entry, in document order.
            while (reader.read()) {
                // node type 1: element start
                if (reader.getNodeType() == 1) {
                    if ("number-format".equals(reader.getName())) {
                        // Attributes are read while the reader is positioned on the number-format
                        // start element.
                        NumberFormat format = new NumberFormat(measure);
                        format.readFrom(reader);
                        this.add(
                                format);
                    }
                }
                // node type 15: element end
                if (reader.getNodeType() == 15) {
                    final String buf = reader.getName();
                    if ("number-formats".equals(buf)) {
                        break;
                    }
                }
            }
        }
    }

    /// <summary>
    /// Class NumberFormat.
    /// </summary>
    public static class NumberFormat {
        /// <summary>
        /// Gets the dictionary.
        /// </summary>
        /// <value>
        /// The dictionary.
        /// </value>
        private ArtifactFactory dictionary;

        ArtifactFactory getDictionary() {
            return this.dictionary;
        }

        /// <summary>
        /// Initializes a new instance of the <see cref="NumberFormat"/> class.
        /// </summary>
        /// <param name="dictionary">The dictionary.</param>
        NumberFormat(ArtifactFactory dictionary) {
            // Wraps the given dictionary as it is. A null dictionary makes getters return defaults
            // and setUnitLabel do nothing.
            this.dictionary = dictionary;
        }

        /// <summary>
        /// Initializes a new instance of the <see cref="NumberFormat"/> class.
        /// </summary>
        /// <param name="parentMeasure">The parent measure.</param>
        public NumberFormat(Measure parentMeasure) {
            // A new format dictionary is always tagged with Type NumberFormat.
            this.dictionary = new PdfDictionary(
                    (PdfDictionaryType) TypeHelper.cast(parentMeasure.getDictionary(), PdfDictionaryType.class));
            this.dictionary.put("Type", new PdfName("NumberFormat"));
        }

        /// <summary>
        /// Gets the unit label.
        /// </summary>
        /// <value>
        /// The unit label.
        /// </value>
        public String getUnitLabel() {
            // Returns null when the dictionary is null, U is absent, or U is not a string.
            String label = null;
            if (this.dictionary != null) {
                if (this.dictionary.containsKey("U")) {
                    PdfObject dictItem = this.dictionary.get("U");
                    if (dictItem.asString() != null) {
                        label = dictItem.asString().getValue();
                    }
                }
            }
            return label;
        }

        /// <summary>
        /// Sets the unit label.
        /// </summary>
        /// <param name="value">The value.</param>
        public void setUnitLabel(String value) {
            // Does nothing on a null dictionary, whereas the other setters would throw a
            // NullPointerException.
            if (this.dictionary != null) {
                this.dictionary.put("U",
                        new PdfTextLiteral(
                                TypeHelper.cast(this.dictionary, PdfDictionaryType.class),
                                value));
            }
        }

        /// <summary>
        /// Gets the conversion factor.
        /// </summary>
        /// <value>
        /// The conversion factor.
        /// </value>
        public double getConversionFactor() {
            // Defaults to 1 when the dictionary or the C entry is absent.
            double value = 1d;
            if (getDictionary() != null) {
                if (getDictionary().containsKey("C")) {
                    value = getDictionary().get("C").asNumber().getValue();
                }
            }
            return value;
        }

        /// <summary>
        /// Sets the conversion factor.
        /// </summary>
        /// <param name="value">The value.</param>
        public void setConversionFactor(double value) {
            getDictionary().put("C", new PdfNumber(value));
        }

        /**
         * Matches the enum names that writeTo emits, such as "Round" or "ShowAsFraction". Any
         * other string maps to Round, unlike getFractionMode, which defaults to ShowAsDecimal.
         */
        FractionMode parseFractionMode(String mode) {
            if (StringFormatter.areEqual(mode, FractionMode.ShowAsFraction.name())) {
                return FractionMode.ShowAsFraction;
            }
            if (StringFormatter.areEqual(mode, FractionMode.Round.name())) {
                return FractionMode.Round;
            }
            if (StringFormatter.areEqual(mode, FractionMode.ShowAsDecimal.name())) {
                return FractionMode.ShowAsDecimal;
            }
            if (StringFormatter.areEqual(mode, FractionMode.Truncate.name())) {
                return FractionMode.Truncate;
            }
            return FractionMode.Round;
        }

        /// <summary>
        /// Gets the fraction mode.
        /// </summary>
        /// <value>
        /// The fraction mode.
        /// </value>
        public FractionMode getFractionMode() {
            // Maps F, R and T to their modes. Any other name, including D, and a missing or
            // non-name entry all give ShowAsDecimal.
            FractionMode mode = FractionMode.ShowAsDecimal;
            if (getDictionary() != null) {
                if (getDictionary().containsKey("F")) {
                    NameObject nameObj = getDictionary().get("F").asName();
                    if (nameObj != null) {
                        String value = nameObj.toString();
                        if ("F".equals(value)) {
                            mode = FractionMode.ShowAsFraction;
                        } else if ("R".equals(value)) {
                            mode = FractionMode.Round;
                        } else if ("T".equals(value)) {
                            mode = FractionMode.Truncate;
                        }
                    }
                }
            }
            return mode;
        }

        /// <summary>
        /// Sets the fraction mode.
        /// </summary>
        /// <param name="value">The value.</param>
        public void setFractionMode(FractionMode value) {
            // ShowAsDecimal takes the default branch and is stored as D. A null value throws a
            // NullPointerException at the switch.
            String modeCode = "D";
            switch (value) {
                case Round:
                    modeCode = "R";
                    break;
                case ShowAsFraction:
                    modeCode = "F";
                    break;
                case Truncate:
                    modeCode = "T";
                    break;
                default:
                    break;
            }
            getDictionary().put("F", new PdfName(modeCode));
        }

        /// <summary>
        /// Gets the string.
        /// </summary>
        /// <param name="key">The key.</param>
        /// <returns>System.String.</returns>
        private String getString(String key) {
            // Returns null when the dictionary is null or the key is absent.
            String value = null;
            if (getDictionary() != null) {
                if (getDictionary().containsKey(key)) {
                    value = getDictionary().get(key).asString().getValue();
                }
            }
            return value;
        }

        /// <summary>
        /// Gets the fraction separator.
        /// </summary>
        /// <value>
        /// The fraction separator.
        /// </value>
        public String getFractionSeparator() {
            return getString("RD");
        }

        /// <summary>
        /// Sets the fraction separator.
        /// </summary>
        /// <param name="value">The value.</param>
        public void setFractionSeparator(String value) {
            getDictionary().put("RD",
                    new PdfTextLiteral(TypeHelper.cast(getDictionary(), PdfDictionaryType.class), value));
        }

        /// <summary>
        /// Writes to using specified writer.
        /// </summary>
        /// <param name="writer">The writer.</param>
        void writeTo(XmlWriter writer) {
            // Each attribute is written only when its key is present, so reading it back through
            // readFrom recreates the same keys.
            if (getDictionary().containsKey("U")) {
                writer.writeAttribute("unit-label", getUnitLabel());
            }
            if (getDictionary().containsKey("C")) {
                // The invariant culture keeps a dot as the decimal separator, for example "0.5"
                // rather than "0,5", matching the parse in readFrom.
                writer.writeAttribute("conversion-factor",
                        DoubleFormatter.format(getConversionFactor(), InvariantCulture.getInstance()));
            }
            if (getDictionary().containsKey("F")) {
                // The enum name is written here and turned back into a mode by parseFractionMode.
                writer.writeAttribute("fraction-displayment", getFractionMode().name());
            }
            if (getDictionary().containsKey("RD")) {
                writer.writeAttribute("fraction-separator", getFractionSeparator());
            }
        }

        /// <summary>
        /// Reads from using specified reader.
        /// </summary>
        /// <param name="reader">The reader.</param>
        void readFrom(AttributeReader reader) {
            if (reader.hasAttribute("unit-label")) {
                setUnitLabel(reader.getAttribute("unit-label"));
            }
            if (reader.hasAttribute("conversion-factor")) {
                setConversionFactor(
                        DoubleFormatter.parse(
                                reader.getAttribute("conversion-factor"),
                                InvariantCulture.getInstance()));
            }
            if (reader.hasAttribute("fraction-displayment")) {
                setFractionMode(parseFractionMode(reader.getAttribute("fraction-displayment")));
            }
            if (reader.hasAttribute("fraction-separator")) {
                setFractionSeparator(reader.getAttribute("fraction-separator"));
            }
        }

        /// <summary>
        /// Enum FractionMode
        /// </summary>
        public enum FractionMode {
            /// <summary>
            /// The show as decimal
            /// </summary>
            ShowAsDecimal(0),
            /// <summary>
            /// The show as fraction
            /// </summary>
            ShowAsFraction(1),
            /// <summary>
            /// The round
            /// </summary>
            Round(2),

            /// <summary>
            /// The truncate
            /// </summary>
            Truncate(3);

            /// <summary>
            /// Gets the code.
            /// </summary>
            /// <value>
            /// The code.
            /// </value>
            private final int code;

            /**
             * Codes run 0 to 3 in declaration order.
             */
            FractionMode(int code) {
                this.code = code;
            }
        }
    }
}
