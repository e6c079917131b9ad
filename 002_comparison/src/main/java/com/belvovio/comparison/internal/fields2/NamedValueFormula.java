/*
 * Formula that keeps the second formula part as a reference name, resolves it to a number through
 * BorderWriter.resolve in the given context, and returns the mapper's result for that number;
 * fewer than two parts throws.
 */
package com.belvovio.comparison.internal.fields2;

final class NamedValueFormula extends StyleSpec
{
    private ValueMapper mapper;
    private String reference;

    NamedValueFormula(String[] formulaParts, ValueMapper mapper)
    {
        if (formulaParts.length < 2)
            throw new IllegalArgumentException("Wrong number of formula parts.\r\nParameter name: formulaParts");
        reference = formulaParts[1];
        this.mapper = mapper;
    }

    @Override
    public final double evaluate(EvalContext ctx)
    {
        double val = BorderWriter.resolve(reference, ctx);
        return mapper.map(val);
    }
}
