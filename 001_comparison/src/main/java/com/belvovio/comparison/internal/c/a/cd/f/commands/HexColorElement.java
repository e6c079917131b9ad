package com.belvovio.comparison.internal.c.a.cd.f.commands;

import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Value;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

public class HexColorElement extends Value {
    @Override
    public String typeName() {
        return "&lX";
    }

    /**	 
     @return The numeric value of the command.
     */
    public final int getValue() {
        return value;
    }

    private int value;

    /**
     <param name="value">A new numeric value to set.</param>
     */
    public final void setValue(int value) {
        this.value = value;
    }

    /**	 
     Reads the numeric value from the command text.
     @return Always 0.
     <param name="t">The command text.</param>
     */
    @Override
    public int lookup(String t) {
        // Keeps the text between the two-character prefix and the final character, so "&l12X"
        // gives 12. The text must be at least three characters long.
        this.setValue(NumberParser.parseInt(StringUtils.substring(t, 2, ((t.length() - 1) - 2))));
        return 0;
    }

    /**	 
     <param name="context">The context to apply a value.</param>
     */
    @Override
    public void apply(Context context) {
    }

    /**	 
     @return The string representation of the current object.
     */
    @Override
    public String toString() {
        // The value replaces '#' in the template after the shared prefix, so 12 renders as the
        // prefix followed by "&l12X".
        return StringUtils.concat(new String[]{Value.prefix, StringUtils.replace("&l#X", "#", NumberParser.format(this.getValue()))});
    }
}
