/*
 * Abstract contract for a text portion, the unit listed under a paragraph, with settable text and
 * a PortionStyle; it declares no compareWith of its own.
 */
package com.belvovio.comparison.slides.contracts.comparison;

import com.belvovio.comparison.internal.c.g.f.utils.common.Public;

@Deprecated
public abstract class ComparisonPortionBase extends ComparisonPresentationComponentBase
{
    @Override
    @Public
    public abstract String getText();

    @Public
    public abstract void setText(String text);

    @Public
    public abstract com.belvovio.comparison.slides.contracts.styles.PortionStyle getStyle();

    @Public
    public abstract void setStyle(com.belvovio.comparison.slides.contracts.styles.PortionStyle value);
}
