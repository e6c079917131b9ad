package com.belvovio.comparison.internal.chart.layout;

import java.util.ArrayList;

import com.belvovio.comparison.internal.chart.layout.rendering.drawing.FontRegistry;
import com.belvovio.comparison.internal.chart.layout.rendering.drawing.Glyph;
import com.belvovio.comparison.internal.chart.layout.rendering.drawing.GlyphSource;
import com.belvovio.comparison.internal.chart.layout.rendering.drawing.TextMetrics;
import com.belvovio.comparison.internal.chart.layout.system.core.ObjectUtil;
import com.belvovio.comparison.internal.chart.layout.system.core.collections.ListUtil;
import com.belvovio.comparison.internal.chart.layout.system.core.geometry.Bounds;

abstract class AbstractLineBuilder extends TextLine {
    protected AbstractLineBuilder(boolean isRequiredTrim, boolean[] flags, float top, float width, TextBlock block, float zoom, double[] scales) throws Exception {
        ArrayList runs = block.getRuns();
        this.scales = scales;
        this.zoom = zoom;
        this.block = block;
        this.words = new ArrayList();
        this.lineBox = new Bounds();
        TextStyle defaultStyle = block.getFormat().getDefaultStyle();
        float width2 = 0.0f;
        int i = -1;
        if (block.getFormat().isTextWrapped() || block.getFormat().getVerticalAlignment() == 6 || block.getFormat().getHorizontalAlignment() == 6) {
            int[] countHolder = {-1};
            boolean fitWordsToWidth = fitWordsToWidth(defaultStyle, top, runs, isRequiredTrim, flags, width, countHolder);
            i = countHolder[0];
            if (fitWordsToWidth) {
                for (int i2 = 0; i2 < i; i2++) {
                    TextRun textRun = (TextRun) runs.get(0);
                    if (textRun.text != null && textRun.text.length() > 0) {
                        float[] lengthHolder = {width2};
                        appendWord(textRun, lengthHolder);
                        width2 = lengthHolder[0];
                    }
                    runs.remove(0);
                }
                TextRun textRun2 = runs.isEmpty() ? null : (TextRun) runs.get(0);
                if (textRun2 != null && (textRun2.text == null || textRun2.text.length() == 0)) {
                    runs.remove(0);
                }
            } else {
                for (int i3 = 0; i3 < runs.size(); i3++) {
                    TextRun textRun3 = (TextRun) runs.get(i3);
                    if ((textRun3.text != null && textRun3.text.length() > 0) || block.keepEmpty) {
                        if (textRun3.style == null) {
                            textRun3.style = defaultStyle;
                        }
                        float[] lengthHolder2 = {width2};
                        appendWord(textRun3, lengthHolder2);
                        width2 = lengthHolder2[0];
                    }
                }
                ListUtil.removeRange(runs, 0, runs.size());
            }
        } else {
            for (int i4 = 0; i4 < runs.size(); i4++) {
                TextRun textRun4 = (TextRun) runs.get(i4);
                if ((textRun4.text != null && textRun4.text.length() > 0) || block.keepEmpty) {
                    if (textRun4.style == null) {
                        textRun4.style = defaultStyle;
                    }
                    textRun4.text = ObjectUtil.replace(textRun4.text, "\u0000", "");
                    float[] lengthHolder3 = {width2};
                    appendWord(textRun4, lengthHolder3);
                    width2 = lengthHolder3[0];
                }
            }
            ListUtil.removeRange(runs, 0, runs.size());
        }
        this.usedLength = width2;
        this.endsWithBreak = flags[0];
    }

    private boolean fitWordsToWidth(TextStyle style, float top, ArrayList runs, boolean requireTrialmPrecedingSpaces, boolean[] didFindCarretOut, float availableWidth, int[] wordsCount) throws Exception {
        TextStyle textStyle = null;
        TextMetrics metrics = null;
        wordsCount[0] = -1;
        float f = 0.0f;
        float f2 = 0.0f;
        int spaceIndex = -1;

        for (int i = 0; i < runs.size(); i++) {
            TextRun textRun = (TextRun) runs.get(i);
            didFindCarretOut[0] = false;
            wordsCount[0] = wordsCount[0] + 1;
            if (textRun.style == null) {
                textRun.style = style;
            }
            if (metrics == null || textStyle == null || textRun.style != textStyle) {
                metrics = FontRegistry.getInstance().getMetrics(textRun.style.getName(), textRun.style.getFontStyle(), false);
                f = measureRun(metrics, textRun) * ((float) this.scales[1]);
                textStyle = textRun.style;
            }
            if (textRun.kind == 16) {
                didFindCarretOut[0] = true;
                // Drop the trailing spaces that precede the break
                if (spaceIndex > -1) {
                    ListUtil.removeRange(runs, spaceIndex, wordsCount[0] - spaceIndex);
                    wordsCount[0] = spaceIndex;
                }
                return true;
            }
            textRun.text = ObjectUtil.replace(textRun.text, "\u0000", "");
            Glyph[] glyphs = GlyphSource.getInstance().getGlyphs(textRun.text);
            for (Glyph glyph : glyphs) {
                if (glyph.code == ' ') {
                    if (spaceIndex == -1) {
                        spaceIndex = wordsCount[0];
                    }
                } else {
                    spaceIndex = -1;
                }
                if (f2 + f - 1.0E-4f > availableWidth) {
                    if (wordsCount[0] == 0) {
                        wordsCount[0] = wordsCount[0] + 1;
                    }
                    return true;
                }
                f2 += f;
            }
        }

        return false;
    }

    private void appendWord(TextRun textRun, float[] maxLength) throws Exception {
        TextMetrics metrics = FontRegistry.getInstance().getMetrics(textRun.style.getName(), textRun.style.getFontStyle(), false);
        float points = toPoints(textRun.style.getDoubleSize(), this.zoom);
        float ascent = measureAscent(metrics, points, textRun);
        float measureRun = (measureRun(metrics, textRun) * 72.0f) / RESOLUTION * ((float) this.scales[1]);
        float f2 = 0.0f;
        if (textRun.style.isSuperscript() || textRun.style.isSubscript()) {
            f2 = measureText(metrics, textRun.text, points * Units.SCRIPT_FACTOR);
        } else {
            f2 = measureText(metrics, textRun.text, points);
        }
        if (f2 > this.width) {
            this.width = f2;
        }
        maxLength[0] = maxLength[0] + measureRun;
        ListUtil.add(this.words, new WordBox(textRun, 0.0f, maxLength[0], f2, measureRun, ascent));
    }
}
