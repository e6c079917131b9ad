/*
 * Parses a formula string into pages with FormulaParser and saves them into a PDF document through
 * the inherited page helpers. The parser options take the math and text font names from the
 * supplied defaults. When a font context is present, it is wrapped so that each parser event
 * becomes a parsing issue for the font mapper, and the mapper's answer goes back to the parser.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.c.a.pd.e.collections.ArrayList2;
import com.belvovio.comparison.internal.c.a.pd.e.graphics.math.parser.FormulaParser;
import com.belvovio.comparison.internal.c.a.pd.e.graphics.math.parser.ParserCallback;
import com.belvovio.comparison.internal.c.a.pd.e.graphics.math.parser.ParserEvent;
import com.belvovio.comparison.internal.c.a.pd.e.graphics.math.parser.ParserOptions;

class MathFormulaRenderer extends PageSaver {
    static void render(String formula, PdfDocument document, FontDefaults defaultFonts) {
        ParserOptions compileSettings = createOptions(defaultFonts);

        FormulaParser compiler = new FormulaParser();
        ArrayList2 pages = filterPages(compiler.parse(formula, compileSettings));
        // Nothing is saved when parsing and filtering leave no pages.
        if (pages.size() > 0) {
            savePages(pages, document, defaultFonts);
        }
    }

    private static ParserOptions createOptions(FontDefaults defaults) {
        ParserOptions compileSettings = new ParserOptions();
        // With null defaults the parser runs with freshly constructed options and no font
        // resolver.
        if (defaults != null) {
            compileSettings.setMathFontName(defaults.getMathFontName());
            compileSettings.setTextFontName(defaults.getTextFontName());
            // Without a font context no resolver is installed, so parser events are not routed to
            // any font mapper.
            compileSettings.setFontResolver(defaults.getFontContext() == null ? null : new FontResolverAdapter(defaults.getFontContext()));
        }
        return compileSettings;
    }

    private static class FontResolverAdapter implements ParserCallback {
        private PdfFontMapper fontMapper;

        public FontResolverAdapter(PdfFontMapper fontMapper) {
            this.fontMapper = fontMapper;
        }

        @Override
        public ParserCallback.Result resolve(ParserEvent parserEvent) {
            // Only UnexpectedContent events keep their kind; every other event kind is reported as
            // source file corruption, together with the event's message.
            ParsingIssue reason = new ParsingIssue(parserEvent.getKind() == ParserEvent.Kind.UnexpectedContent ?
                    RunProperties.UnexpectedContent : RunProperties.SourceFileCorruption, parserEvent.getMessage());

            return this.fontMapper.resolveFont(reason);
        }
    }
}
