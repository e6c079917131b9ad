/*
 * Carries text search settings: case and whole-word matching, a target rectangle, accent handling,
 * multiline and width limits, a start index and visibility. Both constructors turn multiline on
 * and set maxWidth to 250; the boolean one sets case sensitivity with an empty rectangle, and the
 * rectangle one searches that region case-insensitively. Flags that have only a getter here,
 * namely regex, reverse, includeNumbers, stripped and trimmed, stay false, and fragments stays
 * null.
 */
package com.belvovio.comparison.internal.pdf;

public final class TextSearchOptions extends StyleBase
{
    private boolean caseSensitive;

    /**
     * Specifies whether we should search for a case sensitive value.
     */
    public boolean getCaseSensitive()
    {
        return caseSensitive;
    }

    public void setCaseSensitive(boolean value)
    {
        caseSensitive = value;
    }

    private boolean wholeWord;

    public boolean getWholeWord()
    {
        return wholeWord;
    }

    public void setWholeWord(boolean value)
    {
        wholeWord = value;
    }

    private DoubleRectangle fragment;

    public DoubleRectangle getFragment()
    {
        return fragment;
    }

    public void setFragment(DoubleRectangle value)
    {
        fragment = value;
    }
    private DoubleRectangle[] fragments;

    public final DoubleRectangle[] getFragments()
    {
        return fragments;
    }

    private boolean regex;

    public boolean getRegex()
    {
        return regex;
    }
    private boolean reverse;

    public boolean getReverse()
    {
        return reverse;
    }
    private boolean visible;
    private boolean includeNumbers;

    public boolean getIncludeNumbers()
    {
        return includeNumbers;
    }
    private boolean ignoreAccents;

    public final boolean getIgnoreAccents()
    {
        return ignoreAccents;
    }

    public final void setIgnoreAccents(boolean value)
    {
        ignoreAccents = value;
    }
    private boolean multiline;

    public final boolean getMultiline()
    {
        return multiline;
    }

    public final void setMultiline(boolean value)
    {
        multiline = value;
    }
    private int maxWidth;

    public final int getMaxWidth()
    {
        return maxWidth;
    }

    public final void setMaxWidth(int value)
    {
        maxWidth = value;
    }
    private boolean trimmed;
    private boolean stripped;

    public final boolean getStripped()
    {
        return stripped;
    }
    final boolean getTrimmed()
    {
        return trimmed;
    }

    /**
     * Static, so one value is shared by all instances; with no setter in this class it stays
     * false.
     */
    public static boolean getEnabled()
    {
        return enabled;
    }
    private static boolean enabled = false;

    public TextSearchOptions(boolean caseSensitive)
    {
        this.caseSensitive = caseSensitive;
        // An empty rectangle is used rather than null, so getFragment returns a rectangle
        // whichever constructor ran.
        this.fragment = DoubleRectangle.getEmpty();
        this.setMultiline(true);
        this.setMaxWidth(250);
    }

    public TextSearchOptions(DoubleRectangle fragment)
    {
        this.caseSensitive = false;
        this.fragment = fragment;
        this.setMultiline(true);
        this.setMaxWidth(250);
    }
    /**
     * startIndex and visible have package-private accessors and default to 0 and false.
     */
    private int startIndex;

    int getStartIndex()
    {
        return startIndex;
    }
    final void setStartIndex(int value)
    {
        startIndex = value;
    }
    boolean getVisible()
    {
        return visible;
    }
    void setVisible(boolean value)
    {
        visible = value;
    }

}
