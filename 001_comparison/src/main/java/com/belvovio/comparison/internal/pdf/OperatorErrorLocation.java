/*
 * Records where a content-stream operator was processed: the stream name, page number, Form
 * XObject, operator index, operator text and font. toString renders these details as a multi-line
 * description. The position is given later through setPosition and appears in the text only when a
 * page number is known.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.pdf.internal.text.TextBuilder;
import com.belvovio.comparison.internal.pdf.internal.ms.System.StringFormatter;

public final class OperatorErrorLocation
{
    OperatorErrorLocation( String streamName, int pageNumber, String formName,
            String formXObjectName, int operatorIndex, String operator,
            String fontName ) {

        this.streamName = streamName;
        this.pageNumber = pageNumber;
        this.formName = formName;
        this.operatorIndex = operatorIndex;
        this.operatorText = operator;
        this.fontName = fontName;

        // A null Form XObject name leaves the empty default in place, so toString prints 'of Page'
        // rather than a Form XObject line.
        if ( formXObjectName != null )
            this.formXObjectName = formXObjectName;
    }

    private int pageNumber;

    private String streamName;

    private String formName;

    private String formXObjectName = StringFormatter.Empty;

    private int operatorIndex;

    private String operatorText;

    private String fontName;

    private Point2 position = new Point2( 0.0, 0.0 );

    void setPosition( Point2 value )
    {
        position = value;
    }

    @Override
    public String toString()
    {
        TextBuilder text = new TextBuilder();
        text.append( "At '" );
        text.append( operatorText );
        text.append( "' using font '" );
        text.append( fontName );
        // Lines end with an explicit CR LF rather than the platform separator.
        text.append( "'\r\n" );
        text.append( "At index " );
        text.appendNumber( operatorIndex );
        text.append( " of the operator collection\r\n" );
        text.appendLine( StringFormatter.isNullOrEmpty( formXObjectName )
                ? "of Page"
                : StringFormatter.concatAll( new String[]{ "of Form XObject ", formXObjectName } ) );
        // A page number of 0 means no page is known, so the position and page-number line is
        // skipped. For page 3, a line ending in 'at page number 3' is added.
        if ( pageNumber != 0 )
        {
            text.append( "on position " );
            text.append( position.toPoint().toString() );
            text.append( " at page number " );
            text.appendNumber( pageNumber );
            text.append( "\r\n" );
        }
        text.append( "of '" );
        text.append( streamName );
        text.append( "'" );
        return text.toString();
    }
}
