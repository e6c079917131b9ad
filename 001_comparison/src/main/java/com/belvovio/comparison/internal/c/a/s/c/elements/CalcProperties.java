/*
 * Holds a spreadsheet calculation-settings element with thirteen attributes covering calculation
 * id and mode, reference style, iteration limits, precision, completion, save behaviour and
 * concurrency. The reading constructor first loads defaults, then overwrites only the attributes
 * found on the element and ignores any child content; the no-argument constructor keeps the
 * defaults. writeElement emits an attribute only when its value differs from its default, so an
 * element that merely restated defaults is written back with fewer attributes. Calculation and
 * reference modes are kept as int codes converted through UpdateModeParser and
 * ReferenceStyleMapper, with the "auto" and "A1" defaults resolved once in the static initializer.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.ValueConverter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class CalcProperties extends OdfElementBase
{
    /**
     * Stored in a long but treated as an unsigned 32-bit value; 4294967295 (all 32 bits set) means
     * the attribute was not given, and writeElement leaves it out in that case.
     */
    private long calcId;
    private int calcMode;
    private boolean fullCalcOnLoad;
    private int refMode;
    private boolean iterate;
    private long iterateCount;
    private double iterateDelta;
    private boolean fullPrecision;
    private boolean calcCompleted;
    private boolean calcOnSave;
    private boolean concurrentCalc;
    /**
     * Uses the same 32-bit convention as calcId, with 4294967295 meaning not given.
     */
    private long concurrentManualCount;
    /**
     * Three-state flag: -1 means absent, 1 is written as "1", and any other value is written as
     * "0".
     */
    private byte forceFullCalc;
    public static final int defaultCalcMode;
    public static final int defaultRefMode;
    /**
     * Maps each attribute name to its position; the case numbers in the reading constructor depend
     * on this order, so the name list and the switch must change together.
     */
    private static final NameIndex attributeNames;

    public CalcProperties(final XmlReader reader) {
        // Defaults must be in place before parsing so that attributes missing from the element
        // keep their defaults instead of Java zero values such as a calcMode of 0.
        this.initDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public final boolean handleAttribute(final String s, final String s2) {
                // Names not in the index fall to the default branch and return false, so the
                // attribute is reported as not handled and no field changes.
                switch (CalcProperties.attributeNames.indexOf(s)) {
                    case 0: {
                        CalcProperties.this.calcId = OdfElementBase.parseUnsignedLong(s2);
                        return true;
                    }
                    case 1: {
                        CalcProperties.this.calcMode = UpdateModeParser.parse(s2);
                        return true;
                    }
                    case 2: {
                        CalcProperties.this.fullCalcOnLoad = ValueConverter.toBoolean(s2);
                        return true;
                    }
                    case 3: {
                        CalcProperties.this.refMode = ReferenceStyleMapper.fromName(s2);
                        return true;
                    }
                    case 4: {
                        CalcProperties.this.iterate = ValueConverter.toBoolean(s2);
                        return true;
                    }
                    case 5: {
                        CalcProperties.this.iterateCount = OdfElementBase.parseUnsignedLong(s2);
                        return true;
                    }
                    case 6: {
                        CalcProperties.this.iterateDelta = OdfElementBase.parseDouble(s2);
                        return true;
                    }
                    case 7: {
                        CalcProperties.this.fullPrecision = ValueConverter.toBoolean(s2);
                        return true;
                    }
                    case 8: {
                        CalcProperties.this.calcCompleted = ValueConverter.toBoolean(s2);
                        return true;
                    }
                    case 9: {
                        CalcProperties.this.calcOnSave = ValueConverter.toBoolean(s2);
                        return true;
                    }
                    case 10: {
                        CalcProperties.this.concurrentCalc = ValueConverter.toBoolean(s2);
                        return true;
                    }
                    case 11: {
                        CalcProperties.this.concurrentManualCount = OdfElementBase.parseUnsignedLong(s2);
                        return true;
                    }
                    case 12: {
                        CalcProperties.this.forceFullCalc = OdfElementBase.parseBoolean(s2);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        // Child elements are not stored by this class.
        this.skipChildren(reader);
    }

    public CalcProperties() {
        this.initDefaults();
    }

    private void initDefaults() {
        this.calcId = 4294967295L;
        this.calcMode = CalcProperties.defaultCalcMode;
        this.fullCalcOnLoad = false;
        this.refMode = CalcProperties.defaultRefMode;
        this.iterate = false;
        this.iterateCount = 100L;
        this.iterateDelta = 0.001;
        this.fullPrecision = true;
        this.calcCompleted = true;
        this.calcOnSave = true;
        this.concurrentCalc = true;
        this.concurrentManualCount = 4294967295L;
        this.forceFullCalc = -1;
    }

    @Override
    public void writeElement(final String s, final XmlWriter xmlWriter, final String s2) {
        xmlWriter.writeStartElement(s, s2, null);
        // Only the low 32 bits decide: the default 4294967295 masks to 0xFFFFFFFF and is skipped,
        // while a calcId of 5 is written as "5".
        if ((this.calcId & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            xmlWriter.writeAttribute("calcId", ValueConverter.longToString(this.calcId));
        }
        // Compared with the code resolved from "auto", so the default mode is never written out.
        if (this.calcMode != CalcProperties.defaultCalcMode) {
            xmlWriter.writeAttribute("calcMode", UpdateModeParser.toName(this.calcMode));
        }
        if (this.fullCalcOnLoad) {
            // The guard admits only true, so the written value is always "1"; a false flag is
            // simply left out.
            xmlWriter.writeAttribute("fullCalcOnLoad", this.fullCalcOnLoad ? "1" : "0");
        }
        if (this.refMode != CalcProperties.defaultRefMode) {
            xmlWriter.writeAttribute("refMode", ReferenceStyleMapper.toName(this.refMode));
        }
        if (this.iterate) {
            xmlWriter.writeAttribute("iterate", this.iterate ? "1" : "0");
        }
        // Written only when the low 32 bits differ from 100 (0x64): a count of 100 is omitted and
        // a count of 250 is written.
        if ((this.iterateCount & 0xFFFFFFFFL) != 0x64L) {
            xmlWriter.writeAttribute("iterateCount", ValueConverter.longToString(this.iterateCount));
        }
        // This is an exact double comparison, so any value that is not bit-for-bit equal to 0.001
        // is written.
        if (this.iterateDelta != 0.001) {
            xmlWriter.writeAttribute("iterateDelta", ValueConverter.doubleToString(this.iterateDelta));
        }
        // fullPrecision defaults to true, so only a false value is written, and then always as
        // "0".
        if (!this.fullPrecision) {
            xmlWriter.writeAttribute("fullPrecision", this.fullPrecision ? "1" : "0");
        }
        if (!this.calcCompleted) {
            xmlWriter.writeAttribute("calcCompleted", this.calcCompleted ? "1" : "0");
        }
        if (!this.calcOnSave) {
            xmlWriter.writeAttribute("calcOnSave", this.calcOnSave ? "1" : "0");
        }
        if (!this.concurrentCalc) {
            xmlWriter.writeAttribute("concurrentCalc", this.concurrentCalc ? "1" : "0");
        }
        if ((this.concurrentManualCount & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            xmlWriter.writeAttribute("concurrentManualCount", ValueConverter.longToString(this.concurrentManualCount));
        }
        // Written only when the flag was set; exactly 1 gives "1" and any other stored value gives
        // "0".
        if (this.forceFullCalc != -1) {
            xmlWriter.writeAttribute("forceFullCalc", (this.forceFullCalc == 1) ? "1" : "0");
        }
        xmlWriter.writeEndElement();
    }

    static {
        // Resolved once when the class is initialised, before any constructor runs, so
        // initDefaults and writeElement always compare against ready values.
        defaultCalcMode = UpdateModeParser.parse("auto");
        defaultRefMode = ReferenceStyleMapper.fromName("A1");
        attributeNames = new NameIndex("calcId", "calcMode", "fullCalcOnLoad", "refMode", "iterate", "iterateCount", "iterateDelta", "fullPrecision", "calcCompleted", "calcOnSave", "concurrentCalc", "concurrentManualCount", "forceFullCalc");
    }
}
