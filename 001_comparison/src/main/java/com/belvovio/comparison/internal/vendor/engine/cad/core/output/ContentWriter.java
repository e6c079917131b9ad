/*
 * Declares the content-output contract: access to an element visitor, writers for numbers, text
 * and operations, page start and end callbacks taking a Page2, and a flush.
 */
package com.belvovio.comparison.internal.vendor.engine.cad.core.output;

import com.belvovio.comparison.internal.c.a.cd.f.paths.Page2;
import com.belvovio.comparison.internal.ext.lib.imaging.operations.Operation;

public interface ContentWriter
{
    ElementVisitor getVisitor();

    void writeNumber(double number);

    void writeText(String text);

    void flush();

    void visitPage(Page2 page);

    void endPage(Page2 page);

    void writeOperation(Operation operation);
}
