/*
 * Writes the RTF font-slot control words \loch, \hich and \dbch that a run needs, based on which
 * of its ASCII, high ANSI and East Asian fonts are equal. writeRun resets state, stores the run
 * and lets classifyRun choose one of seven cases. It then writes either a single switch or,
 * through writeSegments, two slots each followed by its font and then the final slot. Callers read
 * the slot left active through getState.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.StringFormatter;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

final class RtfFontSlotWriter {
    private RtfContext context;
    private RtfWriter writer;
    private RunFonts run;
    /**
     * After writeRun, 1 follows a final \dbch, 0 a final \hich or no switch, 3 a final \loch, and
     * 2 marks a complex-script run.
     */
    private int state;

    RtfFontSlotWriter(RtfContext context) {
        TypeCast.ensureInitialized(RtfWriterUtils.class);
        state = 0;
        this.context = context;
        writer = context.getWriter();
    }

    final void writeRun(RunFonts run) throws Exception {
        state = 0;
        this.run = run;

        switch (classifyRun()) {
            case 1:
                writer.writeControlWord("\\loch");
                break;
            case 2:
                writer.writeControlWord("\\hich");
                break;
            case 3:
                writer.writeControlWord("\\dbch");
                break;
            case 4:
                writeSegments("\\hich", this.run.getHighAnsiFont(), "\\dbch", this.run.getEastAsianFont(), "\\loch");
                break;
            case 5:
                writeSegments("\\loch", this.run.getAsciiFont(), "\\dbch", this.run.getEastAsianFont(), "\\hich");
                break;
            case 6:
                writeSegments("\\loch", this.run.getAsciiFont(), "\\hich", this.run.getHighAnsiFont(), "\\dbch");
                break;
        }
    }

    final void reset() {
        state = 0;
    }

    /**
     * The first two slots get explicit fonts; the third is only switched to.
     */
    private void writeSegments(String segmentToken1, FontOption segmentFont1, String segmentToken2, FontOption segmentFont2, String segmentToken3) throws Exception {
        writer.writeControlWord(segmentToken1);
        RtfWriterUtils.writeFont(context, true, segmentFont1);
        writer.writeControlWord(segmentToken2);
        RtfWriterUtils.writeFont(context, true, segmentFont2);
        writer.writeControlWord(segmentToken3);
    }

    // Chooses which font slot control words the run needs and remembers the resulting slot
    private int classifyRun() {
        // Complex-script runs write nothing. So do runs whose ASCII and high ANSI fonts match and
        // whose East Asian font is absent or the default (case 0).
        if (run.isComplexScript()) {
            state = 2;
            return 0;
        } else if (FontOption.areSame(run.getAsciiFont(), run.getHighAnsiFont()) && (run.getEastAsianFont() == null || isDefaultFont())) {
            state = 0;
            return 0;
        } else if (TypeCast.areEqual(run.getAsciiFont(), run.getHighAnsiFont())) {
            state = 1;
            return 3;
        } else if (TypeCast.areEqual(run.getAsciiFont(), run.getEastAsianFont())) {
            state = 0;
            return 2;
        } else if (TypeCast.areEqual(run.getHighAnsiFont(), run.getEastAsianFont())) {
            state = 3;
            return 1;
        } else if (run.getFontHint() == 1) {
            state = 1;
            return 6;
        } else if (run.getFontHint() == 2 || run.getHighAnsiFont() != null) {
            state = 0;
            return 5;
        } else {
            state = 3;
            return 4;
        }
    }

    private boolean isDefaultFont() {
        // The East Asian font is resolved against the document theme before its name is compared
        // with the default font name.
        return StringFormatter.stringsEqual(FontOption.resolveName(run.getEastAsianFont(), context.getDocument().getTheme()), ChangeEvent.getDefaultFontName());
    }

    final int getState() {
        return state;
    }
}
