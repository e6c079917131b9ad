/*
 * Reads and writes a slide's notes page through the PresentationReaderBase reader and writer.
 * Reading parses matching nodes into NotesPageProperties and binds the slide data and color-map
 * override to the target and its owner. It then binds effects against the presentation part and
 * copies the text style and the two follow-master flags into the host's NotesProperties. Writing
 * registers the slide in the style map and binds slide data. It also unbinds the notes style from
 * the owner's layout root, copies the same three settings back and serializes a notes element.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.office.shapes.dom.NotesPageProperties;
import com.belvovio.comparison.internal.core.office.shapes.packaging.ContentTypeEntry;
import com.belvovio.comparison.internal.opc.contenttypes.NotesMasterContentType;
import com.belvovio.comparison.internal.opc.contenttypes.PackagePart2;

class NotesPageElement extends PresentationReaderBase
{
    void readNotesPage(final NotesTarget slide) {
        this.beginRead();
        while (this.getReader().hasNext()) {
            // Only nodes of type 1 named notes are parsed; fill and color-map binding happen
            // before effect binding and before the notes properties are copied.
            if (this.getReader().getNodeType() == 1 && "notes".equals(this.getReader().getLocalName())) {
                final NotesPageProperties properties = new NotesPageProperties(this.getReader());
                ShapeFillBinder.bind(slide, properties.getCommonSlideData(), this.getReadOptions());
                ShapeLineBinder.bind(slide.getOwner(), properties.getColorMapOverride());
                this.verifyNotesFormat();
                ShapeEffectBinder.bind(slide.getOwner(), this.getPresentationPart());
                this.readNotesProperties(slide, properties);
            }
        }
        this.endRead();
    }
    
    private void verifyNotesFormat() {
        final ContentTypeEntry[] entries = this.getPresentationPart().getContentTypes().findEntries(NotesMasterContentType.relationshipType);
        // The result of this check is not acted upon.
        if (entries != null && entries.length > 0 && entries[0].getContentType() != null) {}
    }
    
    private void readNotesProperties(final NotesTarget slide, final NotesPageProperties properties) {
        // slide must also be a NotesHost or the cast fails; the parsed text style and flags
        // overwrite the host's NotesProperties, whose flags otherwise default to true.
        final NotesProperties notesProperties = ((NotesHost)slide).getNotesProperties();
        notesProperties.setTextStyle(properties.getTextStyle());
        notesProperties.setFollowMasterObjects(properties.getFollowMasterObjects());
        notesProperties.setFollowMasterBackground(properties.getFollowMasterBackground());
    }
    
    void writeNotesPage(final NotesTarget slide) {
        this.beginWrite();
        final NotesPageProperties properties = new NotesPageProperties();
        this.getStylesHolder().getStyles().addItem(slide, this.getItemName());
        ShapeFillBinder.bind(slide, properties.getCommonSlideData(), this.getWriteOptions());
        // The owner must be a LayoutNode; its root is paired with the notes-style node of the new
        // properties.
        ShapeLineBinder.unbind(((LayoutNode)slide.getOwner()).getRoot(), properties.getNotesStyleElement().getNode());
        this.writeNotesProperties(slide, properties);
        properties.write(null, this.getWriter(), "notes");
        this.endWrite();
    }
    
    private void writeNotesProperties(final NotesTarget slide, final NotesPageProperties properties) {
        // Mirror of readNotesProperties: it copies the host's current settings into the properties
        // that are then written.
        final NotesProperties notesProperties = ((NotesHost)slide).getNotesProperties();
        properties.getTextStyleAccessor().setTextStyle(notesProperties.getTextStyle());
        properties.setFollowMasterObjects(notesProperties.getFollowMasterObjects());
        properties.setFollowMasterBackground(notesProperties.getFollowMasterBackground());
    }
    
    public NotesPageElement(final PackagePart2 part, final ChartFormatSettings settings) {
        super(part, settings);
    }
    
    public NotesPageElement(final PackagePart2 part, final PresentationExportContext context, final ExportOptions options) {
        super(part, context, options);
    }
}
