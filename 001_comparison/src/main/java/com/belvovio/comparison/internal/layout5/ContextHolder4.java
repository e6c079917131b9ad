/*
 * Holds the DocumentContext passed to the constructor and declares private nested subclasses of
 * SeparatorTable, BaseOptions and ComparisonStyle. Only ContextTypeE adds behaviour: it sets mode
 * 3 and variant 0 when constructed.
 */
package com.belvovio.comparison.internal.layout5;

class ContextHolder4
{
    public ContextHolder4(DocumentContext obj)
    {
        owner = obj;
    }

    private final DocumentContext owner;

    private static class ContextTypeB
            extends SeparatorTable
    {
    }

    private static class ContextTypeA
            extends BaseOptions
    {
    }

    private static class ContextTypeC
            extends BaseOptions
    {
    }

    private static class ContextTypeE
            extends ComparisonStyle
    {
        ContextTypeE()
        {
            setMode(3);
            setVariant(0);
        }
    }

    private static class ContextTypeD
            extends BaseOptions
    {
    }
}
