/*
 * Holds the text of an LB command and prints it through the graphics state. The LabelTerminator
 * given beforehand decides how the end of the text is handled when parsing and when writing.
 * setTerminator must be called before lookup, because lookup reads the terminator's mode.
 */
package com.belvovio.comparison.internal.drawing.commands;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CharClassifier;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;

/**
 * The LB command: a text label, ended by the terminator of the current LabelTerminator.
 */
public class Label extends Value {

    private String text;
    private LabelTerminator terminator;

    @Override
    public String getText() {
        return "LB";
    }

    public void setText(String value) {
        this.text = value;
    }

    public void setTerminator(LabelTerminator value) {
        this.terminator = value;
    }

    @Override
    public int lookup(String lexema) {
        // Drops the two command letters and keeps everything after them as the label text.
        text = StringUtils.substring(lexema, 2);

        // In mode 0 the terminator character is kept as part of the label, so apply prints it
        // along with the text.
        if (this.terminator.getMode() == 0) {
            text = StringUtils.concatObjects(new Object[]{text, Character.valueOf((char) this.terminator.getTerminatorChar())});
        }
        return 0;
    }

    @Override
    public void apply(Context state) {
        state.getGraphicsState().printLabel(this.text);
    }

    @Override
    public String toString() {
        // Without a terminator the text is dropped and only "LB;" is written.
        if (this.terminator != null) {
            if (this.terminator.getMode() == 0 && StringUtils.contains(this.text, CharClassifier.asText((char) this.terminator.getTerminatorChar()))) {
                // the text already holds the terminator, so it is written without another one
                return StringUtils.concat(new String[]{"LB", text});
            } else {
                // Mode 1 text, and mode 0 text that lacks the terminator, get the terminator
                // appended so the label is closed when read again.
                return StringUtils.concatObjects(new Object[]{"LB", this.text, Character.valueOf((char) this.terminator.getTerminatorChar())});
            }
        }
        return StringUtils.concat(new String[]{"LB", ";"});
    }
}
