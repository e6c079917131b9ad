/*
 * Parses a compound token that carries several numbers, each tagged by a letter, stores each
 * number in its own field and applies them to the context's frame. isValid walks the text once and
 * hands each finished number to applyComponent, which picks the field from the letter that follows
 * the number. apply then pushes every in-range field to the frame, and toString rebuilds the token
 * from the fields that were set.
 */
package com.belvovio.comparison.internal.c.a.cd.f.geometry7;

import com.belvovio.comparison.internal.shaded.lib.pcl.core.text.TextBuilder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CharClassifier;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;
import com.belvovio.comparison.internal.units.measure.MeasureUnits;

public class CoordinateSet extends Value {
    /**
     * -1 marks a component as not given: toString skips it and the range checks in apply reject
     * it.
     */
    private float posX = -1.0F;
    private float posY = -1.0F;
    private float keyK = -1.0F;
    private float keyL = -1.0F;
    private float turn = -1.0F;

    public CoordinateSet() {
    }

    @Override
    public String getPrefix() {
        return "*c";
    }

    @Override
    public int isValid(String token) {
        // The first two characters of the token are skipped before scanning.
        String content = StringUtils.substringFrom(token, 2);
        TextBuilder section = new TextBuilder();
        char[] arr = StringUtils.toCharArray(content);

        // each letter closes the number collected before it
        for (char ch : arr) {
            // With content "10x20y", the x passes "10" to applyComponent and a fresh buffer then
            // collects "20" for y.
            if (CharClassifier.isLetter(ch)) {
                this.applyComponent(ch, section);
                section = new TextBuilder();
            } else if (CharClassifier.isDigit(ch) || ch == 46) {
                section.appendChar(ch);
            }
        }

        // Always returns 0, whatever was parsed.
        return 0;
    }

    @Override
    public void apply(Context context) {
        // Each field must lie within 0..32767; the -1 default fails this test, so unset components
        // leave the frame unchanged.
        if (this.posX >= 0.0F && this.posX <= 32767.0F) {
            context.getFrame().setWidth(MeasureUnits.divideByTen(this.posX));
        }

        if (this.posY >= 0.0F && this.posY <= 32767.0F) {
            context.getFrame().setHeight(MeasureUnits.divideByTen(this.posY));
        }

        if (this.keyK >= 0.0F && this.keyK <= 32767.0F) {
            context.getFrame().setPlotWidth(MeasureUnits.inchesToPoints(this.keyK));
        }

        if (this.keyL >= 0.0F && this.keyL <= 32767.0F) {
            context.getFrame().setPlotHeight(MeasureUnits.inchesToPoints(this.keyL));
        }

        // This runs after the keyK step, so a turn of exactly 0 replaces any plot width taken from
        // keyK with the page's bounds width; any other turn value has no effect here.
        if (this.turn == 0.0F) {
            context.getFrame().setPlotWidth(context.getPage().getBounds().getWidth());
        }

    }

    @Override
    public String toString() {
        TextBuilder result = new TextBuilder(Value.empty);
        result.append("*c");
        // Each set component is written as its number in mediumFormat followed by its lowercase
        // letter, so posX 10 and posY 20 give "*c", then the posX number, "x", the posY number,
        // "y".
        if (this.posX > -1.0F) {
            result.append(FloatParser.format(this.posX, this.mediumFormat));
            result.append("x");
        }

        if (this.posY > -1.0F) {
            result.append(FloatParser.format(this.posY, this.mediumFormat));
            result.append("y");
        }

        if (this.keyK > -1.0F) {
            result.append(FloatParser.format(this.keyK, this.mediumFormat));
            result.append("k");
        }

        if (this.keyL > -1.0F) {
            result.append(FloatParser.format(this.keyL, this.mediumFormat));
            result.append("l");
        }

        if (this.turn > -1.0F) {
            // The turn is always written as 0, whatever value was parsed.
            result.appendInt(0);
            result.append("t");
        }

        // The final letter is uppercased to close the token, which turns the trailing "y" into
        // "Y"; with no component set, the last character is the c of "*c" and it is uppercased the
        // same way.
        char last = result.charAt(result.length() - 1);
        if (CharClassifier.isLower(last)) {
            char cap = CharClassifier.toUpper(last);
            result.replace(last, cap, result.length() - 1, 1);
        }

        return result.toString();
    }

    /**
     * Does nothing when the buffer is empty, so a letter with no digits before it keeps the
     * earlier value. Letters match in either case; t is parsed as an integer and stored as a
     * float, the others are parsed as floats with longFormat, and any other letter is ignored.
     */
    private void applyComponent(char n, TextBuilder sb) {
        if (sb.length() != 0) {
            String value = sb.toString();
            if (n != 'X' && n != 'x') {
                if (n != 'Y' && n != 'y') {
                    if (n != 'K' && n != 'k') {
                        if (n != 'L' && n != 'l') {
                            if (n == 'T' || n == 't') {
                                this.turn = NumberParser.toInt(value);
                            }
                        } else {
                            this.keyL = FloatParser.parse(value, this.longFormat);
                        }
                    } else {
                        this.keyK = FloatParser.parse(value, this.longFormat);
                    }
                } else {
                    this.posY = FloatParser.parse(value, this.longFormat);
                }
            } else {
                this.posX = FloatParser.parse(value, this.longFormat);
            }

        }
    }
}
