/*
 * Text-run factory over the default TextSettings with a second path: when the base createRun
 * returns null, the same arguments go to TextRunFallback.create in that method's own order, with
 * true as the last flag, and its result is returned instead.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.core.text.TextContext;
import com.belvovio.comparison.internal.shapes.core.text.TextSettings;

class FallbackTextFactory extends TextRunFactory {
    public FallbackTextFactory() {
        super(TextSettings.getDefault());
    }

    @Override
    protected TextRun createRun(TextContext context, String text, byte elementTag, int fontWidth, float fontHeight, int charset, boolean eat) {
        TextRun run = super.createRun(context, text, elementTag, fontWidth, fontHeight, charset, eat);
        if (run == null) {
            return TextRunFallback.create(text, charset, context, eat, fontHeight, elementTag, fontWidth, true);
        }
        return run;
    }
}
