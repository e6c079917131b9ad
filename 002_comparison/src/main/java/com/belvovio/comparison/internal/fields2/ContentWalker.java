/*
 * Base visitor that gathers run-property sets from a document or glossary and hands each one to
 * the subclass's visitRunProperties. Document and glossary visits walk the style collection, the
 * list definitions and the list overrides through collectReferences. Each content-node visit
 * passes only that node's own run properties, and every visit returns 0. The walker itself only
 * forwards the sets, so what happens to them is decided entirely by the subclass.
 */
package com.belvovio.comparison.internal.fields2;

import java.util.Iterator;

abstract class ContentWalker extends IVisitor {

    @Override
    public int visitDocument(final Document2 x) {
        collectReferences(x);
        return 0;
    }

    @Override
    public int visitGlossary(final GlossaryContext x) {
        collectReferences(x);
        return 0;
    }

    // Visits the run properties held by styles and list definitions of the document.
    private void collectReferences(final DocumentBase x) {
        DocumentStyles styles = x.getLists();
        this.visitRunProperties(styles.getDefaultRunProperties());
        // The default run properties go first, then each style's own set, in the collection's
        // iteration order.
        for (LegacyStyleBase base : styles) {
            this.visitRunProperties(base.getRunProps());
            // Only styles of type 3 are cast to RtfCellSink and have the value of getBorders from
            // each of their table style sets visited; every other type contributes only its own
            // run properties.
            switch (base.getType()) {
                case 3: {
                    RtfCellSink cellSink = (RtfCellSink) base;
                    for (TableStyleSet style : (Iterable<TableStyleSet>) cellSink.getTableStyleSets()) {
                        this.visitRunProperties(style.getBorders());
                    }
                    continue;
                }
                default:
                    continue;
            }
        }

        ByteSink headers = x.getHeaders();
        // First pass over the list collection, by index: the levels of each definition contribute
        // their run properties.
        for (int i = 0; i < headers.size(); i++) {
            RtfListDefinition definition;
            for (ListLevel level : (definition = headers.getItem(i)).getLevels()) {
                this.visitRunProperties(level.getRunProps());
            }
        }
        // Second pass over the same collection, through its iterator, for overrides; an override
        // level is visited only when its overridden flag is set, so inactive overrides are
        // skipped.
        for (FormXObject formXObject : headers) {
            FormXObject f = formXObject;
            Iterator<RtfListOverrideLevel> iterator = f.getOverrides().iterator();
            while (iterator.hasNext()) {
                RtfListOverrideLevel overrideLevel;
                if ((overrideLevel = iterator.next()).overridden) {
                    this.visitRunProperties(overrideLevel.getLevel().getRunProps());
                }
            }
        }

    }

    @Override
    public int visitParagraph(final Paragraph x) {
        this.visitRunProperties(x.getRunAttrs());
        return 0;
    }

    @Override
    public int visitTextRun(final TextRun x) {
        this.visitRunProperties(x.getRunProps());
        return 0;
    }

    @Override
    public int visitFootnote(final Footnote x) {
        this.visitRunProperties(x.getRunProps());
        return 0;
    }

    @Override
    public int visitElement2(final ElementContext2 x) {
        this.visitRunProperties(x.getRunProps());
        return 0;
    }

    @Override
    public int visitPicture(final Picture x) {
        this.visitRunProperties(x.getRunProps());
        return 0;
    }

    @Override
    public int visitFormField(final FormField x) {
        this.visitRunProperties(x.getRunProps());
        return 0;
    }

    @Override
    public int visitRun(final Run x) {
        this.visitRunProperties(x.getRunProps());
        return 0;
    }

    @Override
    public int visitFieldData(final FieldDataNode x) {
        this.visitRunProperties(x.getRunProps());
        return 0;
    }

    @Override
    public int visitNestedField(final NestedFieldNode x) {
        this.visitRunProperties(x.getRunProps());
        return 0;
    }

    @Override
    public int visitSeparator(final SeparatorNode x) {
        this.visitRunProperties(x.getRunProps());
        return 0;
    }

    @Override
    public int visitBreak(final BreakElement x) {
        this.visitRunProperties(x.getRunProps());
        return 0;
    }

    protected abstract void visitRunProperties(final RunProperties runProperties);
}
