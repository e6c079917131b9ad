/*
 * Serializes a document tree as a JSON document with the DoclingDocument schema name. A visitor
 * walks the owner's tree into a DocumentBuilder, and the built model is then written in a fixed
 * order: header and origin, furniture and body items, groups, texts, pictures, tables, then
 * always-empty key-value, form and page sections. Every item is written with the same base fields
 * (self_ref, parent, children, content_layer, name, label), and children and parents are linked
 * through "$ref" strings rather than nested objects. The layout and writer fields are set by
 * convert and read by all other methods, so convert is the only entry point.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.util.ValueHolder;
import com.belvovio.comparison.internal.crypto.internal.ByteWriter;
import com.belvovio.comparison.internal.crypto.internal.Hashes;
import com.belvovio.comparison.internal.crypto.internal.StringChecks;
import com.belvovio.comparison.internal.formatting.StringFormatter;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;
import com.belvovio.comparison.internal.crypto.internal.Units;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.LinkedHashMap;

final class DoclingJsonWriter implements Converter
{
    private SectionLayout layout;
    
    private JsonWriter writer;
    
    @Override
    public final ConversionResult convert(final SectionLayout layout) throws Exception {
        // Both fields must be set before writeDocument runs, because every write method reads
        // them; the flush afterwards pushes out anything still buffered in the writer.
        this.layout = layout;
        this.writer = new JsonWriter(this.layout.parentTree, layout.saveOptions.getPrettyFormat());
        this.writeDocument();
        this.writer.flush();
        return new ConversionResult("application/json");
    }
    
    private void writeDocument() throws Exception {
        final DocumentBuilder documentBuilder = new DocumentBuilder();
        // The visitor fills documentBuilder as the owner tree accepts it, so build() is only
        // called after accept returns.
        final DoclingJsonVisitor doclingJsonVisitor = new DoclingJsonVisitor(documentBuilder, this.layout.saveOptions, this.layout.owner.getRootNode());
        this.layout.owner.accept(doclingJsonVisitor);
        this.writeRoot(documentBuilder.build());
        // The visitor's writer is closed only after the whole JSON tree has been written.
        doclingJsonVisitor.closeWriter();
    }
    
    private void writeRoot(final DocumentModel2 documentModel2) throws Exception {
        // A null name is used both for the root object and for anonymous elements inside arrays.
        this.writer.beginObject(null);
        this.writeOrigin();
        final Node2 furniture = documentModel2.getFurniture();
        documentModel2.getFurniture();
        this.writeItem(furniture, "furniture");
        final Node2 body = documentModel2.getBody();
        documentModel2.getBody();
        this.writeItem(body, "body");
        this.writeGroups(documentModel2.getGroups(), "groups");
        this.writeTexts(documentModel2.getTexts());
        this.writePictures(documentModel2.getPictures());
        this.writeTables(documentModel2.getTables());
        this.writeKeyValueItems();
        this.writeFormItems();
        this.writePages();
        this.writer.endObject(null);
    }
    
    private void writeOrigin() throws Exception {
        this.writer.writeString("schema_name", "DoclingDocument");
        this.writer.writeString("version", "1.10.0");
        this.writer.writeString("name", this.documentName());
        // The origin block exists only when there is an input path; without one, the output has
        // just the schema name, version and a name that falls back to the output file name or
        // "unspecified".
        if (StringChecks.hasText(this.layout.owner.getInputPath())) {
            this.writer.beginObject("origin");
            this.writer.writeOptionalString("mimetype", this.mimeType());
            final ByteWriter openBinary = this.openBinary();
            try {
                // openBinary returns null when there is no path or opening fails, so binary_hash
                // is simply left out in those cases, while mimetype and filename are still
                // written.
                if (openBinary != null) {
                    this.writer.writeBigInteger("binary_hash", binaryHash(openBinary));
                }
            }
            finally {
                // The finally block closes the opened binary even when reading the hash throws.
                if (openBinary != null) {
                    openBinary.close();
                }
            }
            this.writer.writeString("filename", this.fileName());
            this.writer.endObject("origin");
        }
    }
    
    /**
     * The name is taken from the first source that has text: the input path, then the output file
     * name, then the literal "unspecified".
     */
    private String documentName() throws Exception {
        if (StringChecks.hasText(this.layout.owner.getInputPath())) {
            return Hashes.baseName(this.layout.owner.getInputPath());
        }
        if (StringChecks.hasText(this.layout.owner.getOutputFileName())) {
            return Hashes.baseName(this.layout.owner.getOutputFileName());
        }
        return "unspecified";
    }
    
    private String fileName() throws Exception {
        if (StringChecks.hasText(this.layout.owner.getInputPath())) {
            return Hashes.fileNameOf(this.layout.owner.getInputPath());
        }
        return "unspecified";
    }
    
    private String mimeType() {
        // A load format of 0 gives a null mimetype, which is passed to writeOptionalString.
        if (this.layout.owner.getLoadFormat() != 0) {
            return Units.mimeTypeFor(LoadFormatLoader.nameOf(this.layout.owner.getLoadFormat()));
        }
        return null;
    }
    
    // Bytes 24..31 of the digest, read as an unsigned number
    private static BigInteger binaryHash(final ByteWriter byteWriter) throws Exception {
        // Indexing up to position 31 requires that readBytes return at least 32 bytes; a shorter
        // array throws ArrayIndexOutOfBoundsException.
        final byte[] bytes = TypeCast.readBytes(3, byteWriter);
        // Signum 1 makes the eight bytes an unsigned big-endian value, so the hash is always in 0
        // to 2^64-1 and never negative, even when bytes[24] has its top bit set.
        return new BigInteger(1, new byte[] { bytes[24], bytes[25], bytes[26], bytes[27], bytes[28], bytes[29], bytes[30], bytes[31] });
    }
    
    private ByteWriter openBinary() throws Exception {
        if (!StringChecks.hasText(this.layout.owner.getInputPath())) {
            return null;
        }
        try {
            return Document2.open(this.layout.owner.getInputPath(), this.layout.owner.getPassword());
        }
        catch (Exception ex) {
            return null;
        }
    }
    
    private void writeItem(final Node2 node2, final String s) throws Exception {
        this.writer.beginObject(s);
        this.writeItemBase(node2);
        this.writer.endObject(s);
    }
    
    private void writeItemBase(final Node2 node2) throws Exception {
        // Shared by items, texts, pictures and tables, so every JSON item carries the same
        // reference fields in the same order.
        this.writer.writeString("self_ref", node2.getSelfRef());
        // Root items such as body and furniture have no parent, so the "parent" object is omitted
        // for them.
        if (node2.getParent() != null) {
            this.writer.beginObject("parent");
            this.writer.writeString("$ref", node2.getParent().getSelfRef());
            this.writer.endObject("parent");
        }
        this.writeChildren(node2);
        this.writer.writeString("content_layer", contentLayerName(node2.getContentLayer()));
        if (node2.getName() != null) {
            this.writer.writeString("name", node2.getName());
        }
        this.writer.writeString("label", node2.getLabel());
    }
    
    private static String contentLayerName(final int n) {
        switch (n) {
            case 0: {
                return "body";
            }
            case 1: {
                return "furniture";
            }
            case 2: {
                return "notes";
            }
            default: {
                // A layer value other than 0, 1 or 2 aborts the whole conversion with this
                // exception.
                throw new IllegalArgumentException("Unknown content layer value.", (Exception)null);
            }
        }
    }
    
    private void writeChildren(final Node2 node2) throws Exception {
        // The children array is always written, and is empty when the node has no child list.
        this.writer.beginArray("children");
        if (node2.getChildren() != null) {
            for (final Node2 child : node2.getChildren()) {
                this.writer.beginObject(null);
                this.writer.writeString("$ref", child.getSelfRef());
                this.writer.endObject(null);
            }
        }
        this.writer.endArray("children");
    }
    
    private void writeGroups(final ArrayList<ContainerNode> list, final String s) throws Exception {
        this.writer.beginArray(s);
        for (final ContainerNode containerNode : list) {
            // Groups have no extra fields, so each is written as just its base fields, inside an
            // unnamed object.
            this.writeItem(containerNode, null);
        }
        this.writer.endArray(s);
    }
    
    private void writeTexts(final ArrayList<TextNode> list) throws Exception {
        this.writer.beginArray("texts");
        for (final TextNode textNode : list) {
            this.writer.beginObject(null);
            this.writeItemBase((Node2)textNode);
            this.writer.writeEmpty("prov");
            this.writeComments(textNode);
            // orig and text always get the same value, and a node without text gets "" for both
            // rather than null.
            final String s = StringChecks.hasText(textNode.getText()) ? textNode.getText() : "";
            this.writer.writeString("orig", s);
            this.writer.writeString("text", s);
            // level is written only when positive, so a level of 0 or less leaves the key out.
            if (textNode.getLevel() > 0) {
                this.writer.writeInt("level", textNode.getLevel());
            }
            // Formatting is skipped for empty text even when a formatting object is present.
            if (StringChecks.hasText(textNode.getText()) && textNode.getFormatting() != null) {
                final SpacingRule formatting = textNode.getFormatting();
                this.writer.beginObject("formatting");
                // Each flag tests one bit of the style flags; for example, flags 5 (binary 0101)
                // give bold and underline true, and italic and strikethrough false.
                this.writer.writeBool("bold", (formatting.getStyleFlags() & 0x1) != 0x0);
                this.writer.writeBool("italic", (formatting.getStyleFlags() & 0x2) != 0x0);
                this.writer.writeBool("underline", (formatting.getStyleFlags() & 0x4) != 0x0);
                this.writer.writeBool("strikethrough", (formatting.getStyleFlags() & 0x8) != 0x0);
                this.writer.writeString("script", scriptName(formatting));
                this.writer.endObject("formatting");
            }
            // enumerated and marker are written only for list items.
            if (textNode.isListItem()) {
                this.writer.writeBool("enumerated", textNode.isOrdered());
                this.writer.writeString("marker", textNode.getMarker());
            }
            if (StringChecks.hasText(textNode.getHyperlink())) {
                this.writer.writeOptionalString("hyperlink", textNode.getHyperlink());
            }
            this.writer.endObject(null);
        }
        this.writer.endArray("texts");
    }
    
    private void writeComments(final TextNode textNode) throws Exception {
        if (textNode.getComments() == null || textNode.getComments().size() == 0) {
            return;
        }
        this.writer.beginArray("comments");
        for (final ContainerNode containerNode : textNode.getComments()) {
            this.writer.beginObject(null);
            this.writer.writeString("$ref", containerNode.getSelfRef());
            this.writer.endObject(null);
        }
        this.writer.endArray("comments");
    }
    
    /**
     * When both superscript and subscript are set, the superscript check comes first, so "super"
     * wins.
     */
    private static String scriptName(final SpacingRule spacingRule) {
        if (spacingRule.isSuperscript()) {
            spacingRule.isSubscript();
        }
        if (spacingRule.isSuperscript()) {
            return "super";
        }
        if (spacingRule.isSubscript()) {
            return "sub";
        }
        return "baseline";
    }
    
    private void writePictures(final ArrayList<ImageNode> list) throws Exception {
        this.writer.beginArray("pictures");
        for (final ImageNode imageNode : list) {
            this.writer.beginObject(null);
            this.writeItemBase(imageNode);
            this.writer.writeEmpty("prov");
            this.writer.writeEmpty("captions");
            this.writer.writeEmpty("references");
            this.writer.writeEmpty("footnotes");
            this.writer.beginObject("image");
            this.writer.writeString("mimetype", imageNode.getMimeType());
            // The dpi is always written as 72, whatever the image's source resolution.
            this.writer.writeInt("dpi", 72);
            this.writer.beginObject("size");
            this.writer.writeDimension("width", imageNode.getWidth(), 1);
            this.writer.writeDimension("height", imageNode.getHeight(), 1);
            this.writer.endObject("size");
            // The image bytes are embedded inline as a base64 data URI, for example
            // data:image/png;base64,... for a PNG node.
            this.writer.writeString("uri", dataUri(imageNode.getMimeType(), imageNode.getBytes()));
            this.writer.endObject("image");
            this.writer.writeEmpty("annotations");
            this.writer.endObject(null);
        }
        this.writer.endArray("pictures");
    }
    
    /**
     * Builds the "data:<mime>;base64,<payload>" string from the mime type and the encoded bytes.
     */
    private static String dataUri(final String s, final byte[] array) {
        return StringFormatter.format("data:{0};base64,{1}", s, TypeCast.toBase64(array));
    }
    
    private void writeTables(final ArrayList<ListNode> list) throws Exception {
        this.writer.beginArray("tables");
        for (final ListNode listNode : list) {
            this.writer.beginObject(null);
            this.writeItemBase(listNode);
            this.writer.writeEmpty("prov");
            this.writer.writeEmpty("captions");
            this.writer.writeEmpty("references");
            this.writer.writeEmpty("footnotes");
            this.writer.beginObject("data");
            this.writer.beginArray("table_cells");
            for (final TableCell tableCell : listNode.getCells()) {
                // Merged cells are left out of table_cells, but writeGrid still walks the full
                // cell list.
                if (!tableCell.isMerged()) {
                    // Passing true keeps the cell's "ref" link in table_cells; grid entries are
                    // written without it.
                    this.writeCell(tableCell, true);
                }
            }
            this.writer.endArray("table_cells");
            this.writer.writeInt("num_rows", listNode.getRowCount());
            this.writer.writeInt("num_cols", listNode.getColCount());
            this.writeGrid(listNode);
            this.writer.endObject("data");
            this.writer.writeEmpty("annotations");
            this.writer.endObject(null);
        }
        this.writer.endArray("tables");
    }
    
    /**
     * The boolean decides whether the "ref" link to the cell's node is written; the row_header,
     * row_section and fillable flags are always false.
     */
    private void writeCell(final TableCell tableCell, final boolean b) throws Exception {
        this.writer.beginObject(null);
        this.writer.writeInt("row_span", tableCell.getRowSpan());
        this.writer.writeInt("col_span", tableCell.getColSpan());
        this.writer.writeInt("start_row_offset_idx", tableCell.getStartRow());
        this.writer.writeInt("end_row_offset_idx", tableCell.getEndRow());
        this.writer.writeInt("start_col_offset_idx", tableCell.getStartCol());
        this.writer.writeInt("end_col_offset_idx", tableCell.getEndCol());
        this.writer.writeString("text", (tableCell.getText() != null) ? tableCell.getText() : "");
        this.writer.writeBool("column_header", tableCell.isColumnHeader());
        this.writer.writeBool("row_header", false);
        this.writer.writeBool("row_section", false);
        this.writer.writeBool("fillable", false);
        if (b && tableCell.getRefNode() != null) {
            this.writer.beginObject("ref");
            this.writer.writeString("$ref", tableCell.getRefNode().getSelfRef());
            this.writer.endObject("ref");
        }
        this.writer.endObject(null);
    }
    
    /**
     * Rebuilds the row-by-column grid from the flat cell list, which is expected to be ordered by
     * start row and then start column. A cell is repeated once per column it spans and once per
     * row it spans. For a 2x2 table with A at (0,0) spanning two rows, B at (0,1) and C at (1,1),
     * the grid is [[A,B],[A,C]].
     */
    private void writeGrid(final ListNode listNode) throws Exception {
        if (listNode.getCells().size() == 0) {
            this.writer.writeEmpty("grid");
            return;
        }
        this.writer.beginArray("grid");
        // Cells spanning several rows, keyed by their start column
        final LinkedHashMap<Integer, TableCell> linkedHashMap = new LinkedHashMap<>();
        // j is the current row, i the current column, and n the index of the next unconsumed cell
        // in the list.
        int j = 0;
        int i = 0;
        int n = 0;
        while (j < listNode.getRowCount()) {
            if (i == 0) {
                this.writer.beginArray(null);
            }
            TableCell tableCell = (n < listNode.getCells().size()) ? listNode.getCells().get(n) : null;
            // If the next listed cell does not start at (j,i), the slot must belong to a cell from
            // an earlier row that spans down into this one.
            if (tableCell == null || tableCell.getStartRow() != j || tableCell.getStartCol() != i) {
                final ValueHolder<TableCell> valueHolder = new ValueHolder<>(null);
                final boolean found = TypeCast.tryGet(linkedHashMap, Integer.valueOf(i), valueHolder);
                final TableCell tableCell2 = valueHolder.get();
                // If no spanning cell covers this column, the current row is closed and the grid
                // ends early, leaving any remaining rows out.
                if (!found) {
                    this.writer.endArray(null);
                    break;
                }
                // The spanning cell is dropped from the map on its last covered row; in the
                // example, A (end row 2) is removed while filling row 1.
                if (tableCell2.getEndRow() <= j + 1) {
                    TypeCast.remove(linkedHashMap, Integer.valueOf(i));
                }
                tableCell2.getEndRow();
                tableCell = tableCell2;
            }
            // Only a cell seen on its own start row is remembered, so re-using a spanning cell in
            // a later row does not put it back in the map.
            if (tableCell.getStartRow() == j && tableCell.getRowSpan() > 1) {
                TypeCast.put(linkedHashMap, Integer.valueOf(i), tableCell);
            }
            // A cell spanning several columns is written once for each of them, which advances i
            // to its end column.
            while (i < tableCell.getEndCol()) {
                this.writeCell(tableCell, false);
                ++i;
            }
            // When the row is full, its array is closed and the walk moves to column 0 of the next
            // row.
            if (i >= listNode.getColCount()) {
                this.writer.endArray(null);
                i = 0;
                ++j;
            }
            // n advances only when the cell just written was the listed one; a spanning cell
            // reused from the map leaves n in place, so that listed cell is tried again at the
            // next column.
            if (n < listNode.getCells().size() && listNode.getCells().get(n) == tableCell) {
                ++n;
            }
        }
        this.writer.endArray("grid");
    }
    
    private void writeKeyValueItems() throws Exception {
        // key_value_items is always written empty, and form_items and pages below are likewise
        // always empty.
        this.writer.writeEmpty("key_value_items");
    }
    
    private void writeFormItems() throws Exception {
        this.writer.writeEmpty("form_items");
    }
    
    private void writePages() throws Exception {
        this.writer.beginObject("pages");
        this.writer.endObject("pages");
    }
}
