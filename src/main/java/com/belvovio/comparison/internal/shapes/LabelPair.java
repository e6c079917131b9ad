/*
 * Holds a label and a text as two independent strings, with no checks, on top of AbstractMarker.
 */
package com.belvovio.comparison.internal.shapes;

class LabelPair extends AbstractMarker
{
    private String label;
    private String text;

    public String getLabel()
    {
        return label;
    }

    public void setLabel(String value)
    {
        label = value;
    }

    public String getText()
    {
        return text;
    }

    public void setText(String value)
    {
        text = value;
    }
}
