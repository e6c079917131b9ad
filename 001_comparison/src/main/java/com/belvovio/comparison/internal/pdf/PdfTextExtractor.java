/*
 * Collects text from pages and forms into one StringBuilder. appendPage and appendFormText build a
 * PageTextReader from the current settings, get text through extractPageText, and add a CRLF first
 * when text is already present. extractPageText picks layout, raw or read text by mode and then
 * normalizes it. appendDocument calls appendPage for each page in order. appendPage also keeps
 * per-page lengths, the collected ranges and whether any reader reported Unicode. It switches the
 * page engine on only while reading and flushes and releases the page contents afterwards. Every
 * constructor runs reset first, because reset creates the builder and the length list the append
 * methods use.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.helpers.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.ContentEngine;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DateFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.textextraction.PageTextReader;
import com.belvovio.comparison.internal.c.a.pd.internal.ligatures.LigatureChecker;
import com.belvovio.comparison.internal.c.a.pd.internal.logging.LogManager;
import com.belvovio.comparison.internal.c.a.pd.internal.chars.PdfString;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Base64Converter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArgumentException2;
import com.belvovio.comparison.internal.c.a.pd.w.TextNormalizer;

/**
 * Extracts text from the document.
 *
 */
public class PdfTextExtractor {
    /**
     * Starts with an empty rectangle. appendPage changes its visible and multiline flags on every
     * call.
     */
    private TextSearchOptions settings = new TextSearchOptions(DoubleRectangle.getEmpty());
    /**
     * reset sets this to ImageRasterOptions(0); the mode-taking constructors replace it
     * afterwards.
     */
    private ImageRasterOptions mode = new ImageRasterOptions(0);
    /**
     * Created by reset; holds every appended piece joined by CRLF.
     */
    StringBuilder text;
    /**
     * appendPage ORs each reader's flag in, so once true it stays true. appendFormText overwrites
     * it.
     */
    private boolean hasUnicode;
    /**
     * appendPage adds each reader's ranges here. extractText clears the list when it holds more
     * than one entry and returns a label in place of text.
     */
    private ItemList<TextExtractionError> ranges = new ItemList<>();
    /**
     * One entry per appended page, in order, holding the length of the text added after ligature
     * replacement.
     */
    private ItemList<Integer> lengths;

    private void reset() {
        this.lengths = new ItemList<>();
        this.text = new StringBuilder();
        this.mode = new ImageRasterOptions(0);
    }

    String extractPageText(PageTextReader reader, int mode) {
        long ticks = 0L;
        return TextNormalizer.normalize(this.extractText(reader, mode));
    }

    /**
     * Mode 1 or 3 selects layout text, mode 2 selects raw text, and any other value reads text
     * with the mode object.
     */
    private String extractText(PageTextReader reader, int mode) {
        String text;
        switch (mode) {
            case 1:
            case 3:
                text = reader.getLayoutText();
                break;
            case 2:
                text = reader.getRawText();
                break;
            default:
                text = reader.readText(this.mode);
                break;
        }

        PdfDocument document = null;
        if (reader.getPage() != null) {
            document = (Document2) reader.getPage().document;
        } else if (reader.getForm() != null) {
            document = reader.getForm().document;
        }

        // The full text is returned when the page's document is licensed or the page number is at
        // most 4, or when the form's document is licensed.
        if (reader.getPage() != null && (reader.getPage().document.isLicensedDocument() || reader.getPage().getPageNumber() <= 4) || reader.getForm() != null && ((DocumentBase) reader.getForm().document).isLicensedDocument()) {
            return text;
        } else {
            if (this.ranges.size() > 1) {
                this.ranges.clear();
            }

            if (reader.getPage() != null) {
                // Otherwise a label is returned: the name from DateFormatter.formatName, " Page
                // #", and the page number as converted by Base64Converter.toText. Page 6 of such a
                // document gives that name followed by " Page #" and the converted 6.
                return StringFormatter.concat(new String[]{DateFormatter.formatName(document), " Page #", Base64Converter.toText(reader.getPage().getPageNumber())});
            } else {
                // A form gives the same name plus " Form #" and the form name. With neither a page
                // nor a form, the result is null.
                return reader.getForm() != null ? StringFormatter.concat(new String[]{DateFormatter.formatName(document), " Form #", reader.getForm().getName()}) : null;
            }
        }
    }

    /**
     * Gets the extracted text of the document.
     *
     * @return String
     */
    public String getText() {
        // Page texts appear in the order they were appended, separated by CRLF.
        return this.text.toString();
    }

    /**
     * Append text of the specified page to the end of the text. You can add
     * several pages by separately specifying different pages.
     *
     * @param page The page.
     */
    public void appendPage(Page2 page) {
        if (page == null) {
            throw new ArgumentException2("page", "Page can't be null");
        } else {
            ((ContentEngine) page.getPageObject().getEngine()).setActive(true);

            try {
                // Mode 3 turns on the visible flag of the shared settings; any other mode turns it
                // off.
                boolean appendSpace = this.mode.getMode() == 3;
                this.getSettings().setVisible(appendSpace);
                this.getSettings().setMultiline(false);
                long ticks = 0L;
                // The reader is built after the settings change, so it uses the flags just set.
                PageTextReader reader = new PageTextReader(page, this.getSettings());
                this.hasUnicode |= reader.hasUnicode();
                this.ranges.addRange(reader.getRanges());
                long readTicks = 0L;
                reader.setLineBreak(StringFormatter.LINE_SEPARATOR, false);
                // The separator goes only between pieces, so the first piece has no leading CRLF.
                if (this.text.length() > 0) {
                    this.text.append("\r\n");
                }

                String pageText = this.extractPageText(reader, this.mode.getMode());
                // Ligature characters are replaced only when the checker finds at least one.
                if (LigatureChecker.hasLigatures(pageText)) {
                    pageText = this.fixLigatures(pageText);
                }

                this.text.append(pageText);
                this.lengths.addItem(pageText.length());

                // Add statistics
                LogManager.getInstance().record(1L, true);
                // Integer division by 1048576 records whole mebibytes, so a page under 1,048,576
                // characters records 0.
                LogManager.getInstance().recordSize(
                        TypeHelper.convert(Integer.valueOf(pageText.length() / 1048576), 9));
            } finally {
                ((ContentEngine) page.getPageObject().getEngine()).setActive(false);
                ((ContentEngine) page.getPageObject().getEngine()).flush();
                // The finally block switches the engine off, flushes it and releases the page
                // resources even when extraction throws.
                page.releaseContents();
                PageResources.reset(page);
            }

        }
    }

    private String fixLigatures(String input) {
        // Replacements run in this fixed order, each on the output of the one before. The contains
        // check skips the replace when a ligature is absent.
        if (StringFormatter.contains(input, PdfString.LIGATURE_FF))
            input = StringFormatter.replace(input, PdfString.LIGATURE_FF, "ff");
        if (StringFormatter.contains(input, PdfString.LIGATURE_UE))
            input = StringFormatter.replace(input, PdfString.LIGATURE_UE, "ue");
        if (StringFormatter.contains(input, PdfString.LIGATURE_FI))
            input = StringFormatter.replace(input, PdfString.LIGATURE_FI, "fi");
        if (StringFormatter.contains(input, PdfString.LIGATURE_FL))
            input = StringFormatter.replace(input, PdfString.LIGATURE_FL, "fl");
        if (StringFormatter.contains(input, PdfString.LIGATURE_FFI))
            input = StringFormatter.replace(input, PdfString.LIGATURE_FFI, "ffi");
        if (StringFormatter.contains(input, PdfString.LIGATURE_FFL))
            input = StringFormatter.replace(input, PdfString.LIGATURE_FFL, "ffl");
        if (StringFormatter.contains(input, PdfString.LIGATURE_FT))
            input = StringFormatter.replace(input, PdfString.LIGATURE_FT, "ft");
        if (StringFormatter.contains(input, PdfString.LIGATURE_ST))
            input = StringFormatter.replace(input, PdfString.LIGATURE_ST, "st");
        return input;
    }

    /**
     * Append text of the specified form to the end of the text.
     *
     * @param form The form.
     */
    public void appendFormText(FormXObject form) {
        // Unlike appendPage, this replaces hasUnicode and the range list with the reader's values.
        // It changes no settings, replaces no ligatures and records no length.
        PageTextReader reader = new PageTextReader(form, this.getSettings());
        this.hasUnicode = reader.hasUnicode();
        this.ranges = reader.getRanges();
        reader.setLineBreak(StringFormatter.LINE_SEPARATOR, false);
        if (this.text.length() > 0) {
            this.text.append("\r\n");
        }

        this.text.append(this.extractPageText(reader, this.mode.getMode()));
    }

    /**
     * Append text of entire document to the text. Text of pages accumulates
     * successively.
     *
     * @param document The document.
     */
    public void appendDocument(PdfDocument document) {
        // Pages are numbered from 1, and the loop includes the last page.
        for (int pageCount = 1; pageCount <= document.getPages().size(); ++pageCount) {
            this.appendPage(document.getPages().getPage(pageCount));
        }
    }

    /**
     * Initializes a new instance of the {@link PdfTextExtractor} class.
     */
    public PdfTextExtractor() {
        // Leaves the default settings and mode from reset in place.
        this.reset();
    }

    /**
     * Gets the mode of text extraction.
     *
     * @return {@link ImageRasterOptions}
     */
    public ImageRasterOptions getMode() {
        return this.mode;
    }

    /*
     * Property setter for private field
     */
    public void setMode(ImageRasterOptions value) {
        this.mode = value;
    }

    /**
     * Settings which allows to customize the text extraction process.
     * <p>
     * Gets the extraction settings.
     *
     * @return {@link TextSearchOptions}
     */
    public TextSearchOptions getSettings() {
        return this.settings;
    }

    /*
     * Property setter for private field
     */
    public void setSettings(TextSearchOptions value) {
        this.settings = value;
    }

    /**
     * Initializes a new instance of the {@link PdfTextExtractor} class.
     *
     * @param mode The mode.
     */
    public PdfTextExtractor(ImageRasterOptions mode) {
        this.reset();
        // reset runs first and installs the default mode, which setMode then replaces.
        this.setMode(mode);
    }

    /**
     * Initializes a new instance of the {@link PdfTextExtractor} class.
     *
     * @param mode           The mode.
     * @param extractionOpts The extraction options.
     */
    public PdfTextExtractor(ImageRasterOptions mode, TextSearchOptions extractionOpts) {
        this.reset();
        this.setMode(mode);
        // The given settings replace the default ones, and later appendPage calls change their
        // visible and multiline flags.
        this.setSettings(extractionOpts);
    }
}
