/*
 * Renders a label into the document through a page renderer while protecting the current section's
 * state. execute builds the renderer and a row-height cache, then takes a snapshot of the
 * section's properties and its non-removable fields, which also clears the fields. It renders,
 * then restores the snapshot, so the capture must come before render and the restore after it. No
 * snapshot is taken when isNothingToSave holds, and restore then does nothing.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.ByteWriter;
import com.belvovio.comparison.internal.crypto.internal.ListUtil;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;
import com.belvovio.comparison.internal.crypto.internal.ValueFilter;

import java.util.ArrayList;
import java.util.Iterator;

final class ContentRangeUpdater implements Task {
    private int flags;
    private String label;
    private ContentWriter documentContext;
    /**
     * Passed to the page renderer; render's last argument tells it whether this filter is null.
     */
    private ValueFilter<String> stringFilter;

    ContentRangeUpdater(String label, int flags, ContentWriter documentContext, ValueFilter<String> stringFilter) {
        this.flags = flags;
        this.label = label;
        this.documentContext = documentContext;
        this.stringFilter = stringFilter;
    }

    @Override
    public final void execute() throws Exception {
        Document2 document = this.documentContext.getDocument();
        Renderer renderer = new Renderer(document.getLayoutOptions(), document.getLayoutCallback());
        RowHeightCache cache;
        (cache = new RowHeightCache()).skipHidden = (this.flags & 4) != 0;
        PageRenderer pageRenderer = new PageRenderer(cache, 50, renderer, this.stringFilter);
        ContentSnapshot  snapshot = this.captureSnapshot();
        pageRenderer.render(this.label, this.documentContext, this.flags, this.stringFilter == null);
        this.restoreSnapshot(snapshot);
    }

    /**
     * Never cancelable, and it produces no result collector.
     */
    @Override
    public final boolean isCancelable() {
        return false;
    }

    @Override
    public final ByteWriter getResultCollector() {
        return null;
    }

    /**
     * Copies the section properties and keeps only the non-removable fields, in their original
     * order. Removable fields are cleared with the rest and are not put back by restoreSnapshot.
     * Clearing runs with document tracking suspended, and the finally block resumes tracking even
     * if clear throws.
     */
    private ContentSnapshot captureSnapshot() {
        if (this.isNothingToSave()) {
            return null;
        } else {
            Section section = this.documentContext.getSection();
            ContentSnapshot  snapshot;
            (snapshot = new ContentSnapshot()).savedRoot =  (Layout) section.getProperties().copy();
            ArrayList keptFields = new ArrayList();
            Iterator iterator = section.getFields().iterator();

            while(iterator.hasNext()) {
                FieldEntry field;
                if (!(field = (FieldEntry)iterator.next()).isRemovable()) {
                    ListUtil.add(keptFields, (Object)field);
                }
            }

            FieldEntry[] emptyFields = new FieldEntry[0];
            snapshot.savedNodes =  (FieldEntry[]) keptFields.toArray(emptyFields);
            this.documentContext.getDocument().suspendTracking(0);

            try {
                section.getFields().clear();
            } finally {
                this.documentContext.getDocument().resumeTracking(0);
            }

            return snapshot;
        }
    }

    /**
     * Returns true, meaning no snapshot, when the parent node is not a paragraph or has no
     * section. A section that is not the last always needs a snapshot. For the last section, any
     * non-removable field needs one; if every field is removable or there are none, the answer is
     * whether the paragraph is trailing.
     */
    private boolean isNothingToSave() {
        Paragraph paragraph;
        if ((paragraph = TypeCast.safeCast(this.documentContext.getParentNode(), Paragraph.class)) == null) {
            return true;
        } else {
            Section section;
            if ((section = paragraph.getSectionOfParagraph()) == null) {
                return true;
            } else if (!section.isLastSection()) {
                return false;
            } else {
                Iterator iterator = section.getFields().iterator();

                FieldEntry field;
                do {
                    if (!iterator.hasNext()) {
                        return paragraph.isTrailing();
                    }
                } while((field = (FieldEntry)iterator.next()).isRemovable());

                return false;
            }
        }
    }

    /**
     * Does nothing for a null snapshot or when the context no longer has a section. Otherwise it
     * puts back the saved properties and replaces the fields with the saved ones in order, with
     * tracking suspended and resumed as in captureSnapshot.
     */
    private void restoreSnapshot( ContentSnapshot snapshot) {
        if (snapshot != null) {
            Section section;
            if ((section = this.documentContext.getSection()) != null) {
                this.documentContext.getDocument().suspendTracking(0);

                try {
                    section.setProperties( snapshot.savedRoot);
                    section.getFields().clear();
                    FieldEntry[] savedNodes;
                    int count = (savedNodes = snapshot.savedNodes).length;


                    for(int index = 0; index < count; ++index) {
                        FieldEntry field = savedNodes[index];
                        section.getFields().add(field);
                    }
                } finally {
                    this.documentContext.getDocument().resumeTracking(0);
                }

            }
        }
    }

    /**
     * Carries the copied section properties and the kept fields from capture to restore; only this
     * class can create it.
     */
    static final class ContentSnapshot  {
        Layout  savedRoot;
        FieldEntry[] savedNodes;

        private ContentSnapshot() {
        }
    }
}
