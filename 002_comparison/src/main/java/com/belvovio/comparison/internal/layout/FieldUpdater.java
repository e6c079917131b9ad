/*
 * Rewrites the text of page-related field runs once pages are known. updateFields follows the
 * parse-context chain from document.outlineRoot for one page. It fills each field run with a page
 * number, page count or section number, re-lays out the section's line contents and moves the
 * resulting tab leaders to the parent section. updateDocumentFields walks the table-of-contents
 * builders and writes each entry's target page into its placeholder run, recomputing the tab stop
 * so the number ends near the right margin. Fields in non-repeated sections lose their field flags
 * after the first fill, so later passes leave their text alone.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.platform.runtime.port.system.globalization.Culture;
import com.belvovio.comparison.internal.platform.runtime.port.system.interop.TypeConverter;
import com.belvovio.comparison.internal.platform.runtime.port.system.lang.core.IntUtils;
import com.belvovio.comparison.internal.platform.runtime.port.system.lang.core.StringUtils;
import com.belvovio.comparison.internal.rendering.document.Element;
import com.belvovio.comparison.internal.document.Paragraph;
import com.belvovio.comparison.internal.document.PdfDocument;
import com.belvovio.comparison.internal.rendering.document.Section;
import com.belvovio.comparison.internal.document.TableOfContentsBuilder;
import com.belvovio.comparison.internal.document.TextRun;
import java.util.Iterator;

final class FieldUpdater {
    static {
        new Culture("");
        new Culture("en-US", false).initialize();
    }

    static void updateFields(PdfDocument document, PageLayout page) {
        if (document.outlineRoot != null) {
            // Follows parentState links and stops at a null entry or at the first entry whose
            // section is null, so entries after that are never visited.
            for(ParseContext entry = document.outlineRoot; entry != null && entry.section != null; entry = entry.parentState) {
                // Entries without a container are only updated when this page lists their paragraph
                if (entry.parentSection.container != null
                        || page.elements != null && page.elements.indexOf(entry.parentSection) >= 0
                        || page.items != null && page.items.indexOf(entry.parentSection) >= 0) {
                    // Repeated sections take the current page's index on every call, while others
                    // take their parent paragraph's page number.
                    if (entry.section.repeated) {
                        entry.section.pageIndex = page.index;
                    } else {
                        entry.section.pageIndex = entry.parentSection.getPageNumber();
                    }

                    String text;
                    // Each run's cached layout is dropped so it is measured again with its new
                    // text during the relayout below.
                    for(Iterator runs = entry.section.getRuns().iterator(); runs.hasNext(); ) {
                        TextRun run = (TextRun)runs.next();
                        run.layoutInfo = null;
                        run.layoutState.valid = false;
                        // Runs that are not page or page-reference fields are handled here and
                        // then skipped past the shared page-number code by continue.
                        if (!run.isPageField && !run.isPageRefField) {
                            if (run.isSectionPageField) {
                                if (run.getFormat().isRoman()) {
                                    // Numbers are relative to the canvas's first page: a section
                                    // on page 5 of a canvas starting at page 3 shows 5 - 3 + 1 =
                                    // 3.
                                    text = PageRenderer.formatPageLabel(entry.section.getPageNumber() - page.canvas.firstPage + 1, run.getFormat().isCapRoman());
                                } else {
                                    text = formatPageNumber(entry.section.getPageNumber() - page.canvas.firstPage + 1, document.getPageNumberFormat());
                                }

                                run.setContent(text);
                                // Clearing the flags makes later calls treat the run as fixed
                                // text, while runs in repeated sections keep them so every page
                                // gets its own value.
                                if (!entry.section.repeated) {
                                    run.isSectionPageField = false;
                                    run.hasField = false;
                                }
                            } else if (run.isNumPagesField) {
                                if (run.getFormat().isRoman()) {
                                    // The document's nodeCount is the number written for this
                                    // field.
                                    text = PageRenderer.formatPageLabel(document.nodeCount, run.getFormat().isCapRoman());
                                } else {
                                    text = formatPageNumber(document.nodeCount, document.getPageNumberFormat());
                                }

                                run.setContent(text);
                                if (!entry.section.repeated) {
                                    run.isNumPagesField = false;
                                    run.hasField = false;
                                }
                            } else if (run.isSectionPagesField) {
                                if (run.getFormat().isRoman()) {
                                    // The value comes from the context section's pageCount, not
                                    // from the whole document.
                                    text = PageRenderer.formatPageLabel(entry.context.pageCount, run.getFormat().isCapRoman());
                                } else {
                                    text = formatPageNumber(entry.context.pageCount, document.getPageNumberFormat());
                                }

                                run.setContent(text);
                                if (!entry.section.repeated) {
                                    run.isSectionPagesField = false;
                                    run.hasField = false;
                                }
                            } else if (run.isSectionNumberField) {
                                if (run.getFormat().isRoman()) {
                                    // pageNumberOf gives the section's 1-based position in the
                                    // document's section list.
                                    text = PageRenderer.formatPageLabel(pageNumberOf(document, entry.context), run.getFormat().isCapRoman());
                                } else {
                                    text = formatPageNumber(pageNumberOf(document, entry.context), document.getPageNumberFormat());
                                }

                                run.setContent(text);
                                if (!entry.section.repeated) {
                                    run.isSectionNumberField = false;
                                    run.hasField = false;
                                }
                            }
                            continue;
                        }

                        // Page fields show the section's own page, and a page-reference field
                        // switches to its target's page only when targetId resolves to an Element;
                        // otherwise it keeps the section's page.
                        int pageNumber = entry.section.getPageNumber();
                        Element target;
                        if (run.isPageRefField && (target = TypeConverter.tryCast(document.getObjectByID(run.targetId), Element.class)) != null) {
                            pageNumber = target.getPageNumber();
                        }

                        if (run.getFormat().isRoman()) {
                            text = PageRenderer.formatPageLabel(pageNumber, run.getFormat().isCapRoman());
                        } else {
                            text = formatPageNumber(pageNumber, document.getPageNumberFormat());
                        }

                        run.setContent(text);
                        if (!entry.section.repeated) {
                            run.hasField = false;
                            run.isPageRefField = false;
                            run.isPageField = false;
                        }
                    }

                    // The section is marked dirty and laid out again so the changed run texts get
                    // new line breaks and widths.
                    entry.section.layoutDirty = true;
                    LineLayout.layoutLineContents(document, entry.context, entry.styleSheet, entry.outputSettings, entry.loader, entry.section, entry.reader, 0, true);
                    // Tab leaders from the relayout are appended to the parent section's
                    // collection, which is created on first use. They are then nulled so a later
                    // call cannot append them a second time.
                    if (entry.section.tabLeaders != null) {
                        if (entry.parentSection.tabLeaders == null) {
                            entry.parentSection.tabLeaders = new TabLeaderCollection();
                        }

                        for(int i = 0; i < entry.section.tabLeaders.size(); ++i) {
                            entry.parentSection.tabLeaders.addTabLeader(entry.section.tabLeaders.getTabLeader(i));
                        }

                        entry.section.tabLeaders = null;
                    }
                }
            }

        }
    }

    /**
     * Refreshes page numbers in every list builder, then in the outline list and the
     * table-of-contents list, skipping any that are null.
     */
    static void updateDocumentFields(PdfDocument document) {
        if (document.listCollection != null) {
            Iterator builders = document.listCollection.iterator();

            while(builders.hasNext()) {
                TableOfContentsBuilder builder;
                updatePageReferences(document, builder = (TableOfContentsBuilder)builders.next());
            }
        }

        if (document.outlineList != null) {
            updatePageReferences(document, document.outlineList);
        }

        if (document.tocList != null) {
            updatePageReferences(document, document.tocList);
        }

    }

    /**
     * Visits each Paragraph of the builder except the builder's own paragraph, looks up the
     * element its first run links to, and writes that element's page into the paragraph's last run
     * when it holds the placeholder.
     */
    private static void updatePageReferences(PdfDocument document, TableOfContentsBuilder builder) {
        Iterator elements = builder.getElements().iterator();

        while(true) {
            Element element;
            // The inner loop skips the builder's own paragraph, the outer loop skips anything that
            // is not a Paragraph, and the method returns once the elements run out.
            do {
                do {
                    if (!elements.hasNext()) {
                        return;
                    }
                } while((element = (Element)elements.next()) == builder.getParagraph());
            } while(!(element instanceof Paragraph));

            Paragraph paragraph = TypeConverter.tryCast(element, Paragraph.class);
            // Each listed paragraph must have at least one run whose link is not null.
            String targetId = paragraph.getRuns().get(0).getLink().getTargetID();
            // prepareLookup is called before every findById, once per paragraph.
            document.prepareLookup();
            int pageNumber;
            Object target;
            // A null target id or an id with no matching object gives page 0.
            if ((target = targetId == null ? null : document.findById(targetId)) == null) {
                pageNumber = 0;
            } else {
                pageNumber = TypeConverter.tryCast(target, Element.class).getPageNumber();
            }

            // The default text is plain decimal, whatever page-number format the document has.
            String text = IntUtils.toString(pageNumber);
            // The number is only written when the paragraph has more than two runs, its third run
            // has text and hasPageNumber is set; otherwise the paragraph is left as it is.
            if (paragraph.getRuns().size() > 2 && paragraph.getRuns().get(2).getContent().length() > 0 && paragraph.hasPageNumber) {
                if (paragraph.getFormat().isRoman()) {
                    text = PageRenderer.formatPageLabel(pageNumber, paragraph.getFormat().isCapRoman());
                }

                // the last run carries the "888" page number placeholder
                if (StringUtils.indexOf(paragraph.getRuns().get(paragraph.getRuns().size() - 1).getContent(), "888") >= 0) {
                    TextRun lastRun;
                    (lastRun = paragraph.getRuns().get(paragraph.getRuns().size() - 1)).setContent(text);
                    // The page number takes the first run's font size so its width is measured at
                    // the size it will be drawn.
                    lastRun.getFormat().setFontSize(paragraph.getRuns().get(0).getFormat().getFontSize());
                    // The tab stop right-aligns the number in the text area. For example, with a
                    // 600 page width, left and right margins of 50 and a 20-wide number, 600 - 50
                    // - 50 - 20 = 480, and a paragraph left margin of 10 leaves 470.
                    lastRun.tabPosition = paragraph.owner.getPageSetup().getPageWidth() - paragraph.owner.getPageSetup().getMargins().getLeft() - paragraph.owner.getPageSetup().getMargins().getRight() - TextWrapper.measureElementWidth(document, lastRun);
                    lastRun.tabPosition -= paragraph.getMargins().getLeft();
                    float space;
                    // If the number would intrude on the paragraph's right margin, the tab moves
                    // left by the shortfall. With offsetX 120 and tab 470, space is 600 - 590 =
                    // 10, and a right margin of 15 moves the tab to 465.
                    if ((space = paragraph.owner.getPageSetup().getPageWidth() - (paragraph.offsetX + lastRun.tabPosition)) < paragraph.getMargins().getRight()) {
                        lastRun.tabPosition -= paragraph.getMargins().getRight() - space;
                    }

                    if (paragraph.tabLeaders != null) {
                        // Underlined numbers move the second-to-last leader and others move the
                        // first. The underlined case needs at least two leaders, or getTabLeader
                        // throws InvalidArgumentException.
                        if (lastRun.getFormat().isUnderline()) {
                            paragraph.tabLeaders.getTabLeader(paragraph.tabLeaders.size() - 2).position = lastRun.tabPosition;
                        } else {
                            paragraph.tabLeaders.getTabLeader(0).position = lastRun.tabPosition;
                        }
                    }

                }
            }
        }
    }

    /**
     * indexOf gives -1 for a section not in the list, so such a section yields 0.
     */
    private static int pageNumberOf(PdfDocument document, Section section) {
        return document.getSections().indexOf(section) + 1;
    }

    /**
     * Converts a number to text by format code: 0 decimal, 1 uppercase Roman, 2 lowercase Roman, 3
     * uppercase letters, 4 lowercase letters.
     */
    static String formatPageNumber(int number, int format) {
        String result = "";
        String[] symbols;
        switch(format) {
            case 0:
                return IntUtils.toString(number);
            case 1:
                int remaining = number;
                // Only 1 to 3999 can be written in Roman numerals; 0, negative numbers and 4000 or
                // more give an empty string.
                if (number > 0 && number <= 3999) {
                    int[] values;
                    (values = new int[13])[0] = 1000;
                    values[1] = 900;
                    values[2] = 500;
                    values[3] = 400;
                    values[4] = 100;
                    values[5] = 90;
                    values[6] = 50;
                    values[7] = 40;
                    values[8] = 10;
                    values[9] = 9;
                    values[10] = 5;
                    values[11] = 4;
                    values[12] = 1;
                    (symbols = new String[13])[0] = "M";
                    symbols[1] = "CM";
                    symbols[2] = "D";
                    symbols[3] = "CD";
                    symbols[4] = "C";
                    symbols[5] = "XC";
                    symbols[6] = "L";
                    symbols[7] = "XL";
                    symbols[8] = "X";
                    symbols[9] = "IX";
                    symbols[10] = "V";
                    symbols[11] = "IV";
                    symbols[12] = "I";

                    // Greedy subtraction walks the values from largest to smallest, and the final
                    // 1 guarantees it ends. For example, 1994 gives M (994 left), CM (94), XC (4),
                    // IV, which is "MCMXCIV".
                    for(int i = 0; remaining > 0; ++i) {
                        while(remaining >= values[i]) {
                            remaining -= values[i];
                            result = StringUtils.concat(new String[]{result, symbols[i]});
                        }
                    }

                    return result;
                }

                return "";
            case 2:
                int rest = number;
                // Same range and greedy algorithm as format 1, but with lowercase symbols.
                if (number > 0 && number <= 3999) {
                    int[] values;
                    (values = new int[13])[0] = 1000;
                    values[1] = 900;
                    values[2] = 500;
                    values[3] = 400;
                    values[4] = 100;
                    values[5] = 90;
                    values[6] = 50;
                    values[7] = 40;
                    values[8] = 10;
                    values[9] = 9;
                    values[10] = 5;
                    values[11] = 4;
                    values[12] = 1;
                    (symbols = new String[13])[0] = "m";
                    symbols[1] = "cm";
                    symbols[2] = "d";
                    symbols[3] = "cd";
                    symbols[4] = "c";
                    symbols[5] = "xc";
                    symbols[6] = "l";
                    symbols[7] = "xl";
                    symbols[8] = "x";
                    symbols[9] = "ix";
                    symbols[10] = "v";
                    symbols[11] = "iv";
                    symbols[12] = "i";

                    for(int i = 0; rest > 0; ++i) {
                        while(rest >= values[i]) {
                            rest -= values[i];
                            result = StringUtils.concat(new String[]{result, symbols[i]});
                        }
                    }

                    return result;
                }

                return "";
            case 3:
                (symbols = new String[26])[0] = "A";
                symbols[1] = "B";
                symbols[2] = "C";
                symbols[3] = "D";
                symbols[4] = "E";
                symbols[5] = "F";
                symbols[6] = "G";
                symbols[7] = "H";
                symbols[8] = "I";
                symbols[9] = "J";
                symbols[10] = "K";
                symbols[11] = "L";
                symbols[12] = "M";
                symbols[13] = "N";
                symbols[14] = "O";
                symbols[15] = "P";
                symbols[16] = "Q";
                symbols[17] = "R";
                symbols[18] = "S";
                symbols[19] = "T";
                symbols[20] = "U";
                symbols[21] = "V";
                symbols[22] = "W";
                symbols[23] = "X";
                symbols[24] = "Y";
                symbols[25] = "Z";
                int upperIndex;
                // One letter is repeated number / 26 + 1 times, one fewer when the number is a
                // multiple of 26. For example, 1 gives "A", 26 gives "Z", 27 gives "AA", 52 gives
                // "ZZ" and 0 gives "".
                if ((upperIndex = number % 26) != 0) {
                    for(number /= 26; number >= 0; --number) {
                        result = StringUtils.concat(result, symbols[(upperIndex + 26 - 1) % 26]);
                    }
                } else {
                    for(number /= 26; number > 0; --number) {
                        result = StringUtils.concat(result, symbols[(upperIndex + 26 - 1) % 26]);
                    }
                }

                return result;
            case 4:
                (symbols = new String[26])[0] = "a";
                symbols[1] = "b";
                symbols[2] = "c";
                symbols[3] = "d";
                symbols[4] = "e";
                symbols[5] = "f";
                symbols[6] = "g";
                symbols[7] = "h";
                symbols[8] = "i";
                symbols[9] = "j";
                symbols[10] = "k";
                symbols[11] = "l";
                symbols[12] = "m";
                symbols[13] = "n";
                symbols[14] = "o";
                symbols[15] = "p";
                symbols[16] = "q";
                symbols[17] = "r";
                symbols[18] = "s";
                symbols[19] = "t";
                symbols[20] = "u";
                symbols[21] = "v";
                symbols[22] = "w";
                symbols[23] = "x";
                symbols[24] = "y";
                symbols[25] = "z";
                int lowerIndex;
                // Same repetition scheme as format 3 with lowercase letters; for example, 28 gives
                // "bb".
                if ((lowerIndex = number % 26) != 0) {
                    for(number /= 26; number >= 0; --number) {
                        result = StringUtils.concat(result, symbols[(lowerIndex + 26 - 1) % 26]);
                    }
                } else {
                    for(number /= 26; number > 0; --number) {
                        result = StringUtils.concat(result, symbols[(lowerIndex + 26 - 1) % 26]);
                    }
                }

                return result;
            default:
                // An unknown format code returns this message as the page text instead of
                // throwing.
                return "Invalid format of the page number";
        }
    }

    /**
     * Uppercase Roman conversion identical to format 1 of formatPageNumber, returning "" outside 1
     * to 3999.
     */
    static String toRoman(int number) {
        String result = "";
        if (number > 0 && number <= 3999) {
            int[] values;
            (values = new int[13])[0] = 1000;
            values[1] = 900;
            values[2] = 500;
            values[3] = 400;
            values[4] = 100;
            values[5] = 90;
            values[6] = 50;
            values[7] = 40;
            values[8] = 10;
            values[9] = 9;
            values[10] = 5;
            values[11] = 4;
            values[12] = 1;
            String[] symbols;
            (symbols = new String[13])[0] = "M";
            symbols[1] = "CM";
            symbols[2] = "D";
            symbols[3] = "CD";
            symbols[4] = "C";
            symbols[5] = "XC";
            symbols[6] = "L";
            symbols[7] = "XL";
            symbols[8] = "X";
            symbols[9] = "IX";
            symbols[10] = "V";
            symbols[11] = "IV";
            symbols[12] = "I";

            for(int i = 0; number > 0; ++i) {
                while(number >= values[i]) {
                    number -= values[i];
                    result = StringUtils.concat(new String[]{result, symbols[i]});
                }
            }

            return result;
        } else {
            return "";
        }
    }
}
