package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.external.library.pdf.internal.util.TypeHelper;
import com.belvovio.comparison.internal.external.library.pdf.internal.operators.TextShowingOperator;
import com.belvovio.comparison.internal.c.a.s.c.font.CidFont;
import com.belvovio.comparison.internal.external.library.pdf.internal.fonts.ObjectContext;
import com.belvovio.comparison.internal.external.library.pdf.internal.fonts.PdfDocumentCatalog;
import com.belvovio.comparison.internal.external.library.pdf.internal.fontprograms.FontProgram;
import com.belvovio.comparison.internal.external.library.pdf.internal.fontprograms.GlyphNames;
import com.belvovio.comparison.internal.external.library.pdf.internal.glyphs.GlyphList;
import com.belvovio.comparison.internal.external.library.pdf.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.external.library.pdf.internal.objects.NameObject;
import com.belvovio.comparison.internal.external.library.pdf.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.external.library.pdf.internal.ms.System.StringFormatter;

class TextOperatorValidator {
    private String fileName;
    private int pageNumber;

    TextOperatorValidator(Page2 page) {
        if (page != null) {
            this.pageNumber = page.getPageNumber();
            this.fileName = page.getResources().getDocumentInfo().getFileName();
        }
    }

    boolean checkOperators(ItemList<TextShowingOperator> operators, ItemList<TextExtractionError>[] result) {
        result[0] = new ItemList<TextExtractionError>();
        boolean isText = false;
        if (operators.size() == 0) {
            isText = true;
            TextExtractionError textResult = createNoTextResult();
            textResult.setDescription("Text showing operators aren't found on the page. If the page looks as text please try OCR.");

            result[0].addItem(textResult);
        }

        for (TextShowingOperator currentOperator : operators) {
            TextExtractionError[] currentlyResult = new TextExtractionError[]{null};
            if (checkOperator(currentOperator, currentlyResult)) {
                isText = true;
                result[0].addItem(currentlyResult[0]);
            }

            currentlyResult[0].buildDescription();
        }

        return isText;
    }

    boolean checkOperator(TextShowingOperator operator, TextExtractionError[] result) {
        result[0] = buildResult(operator);

        // If the operator has ActualText we can extract text properly
        if ((operator.getActualText() != null) && (operator.getActualText().length() >= operator.getOperand().getText().length())) {
            result[0].getMessageBuilder().addLine("The text showing operator has ActualText entry in the associated marked-content element. Text must be extracted successfully.");
            return false;
        }

        result[0].getMessageBuilder().addLine("The text showing operator hasn't ActualText entry in the associated marked-content element.");

        PdfDocumentCatalog font = TypeHelper.cast(operator.getContext().getFont(), PdfDocumentCatalog.class);
        if (font == null) {
            result[0].getMessageBuilder().addLine("The font used by text showing operator has incorrect type.");
            result[0].getMessageBuilder().endLine();
            result[0].getMessageBuilder().addLine("Please send the PDF document with their error description to support for further investigation.");
            return false;
        }

        if (font.getToUnicode() != null) {
            result[0].getMessageBuilder().addLine("The font used by text showing operator has an optional ToUnicode entry in the font dictionary.");
            return !checkToUnicode(operator, result);
        }

        result[0].getMessageBuilder().addLine("The font used by text showing operator has no optional ToUnicode entry in the font dictionary.");
        if (TypeHelper.isInstance(font, ObjectContext.class)) {
            result[0].getMessageBuilder().addLine("The font used by text showing operator is composite font.");

            return !checkCompositeFont(operator, result);
        } else {
            result[0].getMessageBuilder().addLine("The font used by text showing operator is simple font.");

            return !checkSimpleFont(operator, result);
        }
    }

    private TextExtractionError buildResult(TextShowingOperator operator) {
        String pageType = "Page";
        String xformKey =  StringFormatter.EMPTY;
        if (TypeHelper.isInstance(operator.getContext().getXObject(), FormXObject.class)) {
            pageType =  "XForm";
            FormXObject xform = TypeHelper.cast(operator.getContext().getXObject(), FormXObject.class);
            xformKey = xform.getName();
            fileName = xform.engineObj.getContext().getFileSource().getFileName();
        }

        int operatorIndex =  operator.getOperatorInfo().getIndex();
        String operatorName =  operator.getOperatorInfo().getName().toString();
        String fontKey = operator.getContext().getFontResourceName();
        OperatorErrorLocation location = new OperatorErrorLocation(fileName, pageNumber, pageType, xformKey, operatorIndex, operatorName, fontKey);
        location.setPosition(new Point2(operator.getX(0), operator.getY(0)));
        TextExtractionError result = new TextExtractionError(location);

        result.setSummary("Not an actual error.");
        result.setFontKey(fontKey);
        result.setFontName(operator.getContext().getFont().getBaseFontName());
        result.setOperatorName(operator.getOperand().getText());

        return result;
    }

    private TextExtractionError createNoTextResult() {
        String pageType = "Page";
        String xformKey = StringFormatter.EMPTY;
        OperatorErrorLocation location = new OperatorErrorLocation(fileName, pageNumber, pageType, xformKey, 0, StringFormatter.EMPTY, StringFormatter.EMPTY);
        location.setPosition(Point2.zero());
        TextExtractionError result = new TextExtractionError(location);

        result.setSummary("No text on the page");
        result.setFontKey(StringFormatter.EMPTY);
        result.setFontName(StringFormatter.EMPTY);
        result.setOperatorName(StringFormatter.EMPTY);

        return result;
    }

    private boolean checkToUnicode(TextShowingOperator operator, TextExtractionError[] result) {
        if (TypeHelper.cast(operator.getContext().getFont(), PdfDocumentCatalog.class).getToUnicode().getCMap().getMappings().size() == 0) {
            result[0].getMessageBuilder().addLine("But ToUnicode CMap looks incorrect.");
            result[0].getMessageBuilder().endLine();
            result[0].getMessageBuilder().addLine("Please send the PDF document with their error description to support for further investigation.");
            result[0].setSummary(StringFormatter.format("Font {0} contains ToUnicode CMap but it looks incorrect.", new Object[]{result[0].getFontKey()}));

            return false;
        }

        result[0].getMessageBuilder().addLine("And ToUnicode CMap looks correct.");

        if (checkDecodedText(operator.getOperand().getText(), result)) {
            result[0].getMessageBuilder().addText("Decoding of the text showing operator string returns some wrong values.");
            result[0].getMessageBuilder().addText(" It may means an error located in the ToUnicode data or in the text showing operator.");
            result[0].getMessageBuilder().endLine();
            result[0].getMessageBuilder().addLine("Please send the PDF document with their error description to support for further investigation.");
            result[0].setSummary(StringFormatter.format("Font {0} contains ToUnicode CMap but string decoding fails.", new Object[]{result[0].getFontKey()}));

            return false;
        }

        return true;
    }

    private boolean checkSimpleFont(TextShowingOperator operator, TextExtractionError[] result) {
        PdfDocumentCatalog font = TypeHelper.cast(operator.getContext().getFont(), PdfDocumentCatalog.class);
        if (font.getEncoding() == null) {
            result[0].getMessageBuilder().addLine("The font uses default StandardEncoding.");
        } else {
            ArtifactFactory encodingDict = font.getEncoding().getEncodingDictionary();
            NameObject baseEncoding = font.getEncoding().getBaseEncoding();
            boolean hasDifferences = (encodingDict != null) && encodingDict.containsKey("Differences");

            if (hasDifferences) {
                result[0].getMessageBuilder().addLine("The font has Differences array.");
                if (!checkGlyphNames(operator.getContext().getFont().getFontProgram(), result)) {
                    return false;
                }
            } else if (baseEncoding != null) {
                String encoding = baseEncoding.toString();
                boolean knownEncoding = "WinAnsiEncoding".equals(encoding) || "MacRomanEncoding".equals(encoding) || "MacExpertEncoding".equals(encoding);
                if (knownEncoding) {
                    result[0].getMessageBuilder().addLine(StringFormatter.format("The font uses uses one of the predefined encodings: {0}.", new Object[]{encoding}));
                } else {
                    result[0].getMessageBuilder().addLine(StringFormatter.format("The font uses non-standard encoding: {0}.", new Object[]{encoding}));
                }
            }
        }

        if (checkDecodedText(operator.getOperand().getText(), result)) {
            result[0].getMessageBuilder().addText("Decoding of the text showing operator string returns some wrong values.");
            result[0].getMessageBuilder().addText(" It may means an error located in the text showing operator.\r\n");
            result[0].getMessageBuilder().endLine();
            result[0].getMessageBuilder().addLine("Please send the PDF document with their error description to support for further investigation.");
            result[0].setSummary(StringFormatter.format("Font {0} is simple but string decoding fails.", new Object[]{result[0].getFontKey()}));

            return false;
        }

        return true;
    }

    private boolean checkCompositeFont(TextShowingOperator operator, TextExtractionError[] result) {
        ObjectContext font = TypeHelper.cast(operator.getContext().getFont(), ObjectContext.class);
        CidFont baseFont = TypeHelper.cast(font.getDescendantFont(), CidFont.class);

        NameObject baseEncoding = font.getEncoding().getBaseEncoding();
        font.getEncoding().getCMapInfo();
        if (baseEncoding != null) {
            String name = baseEncoding.toString();
            if ("Identity-H".equals(name) || "Identity-V".equals(name)) {
                result[0].getMessageBuilder().addLine(StringFormatter.format("The font uses {0} encoding CMap without ToUnicode CMap - text extraction is not guaranteed.", new Object[]{name}));
                result[0].setSummary(StringFormatter.format("Font {0} uses {1} encoding CMap without ToUnicode CMap.", new Object[]{result[0].getFontKey(), name}));

                return false;
            } else {
                result[0].getMessageBuilder().addLine(StringFormatter.format("The font uses {0} predefined encoding CMap.", new Object[]{name}));
            }
        } else {
            result[0].getMessageBuilder().addLine("The font uses custom (not predfined) encoding CMap without ToUnicode CMap - text extraction is not guaranteed.");
            result[0].setSummary(StringFormatter.format("Font {0} uses custom encoding CMap without ToUnicode CMap.", new Object[]{result[0].getFontKey()}));
        }

        if (checkDecodedText(operator.getOperand().getText(), result)) {
            result[0].getMessageBuilder().addText("Decoding of the text showing operator string returns some wrong values.");
            result[0].getMessageBuilder().addText(" It may means an error located in the font CMap or in the text showing operator.");
            result[0].getMessageBuilder().endLine();
            result[0].getMessageBuilder().addLine("Please send the PDF document with their error description to support for further investigation.");
            result[0].setSummary(StringFormatter.format("String decoding fails for {0} composite font.", new Object[]{result[0].getFontKey()}));

            return false;
        }

        return true;
    }

    private boolean checkGlyphNames(FontProgram fontProgram, TextExtractionError[] result) {
        String[] names = TypeHelper.cast(fontProgram, GlyphNames.class).getGlyphTable().getNames();
        String notDef = ".notdef";
        int unicode = 0;
        for (String name : names) {
            if (GlyphList.codeOf(name) == unicode) {
                if (!StringFormatter.isEqual(name, notDef)) {
                    result[0].getMessageBuilder().addLine("But font's glyphs notification isn't compliant with Adobe Glyph List.");
                    result[0].getMessageBuilder().addLine(StringFormatter.format("Glyph name '{0}' not compliant with Adobe Glyph List.", new Object[]{name}));
                    result[0].setSummary(StringFormatter.format("Font {0} contains glyphs notification that isn't compliant with Adobe Glyph List.", new Object[]{result[0].getFontKey()}));

                    return false;
                }
            }
        }

        result[0].getMessageBuilder().addLine("And font's glyphs notification is compliant with Adobe Glyph List.");
        return true;
    }

    private boolean checkDecodedText(String text, TextExtractionError[] result) {
        char[] chars = StringFormatter.toChars(text);
        for (int index = 0; index < chars.length; index++) {
            char symbol = chars[index];

            if (symbol == 0) {
                result[0].getMessageBuilder().addLine(StringFormatter.format("Decoding algorithm finds an error at position {0} of decoded string.", new Object[]{TypeHelper.box(Integer.valueOf(index))}));
                return true;
            }

            if (unreadableChars.containsItem(symbol)) {
                result[0].getMessageBuilder().addLine(StringFormatter.format("Ureadeble character was decoded at position {0}.", new Object[]{TypeHelper.box(Integer.valueOf(index))}));
                return true;
            }
        }

        return false;
    }

    // Control characters and the replacement character that mark a failed decoding
    private static ItemList<Character> unreadableChars = new ItemList<Character>();

    static {
        unreadableChars.addItem('\u0001');
        unreadableChars.addItem('\u0002');
        unreadableChars.addItem('\u0003');
        unreadableChars.addItem('\u0004');
        unreadableChars.addItem('\u0005');
        unreadableChars.addItem('\u0006');
        unreadableChars.addItem('\u0007');
        unreadableChars.addItem('\u0008');
        unreadableChars.addItem('\u000b');
        unreadableChars.addItem('\u000c');
        unreadableChars.addItem('\u000e');
        unreadableChars.addItem('\u000f');
        unreadableChars.addItem('\u0010');
        unreadableChars.addItem('\u0011');
        unreadableChars.addItem('\u0012');
        unreadableChars.addItem('\u0013');
        unreadableChars.addItem('\u0014');
        unreadableChars.addItem('\u0015');
        unreadableChars.addItem('\u0016');
        unreadableChars.addItem('\u0017');
        unreadableChars.addItem('\u0018');
        unreadableChars.addItem('\u0019');
        unreadableChars.addItem('\u001a');
        unreadableChars.addItem('\u001b');
        unreadableChars.addItem('\u001c');
        unreadableChars.addItem('\u001d');
        unreadableChars.addItem('\u001e');
        unreadableChars.addItem('\u001f');
        unreadableChars.addItem('\u0080');
        unreadableChars.addItem('\u0081');
        unreadableChars.addItem('\u0082');
        unreadableChars.addItem('\u0083');
        unreadableChars.addItem('\u0084');
        unreadableChars.addItem('\u0085');
        unreadableChars.addItem('\u0086');
        unreadableChars.addItem('\u0087');
        unreadableChars.addItem('\u0088');
        unreadableChars.addItem('\u0089');
        unreadableChars.addItem('\u008a');
        unreadableChars.addItem('\u008b');
        unreadableChars.addItem('\u008c');
        unreadableChars.addItem('\u008d');
        unreadableChars.addItem('\u008e');
        unreadableChars.addItem('\u008f');
        unreadableChars.addItem('\u0090');
        unreadableChars.addItem('\u0091');
        unreadableChars.addItem('\u0092');
        unreadableChars.addItem('\u0093');
        unreadableChars.addItem('\u0094');
        unreadableChars.addItem('\u0095');
        unreadableChars.addItem('\u0096');
        unreadableChars.addItem('\u0097');
        unreadableChars.addItem('\u0098');
        unreadableChars.addItem('\u0099');
        unreadableChars.addItem('\u009a');
        unreadableChars.addItem('\u009b');
        unreadableChars.addItem('\u009c');
        unreadableChars.addItem('\u009d');
        unreadableChars.addItem('\u009e');
        unreadableChars.addItem('\u009f');
        unreadableChars.addItem('\ufffd');
    }
}
