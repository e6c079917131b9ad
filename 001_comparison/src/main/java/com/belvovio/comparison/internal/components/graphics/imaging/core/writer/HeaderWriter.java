/*
 * Writes the HEADER section: the "HEADER;" line, then the FILE_DESCRIPTION, FILE_NAME and
 * FILE_SCHEMA records in that order, then ENDSEC;. Each record is built from StepOutput helpers
 * whose flag adds a comma after an argument. The flag is true for every argument but the last, so
 * no comma comes before the closing parenthesis.
 */
package com.belvovio.comparison.internal.components.graphics.imaging.core.writer;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.components.graphics.imaging.fileformats.ifc.header.IfcFileDescription;
import com.belvovio.comparison.internal.components.graphics.imaging.fileformats.ifc.header.IfcFileName;
import com.belvovio.comparison.internal.components.graphics.imaging.fileformats.ifc.header.IfcFileSchema;
import com.belvovio.comparison.internal.components.graphics.imaging.fileformats.ifc.header.IfcHeader;

class HeaderWriter {
    public final void writeHeader(IfcHeader header, StepOutput stream) {
        stream.writeText(StringUtils.concat(new String[] { "HEADER", StepSymbols.semicolon, StepSymbols.newline }));
        writeFileDescription(header.getDescription(), stream);
        writeFileName(header.getName(), stream);
        writeFileSchema(header.getSchema(), stream);
        stream.writeText(StepSymbols.endSection);
    }

    private void writeFileDescription(IfcFileDescription description, StepOutput stream) {
        stream.writeText(StringUtils.concat(new String[] { "FILE_DESCRIPTION", StepSymbols.openParen }));
        // A description list of 'a' and 'b' with level 'x' gives FILE_DESCRIPTION(('a','b'),'x');.
        stream.writeList(description.getDescription(), true);
        stream.writeQuoted(description.getImplementationLevel(), false);
        stream.writeText(StepSymbols.closeAndTerminate);
    }

    private void writeFileName(IfcFileName name, StepOutput stream) {
        stream.writeText(StringUtils.concat(new String[] { "FILE_NAME", StepSymbols.openParen }));
        // Seven arguments in fixed order. Author and organization are lists, the rest are quoted
        // strings, and only authorization omits the trailing comma.
        stream.writeQuoted(name.getName(), true);
        stream.writeQuoted(name.getTimestamp(), true);
        stream.writeList(name.getAuthor(), true);
        stream.writeList(name.getOrganization(), true);
        stream.writeQuoted(name.getPreprocessorVersion(), true);
        stream.writeQuoted(name.getOriginatingSystem(), true);
        stream.writeQuoted(name.getAuthorization(), false);
        stream.writeText(StepSymbols.closeAndTerminate);
    }

    private void writeFileSchema(IfcFileSchema schema, StepOutput stream) {
        stream.writeText(StringUtils.concat(new String[] { "FILE_SCHEMA", StepSymbols.openParen }));
        // The only argument is a list, so identifiers S1 and S2 give FILE_SCHEMA(('S1','S2'));.
        stream.writeList(schema.getSchemaIdentifiers(), false);
        stream.writeText(StepSymbols.closeAndTerminate);
    }
}
