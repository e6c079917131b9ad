/*
 * Writes an XML compliance log for one document and lowers its version one minor step at a time to
 * the base version of the requested level. For each step it emits a Conversion element and runs
 * the filter step chosen for that version, and each of those steps may report into the same
 * writer. It then stamps the document model and catalog with the base version and drops catalog
 * Extensions. The writer is finished with endDocument here, so nothing can be written after this
 * call.
 */
package com.belvovio.comparison.internal.c.a.pd.e.textfilter;

import com.belvovio.comparison.internal.pdf.annotation2.PdfDocument;
import com.belvovio.comparison.internal.c.a.pd.e.runtime.lang.CssParser;
import com.belvovio.comparison.internal.c.a.pd.e.runtime.lang.FloatHelper;
import com.belvovio.comparison.internal.c.a.pd.e.runtime.lang.StringUtils;
import com.belvovio.comparison.internal.c.a.pd.e.runtime.lang.SystemClock;
import com.belvovio.comparison.internal.c.a.pd.e.compliance.ComplianceUtils;
import com.belvovio.comparison.internal.c.a.pd.e.compliance.DocumentModel;
import com.belvovio.comparison.internal.c.a.pd.e.globalization.Culture;
import com.belvovio.comparison.internal.c.a.pd.e.xml.XmlWriter;
import com.belvovio.comparison.internal.c.a.pd.e.objects.PdfString;
import com.belvovio.comparison.internal.c.a.pd.e.filters.FilterFactory;

public class ComplianceLogWriter implements FilterStep {

    @Override
    public boolean apply(XmlWriter writer, int level, PdfDocument document, boolean isFullCompliance, int flags) {
        DocumentModel model = document.getAnnotations().getFileInfo().getModel();
        int baseVersion = ComplianceUtils.getBaseVersion(level);
        // Turns the model version into its minor number, for example 1.7 gives (0.7 * 10) rounded
        // to 7; rounding absorbs the floating error in 0.7 * 10.
        int start = FloatHelper.round((model.getVersion().getValue() - 1.0) * 10);

        writer.startElement("Compliance");
        {
            writer.writeAttribute("Name", "Log");
            writer.writeAttribute("Operation", "Validation");
            writer.writeProperty("Version", "1.0");
            writer.writeProperty("copyright", "Copyright (c) 2001-2016 Example Corp. All Rights Reserved.");
            writer.writeProperty("Date", SystemClock.instance().now().toString());

            writer.startElement("file");
            {
                writer.writeAttribute("Version", String.valueOf(model.getVersion().getValue()));
                writer.writeAttribute("Name", "test.pdf");
                writer.writeAttribute("Pages", String.valueOf(model.getPages().getCount()));

                // Counts down from the current minor number to one above the base, so start 7 with
                // base 4 yields the steps 7 to 6, 6 to 5 and 5 to 4; when start is at or below the
                // base, no Conversion is written.
                for (int i = start; i > baseVersion; i--) {
                    writer.startElement("Conversion");
                    {
                        writer.writeAttribute("From", StringUtils.join(new String[]{"1.",
                                CssParser.formatMinor(i)}));
                        writer.writeAttribute("To", StringUtils.join(new String[]{"1.",
                                CssParser.formatMinor(i - 1)}));
                        int filterId = ComplianceUtils.getFilterId(i);
                        FilterStep writerFilter = FilterFactory.forId(filterId);
                        // The nested step gets the filter id as its level argument, not the level
                        // this method received, and writes inside the open Conversion element.
                        writerFilter.apply(writer, filterId, document, isFullCompliance, flags);
                    }
                    writer.endElement();
                }

                // The version is set to the base value even when the loop ran zero times, and the
                // catalog copy is kept in step with the model value.
                model.getVersion().setValue(FloatHelper.toVersion(StringUtils.join(new Object[]{"1.", baseVersion}),
                        Culture.current()));
                model.getCatalog().setVersion(new PdfString(String.valueOf(model.getVersion().getValue())));

                /*
                 * Extensions should be removed
                 * */
                if (model.getCatalog().getDictionary().containsKey("Extensions")) {
                    model.getCatalog().getDictionary().remove("Extensions");
                }
            }
            writer.endElement();
        }
        writer.endElement();
        // Closing the file and Compliance elements before endDocument keeps the nesting balanced.
        writer.endDocument();
        return true;
    }
}
