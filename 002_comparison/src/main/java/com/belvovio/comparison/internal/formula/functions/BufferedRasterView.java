/*
 * Presents a source fragment's rows and columns through buffers made by a PixelBufferFactory, so
 * consumers receive view-owned or wrapped buffers instead of the source's own. Each read asks the
 * source first; if the source hands back a buffer it reuses (isOwnBuffer), one view-level buffer
 * is created once and returned from then on, otherwise the input is wrapped per call. Copy, slice
 * and crop methods build new views over a derived source, each with an allocator cloned for the
 * clip key. Moving the cursor drops the column cache but keeps the row cache.
 */
package com.belvovio.comparison.internal.formula.functions;

class BufferedRasterView extends BaseIterator {
    /**
     * Key the allocator is cloned for in every copy and released with in releaseRegion.
     */
    private final EvalContext clipKey;
    private final PixelBufferFactory allocator;
    /**
     * Lazily created buffer shared by the row, column, first-row and last-row reads; its identity
     * is what isOwnBuffer tests.
     */
    private PixelBuffer cachedRow;
    /**
     * Wrapped source column, valid only until the next move, which sets it back to null.
     */
    private PixelBuffer cachedColumn;

    public BufferedRasterView(int startRow, int spanRows, Fragment parent, 
        PixelBufferFactory factory, EvalContext clip) {
        super(parent, startRow, spanRows);
        this.clipKey = clip;
        this.allocator = factory;
    }

    /**
     * Carries over only the clip key and a cloned allocator; the caches start null, so the public
     * copy methods assign them afterwards when they should be kept.
     */
    private BufferedRasterView(BufferedRasterView other, Fragment src) {
        super(src);
        this.clipKey = other.clipKey;
        this.allocator = (PixelBufferFactory)other.allocator.cloneFor(clipKey);
    }

    @Override
    protected Fragment copyWithSource(Fragment src, boolean shouldBuffer) {
        return new BufferedRasterView(this, src);
    }

    @Override
    public Fragment copyWithClipKey() { 
        BufferedRasterView copy = new BufferedRasterView(this, source.copyWithRegion(clipKey));
        copy.cachedRow = this.cachedRow;
        copy.cachedColumn = this.cachedColumn;
        return copy;
    }

    @Override
    public Fragment copyWithRegion(EvalContext ctx) {
        BufferedRasterView copy = new BufferedRasterView(this, source.copyWithRegion(ctx));
        copy.cachedRow = this.cachedRow;
        copy.cachedColumn = this.cachedColumn;
        return copy;
    }

    @Override
    public Fragment copyWithLeftEdge() {
        // Edge copies keep the row cache but not the column cache, so their first getCachedColumn
        // wraps the new source's column afresh.
        BufferedRasterView copy = new BufferedRasterView(this, source.copyWithLeftEdge());
        copy.cachedRow = this.cachedRow;
        return copy;
    }

    @Override
    public Fragment copyWithRightEdge() {
        BufferedRasterView copy = new BufferedRasterView(this, source.copyWithRightEdge());
        copy.cachedRow = this.cachedRow;
        return copy;
    }

    @Override
    public PixelBuffer getRowBuffer(int rowOffset, int columnOffset) {
        PixelBuffer input = source.getRowBuffer(rowOffset, columnOffset);
        // A buffer the source owns may be overwritten on its next read, so it is copied once into
        // cachedRow (index reset to 0) rather than wrapped.
        if (source.isOwnBuffer(input)) {
            if (cachedRow == null) {
                cachedRow = allocator.create(input, false);
                cachedRow.setIndex(0);
            }
            return cachedRow;
        }
        return allocator.wrap(input);
    }
    
    @Override
    public PixelBuffer getColumnBuffer(int columnIndex) {
        PixelBuffer input = source.getColumnBuffer(columnIndex);
        // Shares cachedRow with the row reads, so whichever of the two runs first decides the
        // buffer both return.
        if (source.isOwnBuffer(input)) {
            if (cachedRow == null) {
                cachedRow = allocator.create(input, false);
                cachedRow.setIndex(0);
            }
            return cachedRow;
        }
        else {
            return allocator.wrap(input);
        }
    }

    @Override
    public boolean moveDown(int rowDelta, int columnDelta) {
        // Column data depends on cursor position, so every move clears it before delegating.
        cachedColumn = null;
        return source.moveDown(rowDelta, columnDelta);
    }

    @Override
    public boolean moveRight(int columnOffset) {
        cachedColumn = null;
        return source.moveRight(columnOffset);
    }

    @Override
    public boolean moveToNextRow() {
        cachedColumn = null;
        return source.moveToNextRow();
    }

    @Override
    public PixelBuffer getCachedColumn() {
        if (cachedColumn != null) {
            return cachedColumn;
        }
        else {
            cachedColumn = allocator.wrap(source.getCachedColumn());
            return cachedColumn;
        }
    }

    @Override
    public Fragment sliceRows(int spanRows) {
        // A single-row source already covers any row slice; a single-column source collapses to a
        // ConstantRaster built from the buffer at row offset spanRows, sized to this view.
        if (source.isSingleRow()) {
            return this;
        }
        else if (source.isSingleColumn()) {
            PixelBuffer input = getRowBuffer(spanRows, 0);
            return new ConstantRaster(input, getRowCount(), getColumnCount(), getOptions());
        }
        else {
            return new BufferedRasterView(this, source.sliceRows(spanRows));
        }
    }

    @Override
    public Fragment cropRows(int startRow, int startColumn, int endRow, int spanRows, int spanColumns) {
        // Returns this only when the crop would cover the whole single-row source at the requested
        // size; otherwise a cropped source is wrapped and resized.
        if (source.isSingleRow() && startColumn == 0 && endRow == source.getRowExtent() && hasSize(spanRows, spanColumns)) {
            return this;
        } else if (source.isSingleColumn()) {
            PixelBuffer input = getRowBuffer(startRow, 0);
            return new ConstantRaster(input, spanRows, spanColumns, getOptions());
        } else {
            BufferedRasterView copy = new BufferedRasterView(this, source.cropRowRange(startRow, startColumn, endRow));
            copy.setSize(spanRows, spanColumns);
            return copy;
        }
    }

    @Override
    public Fragment sliceColumns(int spanColumns) {
        if (source.isSingleColumn()) {
            return this;
        }
        else if (source.isSingleRow()) {
            PixelBuffer input = getRowBuffer(0, spanColumns);
            return new ConstantRaster(input, getRowCount(), getColumnCount(), getOptions());
        }
        else {
            return new BufferedRasterView(this, source.sliceColumns(spanColumns));
        }
    }

    @Override
    public Fragment cropColumns(int startColumn, int startRow, int endColumn, int spanRows, int spanColumns) {
        if (source.isSingleColumn() && startRow == 0 && endColumn == source.getColumnExtent() && hasSize(spanRows, spanColumns)) {
            return this;
        }
        else if (source.isSingleRow()) {
            PixelBuffer input = getRowBuffer(0, startColumn);
            return new ConstantRaster(input, spanRows, spanColumns, getOptions());
        }
        else {
            BufferedRasterView copy = new BufferedRasterView(this, source.cropColumnRange(startColumn, startRow, endColumn));
            copy.setSize(spanRows, spanColumns);
            return copy;
        }
    }

    @Override
    public Fragment blend(EvalContext ctx) {
        // An empty source or a negative order leaves nothing to blend, so the view is returned as
        // is.
        if (source.isEmpty() || source.getOrder() < 0) {
            return this;
        }
        else {
            RasterBlender blender;
            // Single-row or single-column sources get a ClipBlender, others an AlphaBlender; both
            // receive the current cachedRow, which may still be null.
            if (source.isSingleRow() || source.isSingleColumn()) {
                blender = new ClipBlender(this, cachedRow);
            }
            else {
                blender = new AlphaBlender(this, cachedRow);
            }
            return new BlendedRaster(copyWithRegion(ctx), blender, ctx);
        }
    }

    @Override
    public PixelBuffer getFirstRow() {
        // Unlike getLastRow, this passes false to create and does not check the source row or the
        // result for null.
        if (cachedRow == null) {
            cachedRow = allocator.create(source.getFirstRow(), false);
            cachedRow.setIndex(0);
        }
        return cachedRow;
    }

    @Override
    public PixelBuffer getLastRow() {
        if (cachedRow != null) {
            return cachedRow;
        }
        else {
            PixelBuffer input = source.getLastRow();

            // A missing last row yields null and leaves cachedRow unset, so a later call asks the
            // source again.
            if (input == null) {
            	return null;
            }

            cachedRow = allocator.create(input, true);

            if (cachedRow != null)
            {
                cachedRow.setIndex(0);
            }

            return cachedRow;
        }
    }

    @Override
    public boolean isOwnBuffer(PixelBuffer buffer) { return buffer == cachedRow; }

    @Override
    public boolean canTransfer() {
        // Transfer is possible only when both the allocator and the source allow it.
        if (!allocator.canTransfer()) {
            return false;
        }
        else {
            return source.canTransfer();
        }
    }

    @Override
    public void setTransfer(boolean transfer) {
        allocator.setTransfer(transfer);
        source.setTransfer(transfer);
    }

    @Override
    public void releaseRegion(EvalContext ctx) {
        // Releases the inherited region first, then the allocator's resources for this view's clip
        // key.
        super.releaseRegion(ctx);
        allocator.release(clipKey);
    }

    @Override
    public boolean isBuffered() { return true; }
}
