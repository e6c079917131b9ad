/*
 * Root abstract contract for every compared element: an int type code, a list of child components,
 * the collected child cells, a list of style changes, the wrapped underlying object and a text
 * form. ComparisonTable, for example, stores type 5 and builds its text by joining each cell's
 * text, each followed by a space.
 */
package com.belvovio.comparison.slides.contracts.comparison;

import com.belvovio.comparison.common.changes.StyleChangeInfo;
import com.belvovio.comparison.internal.c.a.m.System.a.a.n;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;

@Deprecated
public abstract class ComparisonPresentationComponentBase
{
    @Public
    public abstract int getType();

    @Public
    public abstract void setType(int value);

    public abstract n<ComparisonPresentationComponentBase> getChildComponents();

    public abstract void addChildComponent(ComparisonPresentationComponentBase item);

    public abstract n<ComparisonPresentationComponentBase> collectChildCells();

    public abstract n<StyleChangeInfo> getStyleChanges();

    public abstract void setStyleChanges(n<StyleChangeInfo> value);
    
    public abstract Object getAsposeObject();
    
    public abstract String getText();
}
