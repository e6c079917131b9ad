/*
 * Reads and writes the notesMaster part through the PresentationReaderBase reader and writer.
 * Reading parses matching nodes into a NotesMaster and binds its slide data and color map into the
 * NotesPart. It then copies the header-footer, notes-style and extension-list values into the
 * part's effect styles. Writing builds a fresh NotesMaster from the part in mirror order and
 * serializes it. Each pass sits between the base's begin and end calls.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.spreadsheet.model.NotesMaster;
import com.belvovio.comparison.internal.opc.contenttypes.PackagePart2;

class NotesMasterElement extends PresentationReaderBase
{
    void readNotesMaster(final NotesPart part) {
        this.beginRead();
        while (this.getReader().hasNext()) {
            // Only nodes of type 1 whose local name is notesMaster are parsed into a NotesMaster.
            if (this.getReader().getNodeType() == 1 && "notesMaster".equals(this.getReader().getLocalName())) {
                final NotesMaster mstr = new NotesMaster(this.getReader());
                ShapeFillBinder.bind(part, mstr.getCommonSlideData(), this.getReadOptions());
                ShapeLineBinder.bind(part.getOwner(), mstr.getColorMap());
                this.readColorMapping(part, mstr);
                this.readNotesMaster(part.getOwner());
            }
        }
        this.endRead();
    }
    
    private void readColorMapping(final NotesPart part, final NotesMaster mstr) {
        // The part must be a ThemeFormatContainer; its effect-style SeriesFormatting receives the
        // three master values, the same mapping that writeColorMapping reverses.
        final SeriesFormatting fs = ((ThemeFormatContainer)part).getEffectStyles();
        fs.setFormat(mstr.getHeaderFooter());
        fs.setBorder(mstr.getNotesStyle());
        fs.setFill(mstr.getExtensionList());
    }
    
    void writeNotesMaster(final NotesPart part) {
        this.beginWrite();
        final NotesMaster mstr = new NotesMaster();
        // Registers the part in the shared style map under this element's item name before any
        // content is bound.
        this.getStylesHolder().getStyles().addItem(part, this.getItemName());
        ShapeFillBinder.bind(part, mstr.getCommonSlideData(), this.getWriteOptions());
        ShapeLineBinder.unbind(part.getOwner(), mstr.getColorMap());
        this.writeColorMapping(part, mstr);
        mstr.write(null, this.getWriter(), "notesMaster");
        this.endWrite();
    }
    
    private void writeColorMapping(final NotesPart part, final NotesMaster mstr) {
        final SeriesFormatting fs = ((ThemeFormatContainer)part).getEffectStyles();
        mstr.getHeaderFooterAccessor().setFormat(fs.getFormat());
        mstr.getNotesStyleAccessor().setBorder(fs.getBorder());
        mstr.getExtensionListAccessor().setFill(fs.getFill());
    }
    
    public NotesMasterElement(final PackagePart2 part, final ChartFormatSettings settings) {
        super(part, settings);
    }
    
    public NotesMasterElement(final PackagePart2 part, final PresentationExportContext context, final ExportOptions options) {
        super(part, context, options);
    }
}
