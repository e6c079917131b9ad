/*
 * Models a light-source element that keeps azimuth and elevation as option fields owned by the
 * element and reads them back as animated number wrappers; unlike the filter primitives, it has no
 * region or result getters.
 */
package com.belvovio.comparison.internal.c.a.h.c.f.filter;

import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.ext.rendering.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.ext.rendering.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.ext.rendering.html.dom.svg.datatypes.SvgAnimatedNumber;
import com.belvovio.comparison.internal.options.FloatValue;

@Internal
@Exposed
public class FeDistantLight extends com.belvovio.comparison.internal.ext.rendering.html.dom.svg.SvgElement
{
    /**
     * Neither option passes a default string, so FloatValue decides the value of an absent
     * attribute.
     */
    private final FloatValue azimuth = new FloatValue(this, "azimuth");

    private final FloatValue elevation = new FloatValue(this, "elevation");

    public FeDistantLight(QualifiedName qualifiedName, HtmlDocument document)
    {
        super(qualifiedName, document);
    }

    @Exposed
    public SvgAnimatedNumber getAzimuth()
    {
        return (SvgAnimatedNumber)azimuth.getValue();
    }

    @Exposed
    public SvgAnimatedNumber getElevation()
    {
        return (SvgAnimatedNumber)elevation.getValue();
    }
}
