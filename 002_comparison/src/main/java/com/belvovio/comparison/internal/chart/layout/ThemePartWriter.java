/*
 * A named part that writes theme XML from its ThemeSource into the part output under partName,
 * then closes the XML writer. isWritable returns false.
 */
package com.belvovio.comparison.internal.chart.layout;

import com.belvovio.comparison.internal.office.engine.spreadsheet.formats.zip.PartOutput;

class ThemePartWriter extends NamedPart {
    private ThemeSource writer;

    ThemePartWriter(ThemeSource writer) {
        this.writer = writer;
    }

    @Override
    boolean isWritable() {
        return false;
    }

    @Override
    void writeTo(PartOutput output, boolean clear) throws Exception {
        XmlPartWriter driverWriter = ReaderFactory.createWriter(partName, output, true);
        new ThemeXmlWriter(writer).write(driverWriter);
        driverWriter.close();
    }
}
