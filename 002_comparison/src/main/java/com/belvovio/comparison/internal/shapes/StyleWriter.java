/*
 * Creates and registers new style and list-style elements in a styles document while writing. Each
 * new element is named by a prefix plus the current size of the matching inherited map, then
 * stored in that map under the name. It also exposes the PictureWriter, which the master page
 * exporter uses to write page background fills.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.collections.Dictionary;
import com.belvovio.comparison.internal.spreadsheet.model.ListStyle;
import com.belvovio.comparison.internal.spreadsheet.model.Style;
import com.belvovio.comparison.internal.spreadsheet.model.StylesDocument;
import com.belvovio.comparison.internal.system.StringUtil;
import com.belvovio.comparison.internal.system.primitives.BitOps;

class StyleWriter extends StyleRegistry
{
    private final StylesDocument document;
    private final PictureWriter pageContext;

    private final Dictionary<IShape, String> styleNames = new Dictionary<IShape, String>();

    public StyleWriter(StylesDocument doc, PictureWriter fileContext)
    {
        this.document = doc;
        this.pageContext = fileContext;
    }

    /**
     * The name suffix is the styles map size taken before insertion. For example, with two styles
     * registered, prefix "P" is followed by the text of 2, and the new entry raises the size to
     * three.
     */
    public Style addStyle(String prefix, int family)
    {
        Style style = (Style) getDocument().getElementFactory().create("style").getElement();
        style.setFamily(family);
        style.setStyleName(StringUtil.format("{0}{1}", prefix, BitOps.toText(getStyles().size())));

        getStyles().set_Item(style.getStyleName(), style);
        return style;
    }

    /**
     * Numbering is separate from addStyle because it uses the list-style map's size.
     */
    public ListStyle addListStyle(String prefix)
    {
        ListStyle listStyle = (ListStyle) getDocument().getElementFactory().create("list-style").getElement();

        listStyle.setStyleName(StringUtil.format("{0}{1}", prefix, BitOps.toText(getListStyles().size())));

        getListStyles().set_Item(listStyle.getStyleName(), listStyle);
        return listStyle;
    }

    protected StylesDocument getDocument()
    {
        return this.document;
    }

    public PictureWriter getPageContext()
    {
        return this.pageContext;
    }
}
