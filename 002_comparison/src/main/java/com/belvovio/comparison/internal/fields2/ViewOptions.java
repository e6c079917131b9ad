/*
 * Holds display settings and a DocumentFormat. copy makes a field-for-field clone and then
 * deep-clones the format, so the copy's format is independent of this one. A pending flag can be
 * read once and cleared through takePendingFlag.
 */
package com.belvovio.comparison.internal.fields2;

public class ViewOptions implements Cloneable
{
    ViewOptions()
    {
    }

    final ViewOptions copy()
    {
        ViewOptions vo = (ViewOptions)this.memberwiseClone();
        vo.format = format.deepClone();
        return vo;
    }

    public DocumentFormat getFormat()
    {
        return format;
    }

    private DocumentFormat format = new DocumentFormat();

    public boolean isShowHiddenText()
    {
        return showHiddenText;
    }

    private boolean showHiddenText;
    public boolean isShowParagraphMarks()
    {
        return showParagraphMarks;
    }

    private boolean showParagraphMarks;
    private boolean pendingFlag;

    /**
     * Returns the flag's value before the call; with clear set, a second call returns false.
     */
    final boolean takePendingFlag(boolean clear)
    {
        boolean p = pendingFlag;
        if (clear)
            pendingFlag = false;
        return p;
    }
    /**
     * Object.clone cannot fail here because the class implements Cloneable, so the exception is
     * only rewrapped.
     */
    protected Object memberwiseClone()
    {
        try
        {
            return super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
