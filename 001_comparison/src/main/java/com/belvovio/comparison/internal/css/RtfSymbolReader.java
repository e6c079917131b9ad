package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.ByteWriter;
import com.belvovio.comparison.internal.crypto.internal.KeywordTable;
import com.belvovio.comparison.internal.crypto.internal.SourceFont;

/**
 Processes symbols replacing control symbols with unicode chars and name chars via
 specified charset.
 */
class RtfSymbolReader extends RtfTokenizer
{
    private int codePage;
    private SourceFont charset;
    /**
     * Order matters: writeControlSymbol switches on each word's index in this table, so inserting
     * or reordering an entry shifts every case below it.
     */
    private static final KeywordTable controlWords = new KeywordTable(
        "\\u",
        "\\page",
        "\\column",
        "\\line",
        "\\tab",
        "\\emdash",
        "\\endash",
        "\\emspace",
        "\\enspace",
        "\\qmspace",
        "\\bullet",
        "\\lquote",
        "\\rquote",
        "\\ldblquote",
        "\\rdblquote",
        "\\'",
        "\\~",
        "\\-",
        "\\_",
        "\\\\",
        "\\{",
        "\\}",
        "\\:",
        "\\ltrmark",
        "\\rtlmark",
        "\\zwbo",
        "\\zwnbo",
        "\\zwj",
        "\\zwnj",
        "\\|",
        "\\sectnum",
        "\\chftn",
        "\\chatn",
        "\\chftnsep",
        "\\chftnsepc"
    );

    /**
     Initializes a new instance of the RtfSymbolReader class.
     @param rtfWriter The writer.
     */
    RtfSymbolReader(ByteWriter rtfWriter)
    {
        super(rtfWriter);
        // Starts with windows-1252 so characters decode before the document sets any code page.
        setCodePage(1252);
    }

    /**
     Sets the code page used by charset.
     @param value The code page.
     */
    final void setCodePage(int value)
    {
        // Zero is not kept as a code page; it becomes 1252.
        if (value == 0)
        {
            value = 1252; // code page 0 falls back to windows-1252
        }

        // The charset is rebuilt only when the code page changes. codePage starts at 0 and never
        // holds 0 after the remap above, so the first call always creates a charset.
        if (value != this.codePage)
        {
            this.charset = SourceFont.forCodePage(value);
            this.codePage = value;
        }
    }

    @Override
    void handleUnicodeSkip() throws Exception
    {
        super.handleUnicodeSkip();
        // This runs after the base handling. Tokens of type 1 go through the control word table,
        // and tokens of type 4 are decoded with the current charset.
        switch (super.getBuffer().getTokenType())
        {
            case 1:
                writeControlSymbol();
                break;
            case 4:
                super.getBuffer().applyEncoding(charset);
                break;
        }
    }

    private void writeControlSymbol() throws Exception
    {
        // A word whose index matches no case writes nothing.
        switch (controlWords.indexOf(super.getBuffer().getText()))
        {
            case 0:
                super.getBuffer().appendChar((char) super.getBuffer().getParameter());
                break;
            case 1:
                writeChar((char) 12);
                // page break
                break;
            case 2:
                writeChar((char) 14);
                // column break
                break;
            case 3:
                writeChar((char) 11);
                // line break
                break;
            case 4:
                writeChar((char) 9); // tab
                break;
            case 5:
                writeChar('\u2014');
                // em dash
                break;
            case 6:
                writeChar('\u2013');
                // en dash
                break;
            case 7:
                writeChar('\u2003');
                // em space (size of m)
                break;
            case 8:
                writeChar('\u2002');
                // en space (size of n)
                break;
            case 9:
                // qm space (size of m / 4)
                writeChar('\u2005');
                break;
            case 10:
                writeChar('\u2022');
                // bullet
                break;
            case 11:
                writeChar('\u2018');
                // left single quote
                break;
            case 12:
                writeChar('\u2019');
                // right single quote
                break;
            case 13:
                writeChar('\u201C');
                // left double quote
                break;
            case 14:
                writeChar('\u201D');
                // right double quote
                break;
            // ----------------- non-significant symbols are mapped to special Unicode characters:
            case 15:
                // \' produces no character in this switch.
                break;
            case 16:
                writeChar((char) 160);
                // non-breaking space
                break;
            case 17:
                writeChar((char) 31);
                // optional hyphen
                break;
            case 18:
                writeChar((char) 30);
                // non-breaking hyphen
                break;
            case 19:
                writeChar('\\');
                // escaped \
                break;
            case 20:
                writeChar('{');
                // escaped {
                break;
            case 21:
                writeChar('}');
                // escaped }
                break;
            case 22:
                writeChar('\\');
                // For \:, the backslash is kept and the colon is added as text, so the pair stays
                // literal.
                super.getBuffer().appendText(":");
                // :
                break;
            case 23:
                writeChar((char) 8206);
                // Left to right mark
                break;
            case 24:
                writeChar((char) 8207);
                // Right to left mark
                break;
            case 25:
                writeChar((char) 8204);
                // Zero width non-joiner
                break;
            case 26:
                writeChar((char) 8205);
                // Zero width joiner
                break;
            case 27:
                writeChar((char) 65279);
                // Zero width no-break space
                break;
            case 28:
                writeChar((char) 8203);
                // Zero width space
                break;
            case 29:
                writeChar('\\');
                // \| is written as a backslash
                break;
            case 30:
                // \sectnum is written as the same char as \page.
                writeChar((char) 12);
                // form feed
                break;
            case 31:
                writeChar((char) 2);
                // footnote mark
                break;
            case 32:
                writeChar((char) 5);
                // annotation mark
                break;
            case 33:
                writeChar((char) 3);
                // footnote separator
                break;
            case 34:
                // \chftnsepc maps to control char 4, next to the footnote separator's 3.
                writeChar((char) 4);
                break;
        }
    }

    private void writeChar(char symbol) throws Exception
    {
        super.getBuffer().appendChar(symbol);
    }
}
