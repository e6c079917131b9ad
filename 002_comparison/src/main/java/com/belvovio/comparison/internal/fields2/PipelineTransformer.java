/*
 * Adapts a pipeline built from two table cells to the FormatContext interface. The pipeline is
 * created once in the constructor, with one iteration unless a count is given. Each transform call
 * hands it the target canvas, the smoothing flag and the clone context.
 */
package com.belvovio.comparison.internal.fields2;

final class PipelineTransformer implements FormatContext
{
    private Pipeline pipeline;

    PipelineTransformer(TableCell first, TableCell second) throws Exception
    {
        this(first, second, 1);
    }

    PipelineTransformer(TableCell first, TableCell second, int iterations) throws Exception
    {
        pipeline = new Pipeline(first, second, iterations);
    }

    @Override
    public final Canvas transform(Canvas source, Canvas target, boolean smooth, CloneContext context) throws Exception
    {
        return pipeline.process(target, smooth, context);
    }
}
