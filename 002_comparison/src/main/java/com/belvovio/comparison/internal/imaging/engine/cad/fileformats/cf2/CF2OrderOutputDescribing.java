package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.cf2;

/// <summary>
/// How to display the "Order" section in vector mode
/// </summary>
public class CF2OrderOutputDescribing extends CF2OutputDescribing
{
    /// <summary>
    /// Gets the language.
    /// </summary>
    /// <value>
    /// The language.
    /// </value>
    public final String getLanguage()
    {
        return this.language;
    }
    public final void setLanguage(String value)
    {
        this.language = value;
    }

    /// <summary>
    /// The language used in the display of the order
    /// </summary>
    public String language = "ENGLISH";

    /// <summary>
    /// Initializes a new instance of the <see cref="CF2OrderOutputDescribing"/> class.
    /// </summary>
    public CF2OrderOutputDescribing()
    {
        // Tags this element kind for getTypeDElement.
        this.typeDElement = CF2TypeDElement.OrderOutputDescribing;
    }
}
