/*
 * A shared strategy that applies only to filters reporting themselves as default, and hands
 * writing to NodeComparerHelper with the given painter and XML writer.
 */
package com.belvovio.comparison.internal.css;

final class DefaultStrategy extends Strategy
{
    private DefaultStrategy()
    {
    }

    @Override
    protected final boolean isApplicable(Filter filter)
    {
        return filter.isDefault();
    }

    @Override
    protected final void apply(Painter context, XmlWriterBase xmlWriter)
    {
        NodeComparerHelper.write(context, xmlWriter);
    }

    private static DefaultStrategy instance;
    static DefaultStrategy getInstance()
    {
        // Creates the instance on the first request and returns that same instance on later calls.
        if (instance == null)
            return instance = new DefaultStrategy();
        else
            return instance;
    }

}
