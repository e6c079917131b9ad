/*
 * Links a tagged block to a destination when marked content is applied. apply first runs
 * checkTarget, which climbs from the host's block to the nearest TocTitleBlock and throws
 * ArgumentException2 unless one exists and its parent is a NoteBlock. It then takes the collector
 * from the block's context, feeds it the marked content, gives it the destination name and
 * destination from the setters, and appends it to the block. Both setters must run before apply,
 * or the unset fields are passed on as null.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.tagging;

import com.belvovio.comparison.internal.pdf.ParseException2;
import com.belvovio.comparison.internal.c.a.pdf.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.c.a.pd.internal.messages.ErrorMessages;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ReferenceComparer;
import com.belvovio.comparison.internal.c.a.pd.internal.types.TypeHelper;
import com.belvovio.comparison.internal.c.a.pdf.operators.BeginMarkedContent;
import com.belvovio.comparison.internal.c.a.pd.tagging.structure.elements.StructureItem;
import com.belvovio.comparison.internal.c.a.pd.tagging.structure.nodes.TextRecordData;
import com.belvovio.comparison.internal.c.a.pd.u.a.a.elements.PageContentCollector;
import com.belvovio.comparison.internal.c.a.pd.u.a.a.headers.NoteBlock;
import com.belvovio.comparison.internal.c.a.pd.u.a.a.headers.BlockHost;
import com.belvovio.comparison.internal.c.a.pd.u.a.a.headers.TocTitleBlock;

public class DestinationAction extends Action {
    /**
     * Host whose block both receives the collector and starts the upward search for the target.
     */
    private BlockHost annotation;
    private ParseException2 destination;
    private String destName;

    public DestinationAction(BlockHost annotation) {
        this.annotation = annotation;
    }

    public final TextRecordData getElement() {
        return this.annotation.getBlock();
    }

    final ParseException2 getDestination() {
        return this.destination;
    }

    public final void setDestination(ParseException2 value) {
        this.destination = value;
    }

    final String getDestName() {
        return this.destName;
    }

    public final void setDestName(String value) {
        this.destName = value;
    }

    @Override
    void apply(BeginMarkedContent mc) {
        // Validation runs before any collector call, so a rejected target leaves the collector and
        // the element untouched.
        this.checkTarget();
        DestinationAction self = this;
        PageContentCollector collector = self.getElement().getContext().getCollector();
        collector.collectBlocksFrom(mc);
        collector.setTag(self.getDestName());
        collector.setDestination(self.getDestination());
        self.getElement().append(collector);
    }

    // The target block must exist and sit directly under a NoteBlock.
    private void checkTarget() {
        TocTitleBlock target = findTargetAnnotation(this.annotation);
        if (target == null) {
            throw new ArgumentException2(StringFormatter.format(ErrorMessages.MISSING_TARGET, new Object[]{this.annotation}));
        }
        if (target.getParent() != null && TypeHelper.isInstance(target.getParent(), NoteBlock.class)) {
            return;
        }
        // The message names the annotation and the parent's text, substituting the string "null"
        // when isEmpty rejects that text; a missing parent passes null to isEmpty.
        throw new ArgumentException2(StringFormatter.format(ErrorMessages.WRONG_PARENT, new Object[]{this.annotation, !StringFormatter.isEmpty(target.getParent() != null ? ReferenceComparer.wrap(target.getParent()).toText() : null) ? ReferenceComparer.wrap(target.getParent()).toText() : "null"}));
    }

    /**
     * Walks upward from the parent of the host's block, so the block itself is never tested, and
     * returns the nearest TocTitleBlock or null once the chain ends.
     */
    private static TocTitleBlock findTargetAnnotation(BlockHost host) {
        for(StructureItem item = host.getBlock().getParent(); item != null; item = item.getParent()) {
            if (TypeHelper.isInstance(item, TocTitleBlock.class)) {
                TocTitleBlock block = TypeHelper.cast(item, TocTitleBlock.class);
                return block;
            }
        }

        return null;
    }
}
