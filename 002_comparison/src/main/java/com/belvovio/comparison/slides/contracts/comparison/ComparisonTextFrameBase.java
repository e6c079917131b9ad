/*
 * Defines the abstract contract for a comparison text frame. Its text is read and written as a
 * single string, while getParagraphs passes loadParagraphs through n.e to give a List.
 */
package com.belvovio.comparison.slides.contracts.comparison;

import com.belvovio.comparison.internal.c.a.m.System.a.a.n;
import com.belvovio.comparison.internal.c.a.s.rh;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;

import java.util.List;

@Deprecated
public abstract class ComparisonTextFrameBase {
    @Public
    public abstract String getText();

    @Public
    public abstract void setText(String value);

    @Public
    public List<ComparisonParagraphBase> getParagraphs() {
        return n.e(loadParagraphs());
    }

    public abstract n<ComparisonParagraphBase> loadParagraphs();

    @Public
    public abstract rh getAsposeObject();
}
