/*
 * Collects the details of one text-extraction error: a summary, a description, the font key, the
 * font and operator names, and the OperatorErrorLocation where it occurred. The text fields start
 * empty and are filled through package-private setters. toString joins the summary, description
 * and location into one report.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.pdf.internal.text.TextBuilder;
import com.belvovio.comparison.internal.pdf.internal.ms.System.StringFormatter;

public final class TextExtractionError
{
    TextExtractionError( OperatorErrorLocation location )
    {
        this.location = location;
    }

    private String summary = StringFormatter.Empty;

    void setSummary( String sValue )
    {
        summary = sValue;
    }

    private String description = StringFormatter.Empty;

    void setDescription( String sValue )
    {
        description = sValue;
    }

    private final OperatorErrorLocation location;

    public String getFontKey()
    {
        return fontKey;
    }

    private String fontKey = StringFormatter.Empty;

    void setFontKey( String sValue )
    {
        fontKey = sValue;
    }

    private String fontName = StringFormatter.Empty;

    void setFontName( String sValue )
    {
        fontName = sValue;
    }

    private String operatorName = StringFormatter.Empty;

    void setOperatorName( String sValue )
    {
        operatorName = sValue;
    }

    private TextBuilder messageBuilder = new TextBuilder();

    TextBuilder getMessageBuilder()
    {
        return messageBuilder;
    }

    /**
     * Moves the accumulated message into the description and sets the builder to null, so
     * getMessageBuilder returns null afterwards. Call it once, after all message text has been
     * appended.
     */
    void buildDescription()
    {
        description = messageBuilder.toString();
        messageBuilder = null;
    }

    @Override
    public String toString()
    {
        TextBuilder text = new TextBuilder();
        text.append( "Text extraction error. Summary: " );
        text.append( summary );
        text.append( "\r\n" );
        text.appendLine( "Description:" );
        text.appendLine( description );
        text.appendLine( "Location:" );
        // The location must be non-null, since its toString is called here.
        text.appendLine( location.toString() );
        return text.toString();
    }
}
