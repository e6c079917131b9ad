/*
 * Font settings type that adds no state or behaviour of its own. Its only constructor passes all
 * seven arguments, in the same order, unchanged to FontProperties.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.margincontentrendering;

import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.css.CSSValue;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.comparison.internal.c.a.pd.internal.styles.FontProperties;
import com.belvovio.comparison.internal.c.a.pd.internal.translation.Converted;
import com.belvovio.comparison.internal.c.a.pd.internal.translation.ConvertedType;
import com.belvovio.comparison.internal.c.a.pd.internal.translation.NetName;

/// <summary>
/// Represents font settings for margins.
/// </summary>
@ConvertedType
@NetName(name = "T:Aspose.Html.Rendering.MarginContentRendering.MarginsContentFontProperties")
public class MarginsContentFontProperties extends FontProperties {
    /**
     * The argument order and types must match the FontProperties constructor exactly, since they
     * are forwarded one for one.
     */
    @Converted
    @NetName(name = "M:Aspose.Html.Rendering.MarginContentRendering.MarginsContentFontProperties.#ctor(CSSValueList,CSSValue,CSSValue,CSSValue,int,CSSValueList,CSSValue)")
    public MarginsContentFontProperties(CSSValueList values, CSSValue first, CSSValue second, CSSValue third, int number, CSSValueList otherValues, CSSValue fourth) {
        // No argument is checked or changed here. Any handling of null or empty values is left to
        // FontProperties.
        super(values, first, second, third, number, otherValues, fourth);
    }
}
