package com.belvovio.comparison.internal.c.a.cd.f.cadreaders;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.imaging.LoadOptions2;
import com.belvovio.comparison.internal.imaging.SeekableStream;
import com.belvovio.comparison.internal.components.graphics.imaging.core.schema.SchemaName;
import com.belvovio.comparison.internal.c.a.cd.f.ifcparser.ListParser;
import com.belvovio.comparison.internal.c.a.cd.f.ifcwriter.IfcPopulator;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.FileSignatureRegistry;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ObjectReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.regex.RegexHelper;
import com.belvovio.comparison.internal.c.a.cd.f.text.AsciiDecoder;
import com.belvovio.comparison.internal.c.a.cd.f.text.TextBuilder;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.header.IIfcHeaderItem;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.header.IfcFileDescription;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.header.IfcFileName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.header.IfcFileSchema;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.header.IfcHeader;
import com.belvovio.comparison.internal.c.a.cd.l.io.LineReader;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;

class IfcLoader implements ObjectReader {

    static {
        // Registered once when the class loads, under the same key 4 that readObject passes to
        // applyIfMatched.
        FileSignatureRegistry.addEntry(4, 8888, 1023, 358088701);
    }

    /**
     * Rewinds before wrapping, so every reader built here starts at the file's first line wherever
     * an earlier probe or read left the position.
     */
    private static LineReader createLineReader(SeekableStream stream) {
        stream.seekBegin(); // reset the stream position
        return new LineReader(stream.getInputStream());
    }

    /**
     * Reads the image from a stream
     *
     * @param stream  A stream which image data should be read from.
     * @param options Current image's load options.
     * @return Returns an image loaded from a stream.
     */
    @Override
    public final Drawing readObject(SeekableStream stream, LoadOptions2 options) {
        FileSignatureRegistry.applyIfMatched(IfcImage.class, stream, 4);

        // Order matters here. The same reader is used for the header and then the data.
        // parseHeader stops after the header's ENDSEC; line, skipToDataSection moves on to DATA;,
        // and entities are read from there.
        LineReader tempLineReader = createLineReader(stream);
        IfcHeader header = parseHeader(tempLineReader);
        String schemaName = getSchemaName(header.getSchema().getSchemaIdentifiers());
        skipToDataSection(tempLineReader);

        Dictionary2<Integer, SchemaName> entities = new Dictionary2<Integer, SchemaName>();
        IfcPopulator schema = new IfcPopulator(schemaName);    // used for populating a schema file with entities
        String[] statement = new String[]{null};
        // Each data statement becomes a SchemaName keyed by its index. Reading stops at the data
        // section's ENDSEC; line or at the end of the stream.
        while (readStatement(tempLineReader, statement)) {
            SchemaName temp = new SchemaName(statement[0]);
            entities.addItem(temp.getIndex(), temp);
        }

        schema.loadEntities(entities);    // load entities in a schema file

        return IfcImage.create(header, schema.model);
    }

    /**
     * Only the first schema identifier is used, cut at its first underscore. For example
     * IFC2X3_TC1 gives IFC2X3, and IFC4 is returned unchanged.
     */
    private String getSchemaName(IfcCollection<String> schemaIdentifiers) {
        String schemaName = schemaIdentifiers.firstOrDefault();
        return StringUtils.contains(schemaName, "_") ? StringUtils.substring(schemaName, 0, StringUtils.indexOf(schemaName, "_")) : schemaName;
    }

    /**
     * Reads header statements until ENDSEC; or the end of the stream. Only statements naming
     * FILE_DESCRIPTION, FILE_NAME or FILE_SCHEMA produce header items; all others are skipped.
     */
    private IfcHeader parseHeader(LineReader stream) {
        IfcPopulator schema = new IfcPopulator();    // used for populating a schema file with entities
        ItemList<IIfcHeaderItem> headerItems = new ItemList<IIfcHeaderItem>();
        final String[] statement = new String[]{null};
        while (readStatement(stream, statement)) {
            // remove comments and get a statement
            final String[] stringArray1 = statement;
            // A statement without FILE_ comes back empty here, so createHeaderItem returns null
            // for it and it is ignored.
            stringArray1[0] = stripComments(stringArray1[0]);
            IIfcHeaderItem headerItem = createHeaderItem(statement[0]);
            if (headerItem != null) {
                // parse the statement from the "FILE_" position on and take its last items, one per header field
                ItemList<String> statementItems = ListParser.parseList(StringUtils.substringFrom(statement[0], StringUtils.indexOf(statement[0], "FILE_")));
                // The number of fields declared on the header item decides how many trailing list
                // items are handed to populate.
                int count = ObjectUtils.describe(headerItem).getFields().length;
                // The start is the item count minus the field count, and the length is capped at
                // the item count. For example, 7 items and 3 fields give getRange(4, 3).
                schema.populate(headerItem, statementItems.getRange(statementItems.size() - count, MathUtils.min(count, statementItems.size())));
                headerItems.addItem(headerItem);
            }
        }
        return new IfcHeader(headerItems);
    }

    private String stripComments(String fileName) {

        // The match is non-greedy, so two comments in one statement are removed separately, and
        // text between them is kept.
        String comment = "/\\*(.*?)\\*/";

        // skip a statement's part before 'FILE_'
        int fileItemsIndex = StringUtils.indexOf(fileName, "FILE_");
        return fileItemsIndex < 0 ? "" : RegexHelper.replaceAll(StringUtils.substringFrom(fileName, fileItemsIndex), comment, "");
    }

    private IIfcHeaderItem createHeaderItem(String itemName) {
        IIfcHeaderItem item = null;
        // Matching is by substring over the whole statement and is tried in this order, so the
        // first name found wins.
        if (StringUtils.contains(itemName, "FILE_DESCRIPTION"))
            item = new IfcFileDescription();
        else if (StringUtils.contains(itemName, "FILE_NAME"))
            item = new IfcFileName();
        else if (StringUtils.contains(itemName, "FILE_SCHEMA"))
            item = new IfcFileSchema();
        return item;
    }

    /**
     * Determines whether this image is loadable from specified stream.
     *
     * @param stream  A stream which image data should be read from.
     * @param options Current image's load options.
     * @return <c>True</c> if this instance can read image the specified stream; otherwise, <c>false</c>.
     */
    @Override
    public final boolean canRead(SeekableStream stream, LoadOptions2 options) {
        // The signature is 12 bytes long.
        int signatureLength = "ISO-10303-21".length();
        byte[] signatureBuffer = new byte[signatureLength];

        // stream must have the signature of IFC file inside
        if (stream.getPosition() + signatureLength < stream.getLength()) {
            // read the string signature
            stream.read(signatureBuffer, 0, signatureBuffer.length);
            String signature = AsciiDecoder.getInstance().decode(signatureBuffer);
            if (!"ISO-10303-21".equals(signature))
                return false;
        } else
            return false;
        // seek 'signatureLength' bytes back from the current position
        stream.seek(-signatureLength, 1);

        IfcHeader header = null;
        // Any runtime error while parsing the header means the stream is reported as not readable
        // instead of the error being thrown.
        try {
            header = parseHeader(createLineReader(stream));
        } catch (RuntimeException ex) {
            return false;
        }

        if (header != null && header.getSchema() != null) {
            String schemaName = getSchemaName(header.getSchema().getSchemaIdentifiers());
            // The stream is readable only when the first schema identifier, cut at its underscore,
            // is non-empty and is supported by IfcPopulator.
            return !StringUtils.isEmpty(schemaName) && IfcPopulator.isSupportedSchema(schemaName);
        }

        return false;
    }

    /**
     * Reads a single complete statement.
     *
     * @param lineReader The reader to read lines from.
     * @param statement  Receives the statement that was read.
     * @return <c>true</c> if a complete statement was read; otherwise <c>false</c>.
     */
    private static boolean readStatement(LineReader lineReader, String[] statement) {
        // Cleared first, so a false return never leaves the previous statement behind.
        statement[0] = null;
        String line;
        TextBuilder buffer = new TextBuilder();
        while ((line = lineReader.readLine()) != null) {
            // A trimmed ENDSEC; line ends the section even when part of a statement is already
            // buffered. That partial text is dropped.
            if (StringUtils.isEqual(StringUtils.trim(line), "ENDSEC;"))    // check for the end of section
                return false;
            buffer.appendLine(line);
            // Only a line ending in ");" closes a statement. Lines such as HEADER; stay in the
            // buffer and are joined with the following lines.
            if (isStatementEnd(line)) {
                statement[0] = buffer.toString();
                return true;
            }
        }
        return false;
    }

    /**
     * Test whether there is an ending statement. Note: there are two types of statements;
     * they are lines ending with:
     * 1) ');' string like in 'FILE_DESCRIPTION(('ViaCADOneTree 9.00'), '2;1');'
     * 2) ';' string like in 'ENDSEC;' or 'TEXT;' or 'HEADER;'
     *
     * @param line A statement to be checked.
     * @return Flag whether the statement's tail has a proper tail sequence.
     */
    private static boolean isStatementEnd(String line) {
        // Only the space character is removed, so a trailing tab after ");" keeps the line from
        // ending a statement.
        line = StringUtils.replace(line, " ", "");

        // A line with fewer than two characters left after removing spaces never ends a statement.
        return line.length() >= 2 ? line.charAt(line.length() - 2) == ')' && line.charAt(line.length() - 1) == ';' : false;
    }

    private static void skipToDataSection(LineReader lineReader) {
        String line;
        // The line must equal DATA; exactly, with no trimming. If it never matches, the whole
        // stream is consumed and no entities are read.
        while (!StringUtils.isEqual(line = lineReader.readLine(), "DATA;"))
        // look for the start of the data section
        {
            // stop at the end of the stream
            if (line == null)
                break;
            // skip the line
        }
    }
}
