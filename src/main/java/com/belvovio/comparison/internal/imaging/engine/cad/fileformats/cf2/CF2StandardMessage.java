package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.cf2;

/// <summary>
/// standard message description class to identify a group of standard messages
/// </summary>
public class CF2StandardMessage
{
    /// <summary>
    /// Gets the index of the group.
    /// </summary>
    /// <value>
    /// The index of the group.
    /// </value>
    public final int getGroupIndex()
    {
        return this.groupIndex;
    }
    /**
     * All fields are public, so the setters here add no checks beyond a direct field write.
     */
    public final void setGroupIndex(int value)
    {
        this.groupIndex = value;
    }

    /// <summary>
    /// language
    /// </summary>
    public String language;
    public final String getLanguage()
    {
        return this.language;
    }
    /**
     * The language is stored as given. Nothing compares it with CF2OrderOutputDescribing.language
     * in this class.
     */
    public final void setLanguage(String value)
    {
        this.language = value;
    }

    /// <summary>
    /// message text
    /// </summary>
    public String containt;
    public final String getContaint()
    {
        return this.containt;
    }
    public final void setContaint(String value)
    {
        this.containt = value;
    }
    /// <summary>
    /// index of the message group
    /// </summary>
    public int groupIndex;
}
