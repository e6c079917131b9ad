/*
 * Reads a PDF measure dictionary on demand. The string under R is the scale ratio, and arrays
 * under X, Y, D and A become NumberFormatList views of number format dictionaries. Each list is
 * indexed from 1 and wraps each entry as a NumberFormat, which reads U, C, F and RD. writeTo and
 * the nested write methods turn this into a ContentWriter tree: format elements, each with a
 * number-formats child that holds one number-format per entry. Nothing is cached, so each getter
 * rereads the dictionary.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineArray;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineName;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.globalization.Culture;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.ContentWriter;

/**
 * PDF Measure
 */
public class Measure {

    /**
     * Can be null; the getters check for that, but writeTo and NumberFormat.write call hasKey on
     * it directly and so need it non-null.
     */
    private PdfDictionary dictionary;

    PdfDictionary getDictionary() {
        return dictionary;
    }

    Measure(PdfDictionary dictionary) {
        this.dictionary = dictionary;
    }

    /**
     * Gets scale ratio
     *
     * @return The scale ratio
     */
    public String getScaleRatio() {
        // Stays null when the dictionary is absent, R is missing, or R's value is not a string.
        String measureScaleRation = null;
        if (this.getDictionary() != null && this.getDictionary().hasKey("R")) {
            PdfObject obj = this.getDictionary().get("R");
            if (obj != null && obj.asString() != null) {
                measureScaleRation = obj.asString().getValue();
            }
        }
        return measureScaleRation;
    }

    /**
     * Gets number format for X axis
     */
    public NumberFormatList getXFormat() {
        return getFormat("X");
    }

    /**
     * Gets number format for Y axis
     */
    public NumberFormatList getYFormat() {
        return getFormat("Y");
    }

    /**
     * Gets number format for Distance
     */
    public NumberFormatList getDistanceFormat() {
        return getFormat("D");
    }

    /**
     * Shared lookup for the X, Y, D and A keys; returns null when the key is missing or its value
     * is not an array, so callers of the four public getters must allow for null.
     */
    private NumberFormatList getFormat(String formatType) {
        NumberFormatList formatList = null;
        if (this.getDictionary() != null && this.getDictionary().hasKey(formatType)) {
            EngineArray arr = this.getDictionary().get(formatType).asArray();
            if (arr != null) {
                formatList = new NumberFormatList(arr);
            }
        }
        return formatList;
    }

    /**
     * Gets number format for Area
     */
    public NumberFormatList getAreaFormat() {
        return getFormat("A");
    }

    void writeTo(ContentWriter writer) {
        // Output order is fixed: the scale-ratio attribute, then area, distance, x and y format
        // elements, each written only when its key is present, whatever the key order in the
        // dictionary.
        if (this.getDictionary().hasKey("R")) {
            writer.writeAttribute("scale-ratio", this.getScaleRatio());
        }

        if (this.getDictionary().hasKey("A")) {
            writer.writeStartElement("area-format");
            this.getAreaFormat().write(writer);
            writer.writeEndElement();
        }

        if (this.getDictionary().hasKey("D")) {
            writer.writeStartElement("distance-format");
            this.getDistanceFormat().write(writer);
            writer.writeEndElement();
        }

        if (this.getDictionary().hasKey("X")) {
            writer.writeStartElement("x-format");
            this.getXFormat().write(writer);
            writer.writeEndElement();
        }

        if (this.getDictionary().hasKey("Y")) {
            writer.writeStartElement("y-format");
            this.getYFormat().write(writer);
            writer.writeEndElement();
        }
    }

    public static class NumberFormatList {
        /**
         * Engine array whose entries are expected to be number format dictionaries.
         */
        private EngineArray array;

        NumberFormatList(EngineArray array) {
            this.array = array;
        }

        /**
         * Indexes from 1: get_Item(1) reads array position 0 and get_Item(getCount()) reads the
         * last entry.
         */
        public NumberFormat get_Item(int index) {
            return new NumberFormat(this.array.get(index - 1).asDictionary());
        }

        public int getCount() {
            return this.array.size();
        }

        void write(ContentWriter writer){
            writer.writeStartElement("number-formats");
            // Runs from 1 to getCount to match the 1-based get_Item; an empty array still writes
            // an empty number-formats element.
            for (int i = 1; i <= this.getCount(); i++) {
                writer.writeStartElement("number-format");
                this.get_Item(i).write(writer);
                writer.writeEndElement();
            }
            writer.writeEndElement();
        }
    }

    public static class NumberFormat {
        private PdfDictionary dictionary;

        PdfDictionary getDictionary() {
            return dictionary;
        }

        NumberFormat(PdfDictionary dict) {
            this.dictionary = dict;
        }

        /**
         * The label for this unit (for example, m^2 )
         */
        public String getUnitLabel() {
            // Null when the dictionary is absent, U is missing, or U's value is not a string.
            String value = null;
            if (dictionary != null && dictionary.hasKey("U")) {
                PdfObject obj = dictionary.get("U");
                if (obj.asString() != null) {
                    value = obj.asString().getValue();
                }
            }
            return value;
        }

        /**
         * The number you must multiply a unit in the current system by
         * in order to get the same measurement in this unit. (Default value: 1.0)
         */
        public double getConvresionFactor() {
            // Defaults to 1.0 when the dictionary is null or C is missing; otherwise the value
            // comes from C read as a number.
            double value = 1.0;
            if (this.getDictionary() != null && this.getDictionary().hasKey("C")) {
                value = this.getDictionary().get("C").asNumber().getValue();
            }

            return value;
        }

        /**
         * Fraction Display style
         * Fraction could be displayed as decimal values (ShowAsDecimal) by default or
         * as fractional numbers notation (ShowAsFraction = F), round value (Round = R)
         * or truncate value (Truncate = T)
         */
        public int getFractionDisplayment() {
            // Maps the F name to the FractionStyle values: F gives 1 (ShowAsFraction), R gives 2
            // (Round), T gives 3 (Truncate). Any other name, a non-name value or a missing key
            // leaves 0 (ShowAsDecimal); for example /R yields 2.
            int value = 0;

            if (this.getDictionary() != null && this.getDictionary().hasKey("F")) {
                EngineName name = this.getDictionary().get("F").asName();
                if (name != null) {
                    String encodingName = name.toString();
                    if ("F".equals(encodingName)) {
                        value = 1;
                    } else if ("R".equals(encodingName)) {
                        value = 2;
                    } else if ("T".equals(encodingName)) {
                        value = 3;
                    }
                }
            }
            return value;
        }

        /**
         * Returns null when the entry is missing; a present entry is read as a string.
         */
        private String getStringValue(String entryName) {
            String value = null;
            if (this.getDictionary() != null && this.getDictionary().hasKey(entryName)) {
                value = this.getDictionary().get(entryName).asString().getValue();
            }
            return value;
        }

        /**
         * Gets fraction separator
         */
        public String getFractionSeparator() {
            return this.getStringValue("RD");
        }

        /**
         * Defines the Fraction display styles
         */
        public static final class FractionStyle extends EnumBase {

            static {
                // Registers the same integers that getFractionDisplayment returns, so
                // EnumHelper.getName in write can turn 0 to 3 back into these names.
                register(new EnumBase.EnumBuilder(FractionStyle.class, Integer.class) {{
                    addValue("ShowAsDecimal", 0L);
                    addValue("ShowAsFraction", 1L);
                    addValue("Round", 2L);
                    addValue("Truncate", 3L);
                }});
            }

            /**
             * A private constructor means no instances; the class serves only as a registered enum
             * type key.
             */
            private FractionStyle() {
            }
        }

        /**
         * Writes attributes in a fixed order (U, C, F, RD), each only when its key is present in
         * the dictionary.
         */
        void write(ContentWriter writer) {
            if (this.getDictionary().hasKey("U")) {
                writer.writeAttribute("unit-label", this.getUnitLabel());
            }

            if (this.getDictionary().hasKey("C")) {
                // The factor is formatted with the invariant culture, so for example 0.5 is
                // written with a dot.
                writer.writeAttribute("conversion-factor", NumberHelper.toString(this.getConvresionFactor(), Culture.getInvariantCulture()));
            }

            if (this.getDictionary().hasKey("F")) {
                // For example, F set to /T writes the attribute value "Truncate".
                writer.writeAttribute("fraction-displayment", EnumHelper.getName(FractionStyle.class, this.getFractionDisplayment()));
            }

            if (this.getDictionary().hasKey("RD")) {
                writer.writeAttribute("fraction-separator", this.getFractionSeparator());
            }
        }
    }
}
