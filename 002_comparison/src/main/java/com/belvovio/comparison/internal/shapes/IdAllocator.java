/*
 * Hands out numbers while one slide is exported. A running counter supplies shape ids.
 * registerShapeId records ids that shapes already carry and pushes the counter past them, so later
 * nextId calls don't reuse them. registerShapeIndex maps containers to group ids drawn from the
 * shared export context. The target part starts null and is set separately after construction.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.office.shapes.collections.generic.Dictionary;
import com.belvovio.comparison.internal.core.office.shapes.packaging.PackagePart;
import com.belvovio.comparison.internal.opc.contenttypes.PartRegistry;
import com.belvovio.comparison.internal.core.office.shapes.system.runtime.BitOps;

/**
 * Hands out shape ids and shape indexes.
 */
class IdAllocator {
    private PackagePart sourceFile;
    private ElementStateBase presentation;
    private PresentationExportContext idContext;
    /**
     * Starts at 1, so the first nextId call returns 1 unless a larger id was registered before it.
     */
    private long nextId = 1L;
    private final Dictionary<IShape, Long> shapeIds;
    private PackagePart targetFile;
    private Dictionary<ShapeContainer, Integer> shapeIndexes;

    IdAllocator(IStyleSheet slideTarget, PresentationExportContext context, PackagePart source) {
        this.idContext = context;
        this.sourceFile = source;
        this.presentation = ((SlideOwner) slideTarget).getElementState();
        this.shapeIds = new Dictionary<IShape, Long>();
        this.shapeIndexes = new Dictionary<ShapeContainer, Integer>();
    }

    public PresentationExportContext getIdContext() {
        return this.idContext;
    }

    public PartRegistry getSourceData() {
        return this.sourceFile.getRegistry();
    }

    long nextId() {
        return this.nextId++;
    }

    void registerShapeId(IShape targetShape, long rawId) {
        this.shapeIds.addItem(targetShape, rawId);
        // Example: with the counter at 5, registering id 7 moves it to 8, while registering id 3
        // leaves it at 5. Both values pass through BitOps.truncate before they are compared and
        // added.
        if (BitOps.truncate(this.nextId, 10) <= BitOps.truncate(rawId, 10)) {
            this.nextId = BitOps.truncate(BitOps.truncate(rawId, 10) + 1L, 10);
        }
    }

    Dictionary<IShape, Long> getShapeIds() {
        return this.shapeIds;
    }

    Dictionary<ShapeContainer, Integer> getShapeIndexes() {
        return this.shapeIndexes;
    }

    int registerShapeIndex(ShapeContainer shapeDiff) {
        // Group ids come from the export context rather than this allocator's counter, so they are
        // numbered across everything that shares that context.
        int id = this.getIdContext().nextGroupId();
        this.shapeIndexes.addItem(shapeDiff, id);
        return id;
    }

    PackagePart getTargetFile() {
        return this.targetFile;
    }

    void setTargetFile(PackagePart target) {
        this.targetFile = target;
    }
}
