/*
 * Models a table section element whose presentational properties align, char, charoff and valign
 * read and write same-named attributes, returning an empty string when the attribute is absent.
 * Row handling is built on getRows, which builds a fresh collection filtered to TR elements on
 * each call. insertRow and deleteRow check the index against that collection's length and then add
 * or remove one row.
 */
package com.belvovio.comparison.internal.c.a.h;

import com.belvovio.comparison.internal.c.a.h.collections.ElementCollection;
import com.belvovio.comparison.internal.c.a.h.collections.HTMLCollection;
import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.Node;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.engine.core.html.dom.traversal.filters.TagNameFilter;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;
import com.belvovio.comparison.internal.c.a.h.internal.exceptions.ExceptionFactory;

@DOMObjectAttribute
@DOMNameAttribute

public class HTMLTableSectionElement extends HTMLElement {
    public HTMLTableSectionElement(QualifiedName name, Document doc) {
        super(name, doc);
    }

    @DOMNameAttribute
    public String getAlign()
    {
        return this.getAttributeOrDefault("align", StringExtensions.Empty);
    }
    @DOMNameAttribute
    public void setAlign( String value)
    {
        this.setAttribute("align", value);
    }
    @DOMNameAttribute
    public String getCh()
    {
        return this.getAttributeOrDefault("char", StringExtensions.Empty);
    }
    @DOMNameAttribute
    public void setCh( String value)
    {
        this.setAttribute("char", value);
    }
    @DOMNameAttribute
    public String getChOff()
    {
        return this.getAttributeOrDefault("charoff", StringExtensions.Empty);
    }
    @DOMNameAttribute
    public void setChOff( String value)
    {
        this.setAttribute("charoff", value);
    }
    @DOMNameAttribute
    public String getVAlign()
    {
        return this.getAttributeOrDefault("valign", StringExtensions.Empty);
    }
    @DOMNameAttribute
    public void setVAlign( String value)
    {
        this.setAttribute("valign", value);
    }
    @DOMNameAttribute
    public HTMLCollection getRows()
    {
        // A new collection is built on every call, so a caller that keeps the result does not
        // share state with later calls.
        return new ElementCollection(this, new TagNameFilter("TR"));
    }
    @DOMNameAttribute
    public HTMLElement insertRow( int index)
    {
        HTMLCollection rows = getRows();
        // Valid indexes run from -1 to the row count. With 3 rows, -1 and 3 both append, 1 inserts
        // before the second row, and 4 throws.
        if (index >= -1 && index <= rows.getLength())
        {
            HTMLElement element = Operators.as(getOwnerDocument().createElement("TR"), HTMLElement.class);
            // Appending covers both -1 and the row count. Any other index places the new row
            // before the existing row at that position.
            return (index == -1 || index ==rows.getLength()) ? Operators.as(this.appendChild(element), HTMLElement.class) : Operators.as(this.insertBefore(element, Operators.as(rows.get_Item(index), Node.class)), HTMLElement.class);
        }
        throw ExceptionFactory.create();
    }
    @DOMNameAttribute
    public void deleteRow( int index)
    {
        HTMLCollection rows = getRows();
        // The upper bound is strict here because a row must already exist at the index. With 3
        // rows, 0 to 2 and -1 are accepted.
        if (index >= -1 && index < rows.getLength())
        {
            // -1 selects the last row, at index length - 1. With 3 rows that is index 2.
            HTMLElement element = Operators.as(index != -1 ? rows.get_Item(index) : rows.get_Item(rows.getLength() - 1), HTMLElement.class);
            // The row is removed through its own parent element rather than through this section.
            element.getParentElement().removeChild(element);
        }
        else
        {
            throw ExceptionFactory.create();
        }
    }

}
