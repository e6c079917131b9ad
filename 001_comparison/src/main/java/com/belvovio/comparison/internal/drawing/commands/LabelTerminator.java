/*
 * Parses the DT command's terminator character and mode, which Label reads to decide whether the
 * terminator belongs to the label text. apply changes nothing in the drawing state, so a Label
 * sees a terminator only through the instance or copy it was given.
 */
package com.belvovio.comparison.internal.drawing.commands;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CharClassifier;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;
import com.belvovio.comparison.internal.formats.imaging.printer.hpgl.text.TextBuilder;

/**
 * Defines a control command type that changes rules of interpretation of LB
 * commands.
 */
public class LabelTerminator extends Value {

    /**
     * The terminator defaults to character code 3 and the mode to 1.
     */
    private int terminatorChar = 3;
    private int mode = 1;

    @Override
    public String getText() {
        return "DT";
    }

    public int getTerminatorChar() {
        return terminatorChar;
    }

    public void setTerminatorChar(int value) {
        this.terminatorChar = value;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int value) {
        this.mode = value;
    }

    @Override
    public int lookup(String lexema) {
        if (lexema.length() > 0) {
            // The lexeme is read by position: the first character is the terminator, the second is
            // skipped as a separator, and the third is parsed as the mode, so "*,0" gives
            // terminator '*' and mode 0.
            terminatorChar = lexema.charAt(0);
            if (lexema.length() > 2) {
                mode = NumberParser.parse(CharClassifier.asText(lexema.charAt(2)));
            }
            this.isTerminal = true;
        }
        return 0;
    }

    @Override
    public void apply(Context state) {
    }

    @Override
    public String toString() {
        TextBuilder sb = new TextBuilder("DT");
        if (this.isTerminal) {
            // Writes the terminator and the mode separated by a comma.
            sb.appendChar((char) terminatorChar);
            sb.appendChar(',');
            sb.appendInt(mode);
        }
        sb.appendChar(';');
        return sb.toString();
    }

    /**
     * Only the terminator and the mode are carried over to the new instance.
     */
    public LabelTerminator copy() {
        LabelTerminator tlc = new LabelTerminator();
        tlc.setTerminatorChar(terminatorChar);
        tlc.setMode(mode);
        return tlc;
    }
}
