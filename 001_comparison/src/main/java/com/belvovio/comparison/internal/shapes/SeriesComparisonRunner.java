/*
 * Reads an input package into the change set held by ChartOptions, in a fixed order. runComparison
 * opens a RootPackage over the image with an interruption token tied to the guard. It then builds
 * a fresh ComparisonContext that all the readers share, and sets the file format from the workbook
 * part's content type. Signature relationships are stripped first and shared strings and styles
 * are read next; a format-4 file then stops with a warning. Otherwise the workbook, drawing, shape
 * tree, connections and media parts are read, and applyChangeRecords registers the remaining
 * unprocessed parts and their relations.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.shapes.core.delegates.InterruptionToken;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.shapes.core.io.ImageResource;
import com.belvovio.comparison.internal.shapes.core.output.OutputSink;
import com.belvovio.comparison.internal.c.a.s.c.packaging.DigitalSignatureOriginPart;
import com.belvovio.comparison.internal.c.a.s.c.packaging.PackagePart2;
import com.belvovio.comparison.internal.c.a.s.c.packaging.PartRelation;
import com.belvovio.comparison.internal.vendor.engine.cad.core.packaging.RelationshipsPart;
import com.belvovio.comparison.internal.shapes.core.packaging.RootPackage;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.vendor.lib.mail.clients.ews.util.StringUtil;

import java.util.Iterator;

class SeriesComparisonRunner {
    private PackagePart2 rootItem;
    /**
     * Replaced on each runComparison call. The part readers and applyChangeRecords read it, so it
     * always reflects the latest run.
     */
    private ComparisonContext context;

    public final void runComparison(ChartOptions options, ImageResource image, OutputSink target, SafeAccessGuard guard, boolean flag) {
        final RootPackage rootPart = new RootPackage(image, new InterruptionToken() {
            @Override
            public String getDelegateId() {
                // The id joins the guard's identity hash with a fixed text, so tokens built for
                // the same guard object share one id.
                return System.identityHashCode(guard) + "Aspose.Slides.InterruptionToken.ThrowIfInterruptionRequested()";
            }

            @Override
            public void invoke() {
                // Whenever the package invokes the token, the guard's ensureUnlocked check runs.
                guard.ensureUnlocked();
            }
        });

        // Initialize the context with rendering options and output
        context = new ComparisonContext(options, target, guard);
        context.setRootPackage(rootPart);
        context.setFlag(flag);

        // Get the workbook part
        rootItem = rootPart.getWorkbookPart();
        // The workbook content type decides the format index, with 0 passed as the second
        // argument; the check below compares against 4.
        options.setFileFormat(SpreadsheetFormats.getMimeIndex(rootItem.getContentType().getValue(), 0));

        // Validate format and apply changes
        applyPendingRemovals(rootPart, options.getPendingRemovals());
        applyTextChanges(rootPart, options);
        applyShapeChanges(rootPart, options);

        // Check for unsupported format
        if (options.getFileFormat() == 4) { // xlsb - Binary macro-enabled workbook
            // Signature removal, shared strings and styles have already run by now. Returning
            // skips the remaining readers and applyChangeRecords, so no part is registered.
            options.getPendingRemovals().addWarning("Binary macro-enabled workbook (*.xlsb) format is not supported.", 1);
            return;
        }

        applyAnimationChanges(rootPart, options);
        applyNotesChanges(rootPart, options);
        applyMediaChanges(rootPart, options);

        // Apply any changes to the workbook part and related parts
        applyChangeRecords(rootPart, options, context);
    }

    /**
     * Acts only when at least one relationship of the signature origin type exists: it records the
     * removal once, then deletes every relationship of that type.
     */
    private void applyPendingRemovals(RootPackage rootPart, PendingRemovals removals) {
        if (rootPart.getRelationships().getByType(DigitalSignatureOriginPart.RELATIONSHIP_TYPE).length > 0) {
            removals.markSignatureRemoved();
            rootPart.getRelationships().removeByType(DigitalSignatureOriginPart.RELATIONSHIP_TYPE);
        }
    }

    /**
     * Skipped when the package has no shared strings part; the styles step below follows the same
     * rule.
     */
    private void applyTextChanges(RootPackage rootPart, ChartOptions options) {
        if (rootPart.getSharedStringsPart() != null) {
            // Get shared strings part
            new PartReader(rootPart.getSharedStringsPart(), context).read(options);
        }
    }

    private void applyShapeChanges(RootPackage rootPart, ChartOptions options) {
        if (rootPart.getStylesPart() != null) {
            // Get styles part
            new StyleSheetSerializer(rootPart.getStylesPart(), context).readStyleSheet(options);
        }
    }

    /**
     * Runs unconditionally, since the workbook part was already dereferenced when the file format
     * was set.
     */
    private void applyAnimationChanges(RootPackage rootPart, ChartOptions options) {
        // Get the workbook part
        new WorkbookSerializer(rootPart.getWorkbookPart(), context).readWorkbook(options);
    }

    private void applyNotesChanges(RootPackage rootPart, ChartOptions options) {
        if (rootPart.getDrawingPart() != null) {
            new DrawingPartReader(rootPart.getDrawingPart(), context).read(options);
        }
    }

    /**
     * Each of the three readers runs only if its part exists, and all three write into the change
     * set's document.
     */
    private void applyMediaChanges(RootPackage rootPart, ChartOptions options) {
        if (rootPart.getShapeTreePart() != null)
            new ShapeTreeReader(rootPart.getShapeTreePart(), context).read(options.getChangeSet().getDocument());

        if (rootPart.getConnectionsPart() != null)
            new ConnectionReader(rootPart.getConnectionsPart(), context).read(options.getChangeSet().getDocument());

        if (rootPart.getMediaPart() != null)
            new MediaReader(rootPart.getMediaPart(), context).readMedia(options.getChangeSet().getDocument());
    }

    static void applyChangeRecords(RootPackage rootPart, ChartOptions options, ComparisonContext context) {
        // Get the changes from the rendering options
        ChangeSet changes = options.getChangeSet();

        // Register every unprocessed part that is not a relationships part
        for (PackagePart2 part : rootPart.getParts()) {
            // Relationships parts are never registered. Marking a part processed keeps a later
            // call on the same package from adding it twice, and a content type without a parent
            // registers an empty string.
            if (!part.isProcessed() && !TypeChecks.isOfType(part.getContentType(), RelationshipsPart.class)) {
                changes.getPartRegistry().addPart(part.getUri(), part.getName(), part.getContentType().getValue(), part.getContentType().getParent() != null ? part.getContentType().getParent().getValue() : "", part.getRelationships());
                part.setProcessed(true);
            }
        }

        // Relationships of the workbook part
        for (PartRelation relation : rootPart.getWorkbookPart().getRelationships().getItems()) {
            addChangeEntry(changes, changes.getRelations(), relation);
        }

        // Apply all worksheet parts
        ItemList<PackagePart2> list = new ItemList<>();
        for (PackagePart2 item : rootPart.getSheetParts()) {
            list.addItem(item);
        }

        Iterator iterator = list.iterator();

        try {
            while (iterator.hasNext()) {
                PackagePart2 child = (PackagePart2) iterator.next();

                // Get the style for this child
                ShapeFormat shapeFormat = ((SlideEntry) context.getPartEntries().get_Item(child.getUri())).getFormat();

                // Apply relationship changes to the styled element
                for (PartRelation relation : child.getRelationships().getItems()) {
                    addChangeEntry(changes, shapeFormat.getPendingEffects(), relation);
                }
            }
        } finally {
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }

        }

    }

    /**
     * Adds the same ChangeItem whether or not the target is registered. When a registered part has
     * no relation type yet, the first relation pointing at it supplies one, and later relations
     * leave it unchanged.
     */
    private static void addChangeEntry(ChangeSet changes, ItemList<ChangeItem> list, PartRelation relation) {
        // Look up the registered part the relation points to
        ChangeEntry existing = changes.getPartRegistry().findByUri(relation.getTargetUri());
        if (existing != null) {
            if (StringUtil.isNullOrEmpty(existing.getRelationType()))
                existing.setRelationType(relation.getRelationType());
            list.addItem(new ChangeItem(relation.getId(), relation.getRelationType(), relation.getTargetUri(), relation.getTargetMode()));
        } else {
            list.addItem(new ChangeItem(relation.getId(), relation.getRelationType(), relation.getTargetUri(), relation.getTargetMode()));
        }
    }
}
