/*
 * Configures a non-incremental page comparison pipeline. build registers the stages in order,
 * installs a key comparator that uses the context stage's table, creates the left and right grids,
 * and finally checks the grid sizes against fixed limits. The check reads grids set earlier in
 * build, so it must remain the last step.
 */
package com.belvovio.comparison.internal.layout5;

final class ComparisonPipeline3 extends PageComparer
{
    @Override
    protected boolean isIncremental()
    {
        return false;
    }

    @Override
    protected void build(PipelineArgs args)
    {
        addStage(new StyleOptionsFactory());
        // The stage is kept in a local because its table feeds the key comparator built below.
        ContextStage contextStage = new ContextStage(getContext());
        addStage(contextStage);

        addStage(new OptionsStage(getContext()));
        addStage(new VisibilityHandler(getContext()));
        addStage(new FrameEncoder());

        setKeyComparator((new KeyOrderComparator(getGridStyle(), getContext().getOptions().getFourth(),
            contextStage.getTable(), true)));

        // create left grid
        setLeftGrid((new IndexedTable(getTitleStyle(), 10, 9, 12, 8,
            new BoolFlags(true, true, false, false, true))));

        // create right grid
        setRightGrid((new IndexedTable(getShadowStyle(), getContext().getOptions().getThird(), 4)));
        addStage(new TypeSizeTable());
        applyCellFormats();
    }

    /**
     * Validate length of the grids
     */
    private void applyCellFormats()
    {
        // Every check runs before any throw, so one exception covers any mix of oversized grids.
        // The limits are: overlay entry size 96 and stride 47, right grid 51 and 37, left grid
        // entry size 10.
        boolean failed = false;
        // check overlay grid
        if (getOverlayGrid().getEntrySize() > 96 || getOverlayGrid().getStride() > 47)
        {
            failed = true;
        }

        // check right grid
        if (getRightGrid().getEntrySize() > 51 || getRightGrid().getStride() > 37)
        {
            failed = true;
        }

        // check left grid
        if (getLeftGrid().getEntrySize() > 10)
        {
            failed = true;
        }
        if (failed)
        {
            throw new PipelineException(StringDecoder.decode(new byte[]{}));
        }
    }
}
