package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.bundled.core.pd.filters.EmptyRecord;
import com.belvovio.comparison.internal.bundled.core.pd.impl.commands.ImageOperatorFormatCommand;
import com.belvovio.comparison.internal.bundled.core.pd.impl.runtime.lang.Environment;
import com.belvovio.comparison.internal.bundled.core.pd.impl.runtime.lang.StringUtils;
import com.belvovio.comparison.internal.bundled.core.pd.impl.text.DocumentFactory;

/** 
 Allows to extract text content from pages and form XObjects.
*/
public class TextExtractor {
    private StringBuilder text;

    private FormattingOptions formatting = new FormattingOptions(0);

    private TextSearchOptions options = new TextSearchOptions(rectangle.create());

    private void reset() {
        text = new StringBuilder();

        formatting = new FormattingOptions(0);
    }

    private String extractText(DocumentFactory factory, boolean flag) {
        long doBufferTime = 0;

        return EmptyRecord.process(buildSnippet(factory, flag));
    }

    private String buildSnippet(DocumentFactory factory, boolean flag) {
        // flag chooses formatted text built with the current formatting options; otherwise plain
        // text is taken.
        String data = flag ? factory.getFormattedText(formatting) : factory.getText();

        // Without a license, the whole accumulated output holds the message, a newline and at most
        // 20 characters of content across all appends.
        if (LicenseState.isLicensed()) {
            return data;
        } else {
            // Otherwise the collected text is limited to 20 characters after the leading message
            if (text.length() == 0) {
                // First chunk: message, newline, then at most 20 characters, e.g. a 35-character
                // page keeps only its first 20.
                String fontByte = data;
                if (fontByte.length() > 20) {
                    fontByte = StringUtils.substring(data, 0, 20);
                }

                return StringUtils.concatAll(new String[] {
                        ImageOperatorFormatCommand.getMessage(),
                        Environment.NEW_LINE, fontByte
                });
            } else {
                // Characters already spent after the message and newline; this includes any CRLF
                // separators already appended.
                int contentLength = (text.length()
                        - (ImageOperatorFormatCommand.getMessage().length()
                                + Environment.NEW_LINE.length()));
                // E.g. 12 characters spent leaves room for 8 more from this chunk; at 20 or more
                // nothing further is added.
                if (contentLength < 20) {
                    return StringUtils.substring(data, 0, 20 - contentLength);
                } else {
                    return StringUtils.EMPTY;
                }
            }
        }
    }

    /** 
 Appends content from the page.
 
 @param page PdfPage instance.
    */
    public void appendPage(PdfPage page) {
        // Mode 2 sets the flag on the shared search options, and in that mode the page resources
        // are kept after extraction.
        boolean useStream = formatting.getFormattingMode() == 2;

        getState().setFlagSet(useStream);

        long doBufferTime = 0;

        DocumentFactory factory = (new DocumentFactory(page, getState()));

        long loadPDFTimeout = 0;

        factory.extract(StringUtils.EMPTY, false);

        // Only formatting mode 0 requests formatted text; any other mode takes plain text.
        boolean succeeded = formatting.getFormattingMode() == 0;

        // CRLF goes between pages, never before the first. It is appended before extractText, so
        // in unlicensed mode it counts toward the 20-character budget.
        if (text.length() > 0) {
            text.append("\r\n");
        }

        text.append(extractText(factory, succeeded));

        // Page data is released only after its text has been appended.
        page.freeMemory();

        if (!useStream) {
            page.resources.freeMemory();
        }
    }

    /** 
 Appends text content from the form XObject.
 
 @param form Form XObject.
    */
    public void appendContent(FormXObject form) {
        DocumentFactory factory = new DocumentFactory(form, getState());

        factory.extract(StringUtils.EMPTY, false);

        // Same rule as for pages: only formatting mode 0 requests formatted text.
        boolean succeeded = formatting.getFormattingMode() == 0;

        if (text.length() > 0) {
            text.append("\r\n");
        }

        text.append(extractText(factory, succeeded));
    }

    /** 
 Initializes a new instance of the class.
    */
    public TextExtractor() {
        reset();
    }

    /** 
 Sets the Formatting of the text content.
 
 @param value Formatting options.
    */
    public void setFormatting(FormattingOptions value) {
        formatting = value;
    }

    /** 
 Gets state of the text extraction.
 
 @return The text search options used for extraction.
    */
    public TextSearchOptions getState() {
        return options;
    }
}
