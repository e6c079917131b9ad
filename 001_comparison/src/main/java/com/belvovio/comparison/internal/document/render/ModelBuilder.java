/*
 * Base for builders that turn a hierarchy element into a model; the context and hierarchy are set
 * once in the constructor and never reassigned. populate converts note tag entries into comment
 * items on a palette. getLocale maps a numeric locale id to a Locale, with a fallback.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.Element2;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.NoteTag;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.NoteTagEntry;
import com.belvovio.comparison.internal.vendor.library.document.support.globalization.Lcid;
import com.belvovio.comparison.internal.vendor.library.document.support.lang.Transform2;
import com.belvovio.comparison.internal.vendor.library.document.system.collections.Generic.IGenericEnumerable;

import java.util.Locale;

abstract class ModelBuilder<TModel, THierarchy extends Element2>
        implements Provider<TModel> {
    private Context context;
    private THierarchy hierarchy;

    protected ModelBuilder(Context context, THierarchy hierarchy) {
        this.setContext(context);
        this.setHierarchy(hierarchy);
    }

    protected Context getContext() {
        return context;
    }

    private void setContext(Context value) {
        context = value;
    }

    protected THierarchy getHierarchy() {
        return hierarchy;
    }

    private void setHierarchy(THierarchy value) {
        hierarchy = value;
    }

    /**
     * Does nothing for null notes. Entries with an owner become a StyledContent when the tag
     * position maps to an error-code kind, otherwise a NonCheckboxField, with styles taken from
     * the tag's end and start points. Entries without an owner become an OutlookTask whose icon
     * comes from the index and revision. Both tag-based types must be AuthoredItem, or the cast
     * below throws.
     */
    protected final void populate(IGenericEnumerable<NoteTagEntry> notes, Palette target) {
        if (notes == null) {
            return;
        }

        for (NoteTagEntry entry : notes) {
            IndexedItem3 comment;
            if (!entry.getOwner().isEmpty()) {
                NoteTag tag = entry.getTag();

                int kind = IconMapper.toKind(tag.getPosition());

                if (TimedOperation.isErrorCode(kind)) {
                    StyledContent workItem = new StyledContent(kind);
                    workItem.setCheckedStyle(tag.getEndPoint());
                    workItem.setUncheckedStyle(tag.getStartPoint());
                    comment = workItem;
                } else {
                    NonCheckboxField todo = new NonCheckboxField(kind);
                    todo.setForegroundStyle(tag.getEndPoint());
                    todo.setBackgroundStyle(tag.getStartPoint());
                    comment = todo;
                }

                ((AuthoredItem) comment).setAuthor(tag.getLabel());
                comment.setIndex(tag.getOrder());
            } else {
                int icon = OutlookTask.resolveIcon(entry.getIndex(), entry.getRevision());

                OutlookTask todo = new OutlookTask(icon);
                todo.setIndex(entry.getRevision());
                todo.setDueDate(Transform2.convert(entry.getResolvedOn()));
                comment = todo;
            }

            target.getComments().add(comment);
            comment.setCreatedDate(Transform2.convert(entry.getCreatedOn()));

            // Only owned entries whose item is a TimedOperation get a completion time, taken from
            // the entry's modified time.
            if (entry.getOwner().isPresent() && (comment instanceof TimedOperation)) {
                TimedOperation aletrnateContent = (TimedOperation) comment;
                aletrnateContent.setCompletedTime(Transform2.convert(entry.getModifiedOn()));
            }
        }
    }

    /**
     * Any RuntimeException from building or converting the id falls back to the default Lcid's
     * locale instead of propagating.
     */
    protected static Locale getLocale(int tag) {
        try {
            return Lcid.toLocale(new Lcid(tag));
        } catch (RuntimeException e) {
            return Lcid.toLocale(Lcid.getDefault());
        }
    }
}
