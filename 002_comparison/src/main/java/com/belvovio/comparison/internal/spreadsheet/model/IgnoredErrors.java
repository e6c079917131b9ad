/*
 * Models one ignoredError element: an sqref attribute plus nine boolean flags. readContent reads
 * the attributes through parseAttributes and then skips every child element, so only attributes
 * are kept. write emits sqref first and then each flag only when true, as "1". The nested handler
 * and factory are empty abstract bases, and IgnoredErrorList creates anonymous instances of both.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.external.office.spreadsheet.runtime.util.NameIndex;
import com.belvovio.comparison.internal.external.office.spreadsheet.runtime.common.ElementBase;
import com.belvovio.comparison.internal.external.office.spreadsheet.runtime.common.StringUtil;
import com.belvovio.comparison.internal.external.office.spreadsheet.runtime.common.xml.XmlReader;
import com.belvovio.comparison.internal.external.office.spreadsheet.runtime.common.xml.ValueConverter;
import com.belvovio.comparison.internal.external.office.spreadsheet.runtime.common.xml.XmlWriter;

public class IgnoredErrors extends FormElementBase
{
    /**
     * Kept as the raw attribute string; the range text is not parsed or checked here.
     */
    private String sqref;
    
    private boolean evalError;
    
    private boolean twoDigitTextYear;
    
    private boolean numberStoredAsText;
    
    private boolean formula;
    
    private boolean formulaRange;
    
    private boolean unlockedFormula;
    
    private boolean emptyCellReference;
    
    private boolean listDataValidation;
    
    private boolean calculatedColumn;
    /**
     * Index order matters: sqref is 0 and the nine flags follow as 1 to 9 in the order of the
     * switch in parseAttributes, so inserting a name would shift every later case.
     */
    private static final NameIndex ignoredErrorNames;
    @Override
    protected void readContent(final XmlReader xmlReader) {
        final String name = xmlReader.getName();
        this.parseAttributes(xmlReader);
        // An empty element has no children to scan, so reading ends right after the attributes.
        if (xmlReader.isEmptyElement()) {
            return;
        }
        boolean skipped = false;
        // a skipped child leaves the reader on the next node already
        while ((skipped && !xmlReader.isEof() || xmlReader.read())
                && (xmlReader.getEventType() != 15 || !StringUtil.isSameName(xmlReader.getName(), name))) {
            skipped = false;
            if (xmlReader.getEventType() == 1) {
                // There are no cases besides default, so every child element is skipped and
                // discarded.
                switch (IgnoredErrors.ignoredErrorNames.indexOf(xmlReader.getName())) {
                    default: {
                        xmlReader.skipElement();
                        skipped = true;
                        continue;
                    }
                }
            }
        }
    }
    
    private void parseAttributes(final XmlReader xmlReader) {
        while (xmlReader.moveToNextAttribute()) {
            if ("xmlns".equals(xmlReader.getRawAttributeName())) {
                continue;
            }
            // Unknown attribute names match no case and are ignored; for a duplicate attribute,
            // the last value read wins.
            switch (IgnoredErrors.ignoredErrorNames.indexOf(this.getAttributeName(xmlReader))) {
                case 0: {
                    this.sqref = xmlReader.getAttributeValue();
                    continue;
                }
                case 1: {
                    this.evalError = ValueConverter.parseBoolean(xmlReader.getAttributeValue());
                    continue;
                }
                case 2: {
                    this.twoDigitTextYear = ValueConverter.parseBoolean(xmlReader.getAttributeValue());
                    continue;
                }
                case 3: {
                    this.numberStoredAsText = ValueConverter.parseBoolean(xmlReader.getAttributeValue());
                    continue;
                }
                case 4: {
                    this.formula = ValueConverter.parseBoolean(xmlReader.getAttributeValue());
                    continue;
                }
                case 5: {
                    this.formulaRange = ValueConverter.parseBoolean(xmlReader.getAttributeValue());
                    continue;
                }
                case 6: {
                    this.unlockedFormula = ValueConverter.parseBoolean(xmlReader.getAttributeValue());
                    continue;
                }
                case 7: {
                    this.emptyCellReference = ValueConverter.parseBoolean(xmlReader.getAttributeValue());
                    continue;
                }
                case 8: {
                    this.listDataValidation = ValueConverter.parseBoolean(xmlReader.getAttributeValue());
                    continue;
                }
                case 9: {
                    this.calculatedColumn = ValueConverter.parseBoolean(xmlReader.getAttributeValue());
                    continue;
                }
            }
        }
        // Runs once, after every attribute has been consumed and before readContent checks for an
        // empty element.
        xmlReader.finishAttributes();
    }
    
    public IgnoredErrors(final XmlReader xmlReader) {
        this.readElement(xmlReader);
    }
    
    public IgnoredErrors() {
        this.init();
    }
    
    @Override
    protected void resetDefaults() {
        // All nine flags are reset to false; sqref gets no default here.
        this.evalError = false;
        this.twoDigitTextYear = false;
        this.numberStoredAsText = false;
        this.formula = false;
        this.formulaRange = false;
        this.unlockedFormula = false;
        this.emptyCellReference = false;
        this.listDataValidation = false;
        this.calculatedColumn = false;
    }
    
    @Override
    protected void initChildren() {
    }
    
    @Override
    protected void initLinks() {
    }
    
    @Override
    public void write(final String prefix, final XmlWriter xmlWriter, final String localName) {
        xmlWriter.writeStartElement(prefix, localName, null);
        // sqref is emitted before any flag, with no presence check.
        xmlWriter.writeAttribute("sqref", this.sqref);
        // For example, with evalError and formula true and the rest false, the element gets sqref,
        // evalError="1" and formula="1" and nothing else; a false flag is never written as "0".
        if (this.evalError) {
            xmlWriter.writeAttribute("evalError", this.evalError ? "1" : "0");
        }
        if (this.twoDigitTextYear) {
            xmlWriter.writeAttribute("twoDigitTextYear", this.twoDigitTextYear ? "1" : "0");
        }
        if (this.numberStoredAsText) {
            xmlWriter.writeAttribute("numberStoredAsText", this.numberStoredAsText ? "1" : "0");
        }
        if (this.formula) {
            xmlWriter.writeAttribute("formula", this.formula ? "1" : "0");
        }
        if (this.formulaRange) {
            xmlWriter.writeAttribute("formulaRange", this.formulaRange ? "1" : "0");
        }
        if (this.unlockedFormula) {
            xmlWriter.writeAttribute("unlockedFormula", this.unlockedFormula ? "1" : "0");
        }
        if (this.emptyCellReference) {
            xmlWriter.writeAttribute("emptyCellReference", this.emptyCellReference ? "1" : "0");
        }
        if (this.listDataValidation) {
            xmlWriter.writeAttribute("listDataValidation", this.listDataValidation ? "1" : "0");
        }
        if (this.calculatedColumn) {
            xmlWriter.writeAttribute("calculatedColumn", this.calculatedColumn ? "1" : "0");
        }
        xmlWriter.writeEndElement();
    }
    
    static {
        ignoredErrorNames = new NameIndex("sqref", "evalError", "twoDigitTextYear", "numberStoredAsText", "formula", "formulaRange", "unlockedFormula", "emptyCellReference", "listDataValidation", "calculatedColumn");
    }
    
    /**
     * Empty abstract bases; IgnoredErrorList creates anonymous instances of both in initChildren.
     */
    public abstract static class IgnoredErrorHandler extends ElementBase
    {
    }
    
    public abstract static class IgnoredErrorFactory extends ElementBase
    {
    }
}
