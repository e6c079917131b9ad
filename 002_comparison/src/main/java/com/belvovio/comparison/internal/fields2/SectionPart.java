/*
 * Reads the main document part. readBody walks the document element's children, routing
 * background, body and any other child to their readers. It then closes the last section, finishes
 * the part, and reads the notes, settings and theme parts before any glossary part. The
 * constructor also keeps the document in its own field, so readBody and both getters work on that
 * same Document2.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttributeIndex;
import com.belvovio.comparison.internal.datetime.DocumentModel;
import com.belvovio.comparison.internal.datetime.OpcPart;

final class SectionPart extends DocumentPartReaderBase
{
    SectionPart(final DocumentModel model, final OpcPart part, final Document2 document,
                final ParseContext parseContext, final DocumentSettings readerContext) throws Exception {
        super(model, part, document, parseContext, readerContext);
        // The document is kept here as well as in the base class so this class can use it as a
        // Document2.
        this.document = document;
    }

    @Override
    final boolean isStreamingOnly() {
        return false;
    }

    @Override
    protected final void readBody() throws Exception {
        // This runs before any child is read, with the parse context's render listener.
        BorderWriter.write(this, this.getParseContext().getRenderListener());
        // A space attribute equal to "preserve" turns preservation on. A missing attribute
        // defaults to an empty string and turns it off.
        this.setPreserveSpace("preserve".equals(this.getReader().attributeValue("space", "")));
        while (this.getReader().isElement("document")) {
            String name = this.getReader().getLocalName();
            switch (SectionPart.SECTION_TAGS.indexOf(name)) {
                case 0: {
                    AlternateContentReader.readAlternateContent(this);
                    continue;
                }
                case 1: {
                    this.readBodyContent(this.document);
                    continue;
                }
                // Any child other than background or body first has readSectionProperties applied,
                // then is read through BodyContentReader.
                default: {
                    this.readSectionProperties(this.document);
                    BodyContentReader.readBodyElement(this);
                    continue;
                }
            }
        }
        // endSection and finish run only after the document element is exhausted, and before the
        // notes, settings and theme parts are read.
        this.endSection();
        this.finish();
        NotesReader.readNotes(this);
        SettingsReader.readSettings(this);
        ThemeReader.readThemePart(this);
        // A null part skips glossary handling. Otherwise a GlossaryContext is added as a section,
        // and a GlossaryDocumentWriter reads the glossary part against the body and glossary root,
        // with load called before finish.
        final OpcPart glossaryPart = this.createPart(this.getMainPart(), this.getRelationshipTypes().getGlossaryRel());
        if (glossaryPart != null) {
            final GlossaryContext glsCtx = new GlossaryContext();
            this.document.addSection(glsCtx);
            final GlossaryDocumentWriter glsReader = new GlossaryDocumentWriter(this.getDocumentModel(), glossaryPart, this.document.getBody(), this.getParseContext(), this.document.getGlossaryRoot());
            glsReader.load();
            glsReader.finish();
        }
    }

    @Deprecated
    public final Document2 getDocument() {
        // Returns the same object as getDocumentBase, typed as Document2.
        return this.document;
    }

    @Override
    public final DocumentBase getDocumentBase() {
        return this.document;
    }

    /**
     * Position 0 is background and 1 is body; the switch in readBody depends on this order.
     */
    private static final AttributeIndex SECTION_TAGS;
    private Document2 document;

    static {
        SECTION_TAGS = new AttributeIndex("background", "body");
    }
}
