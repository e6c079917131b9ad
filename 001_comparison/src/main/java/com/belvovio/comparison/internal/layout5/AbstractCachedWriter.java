package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.xml.Stream2;

/**
 * Base for value readers that apply lazily created cell and row writers.
 */
abstract class AbstractCachedWriter<T> extends AbstractValueReader<T> {
    /**
     * Creates the reader and its lazily created writers.
     *
     * @param format   The format.
     * @param formats  The formats.
     * @param language The language.
     */
    protected AbstractCachedWriter(final DocumentContext format, final ResultCaches formats, final ChainBuilder language) {
        super(format, language, 32768L);
        rowWriter = new LazyValue<>(new LazyInitializer() {
            public PropertyReader3 createRowState() {
                return new PropertyReader3(formats.getIndexedGroups());
            }

            @Override
            public Object create() {
                return createRowState();
            }
        });
        cellWriter = new LazyValue<>(new LazyInitializer() {
            public CellStyleApplier createCellState() {
                return new CellStyleApplier(formats.getIndexedItems());
            }

            @Override
            public Object create() {
                return createCellState();
            }
        });
    }

    /**
     * Applies the cell writer to each cell found under the source element.
     *
     * @param parent         The context parent.
     * @param matrixElements The source element.
     */
    protected final void writeCells(final ComparisonElement parent, final Stream2 matrixElements) {
        final ChainedIterator cells = ElementUtils.newNode(matrixElements, StringDecoder.decode(new byte[]{}));
        if (!cells.isFound()) {
            return;
        }

        final CounterText cellIndex = this.context.pushCounter(StringDecoder.decode(new byte[]{}));
        for (final Stream2 cell : cells) {
            cellIndex.increment();
            this.cellWriter.getValue().applyCellStyle(cell, parent);
        }

        this.context.popCounter();
    }

    /**
     * Applies the row writer to each row found under the source element.
     *
     * @param parent         The table context parent.
     * @param matrixElements The source element.
     */
    protected final void writeRows(final TreeNode2 parent, final Stream2 matrixElements) {
        final ChainedIterator rows = ElementUtils.newNode(matrixElements, StringDecoder.decode(new byte[]{}));
        if (!rows.isFound()) {
            return;
        }

        final CounterText rowIndex = this.context.pushCounter(StringDecoder.decode(new byte[]{}));
        for (final Stream2 r : rows) {
            rowIndex.increment();
            this.rowWriter.getValue().applyProperties(r, parent);
        }

        this.context.popCounter();
    }

    private final LazyValue<CellStyleApplier> cellWriter;
    private final LazyValue<PropertyReader3> rowWriter;
}
