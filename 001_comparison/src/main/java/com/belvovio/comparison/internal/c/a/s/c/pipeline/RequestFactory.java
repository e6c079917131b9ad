/*
 * Creates processor factories per width and page name; exposes resolver, inputs, session.
 */
package com.belvovio.comparison.internal.c.a.s.c.pipeline;

public interface RequestFactory {
    ProcessorFactory createRequest(int width, String pageName);
    NameResolver getNameResolver();
    ComparisonInputs getInputs();
    ConversionSession getSession();
}
