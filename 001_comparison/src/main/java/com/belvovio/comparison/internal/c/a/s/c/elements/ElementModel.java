/*
 * Abstract element base exposing a numeric code, a text value and one child container.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

public abstract class ElementModel extends OdfElementBase
{
    public abstract int getCode();
    public abstract String getText();
    public abstract ChildContainerElement getChild();
}
