/*
 * Reads one plot-style block from a StreamReader shared with CadColorTable and keeps its values as
 * fields. The constructor consumes lines up to a trimmed '}', splits each on '=' and dispatches on
 * the trimmed key; keys that match no case are skipped, and fields that never appear keep their
 * defaults. The reader is left after the block, which lets readPlotStyles continue with the next
 * header.
 */
package com.belvovio.comparison.internal.cad.dwg.color;

import com.belvovio.comparison.internal.core.engine.cad.dwg.util.KeyIndex;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.cad.dwg.system.ValueComparer;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.cad.runtime.io.StreamReader;

public class LayerProperties {


    private int screen;
    private int colorPolicy;
    private int color;
    private short lineweight;
    /**
     * Stays 31 when the block has no linetype line.
     */
    private short linetype = 31;
    private int index;
    private int modeColor;
    /**
     * Positions must match the switch cases in the constructor.
     */
    private static final KeyIndex PROPERTY_KEYS = new KeyIndex("name", "color", "mode_color", "color_policy", "screen", "lineweight",
            "linetype");

    public final int getScreen() {
        return screen;
    }

    public final int getColorPolicy() {
        return colorPolicy;
    }

    public final int getColor() {
        return color;
    }

    public final int getModeColor() {
        return modeColor;
    }

    public final short getLineweight() {
        return lineweight;
    }

    public final short getLinetype() {
        return linetype;
    }


    public LayerProperties(StreamReader reader) {
        while (true) {

            String line = reader.readLine();
            if (StringUtils.areEqual(StringUtils.trim(line), "}"))
                break;

            String[] pairs = StringUtils.split(line, new String[]{"="}, 1);

            // Only the key is trimmed; values are parsed exactly as they appear after '='.
            String key = StringUtils.trim(pairs[0]);

            switch (PROPERTY_KEYS.indexOf(key)) {
                case 0:
                    //"name"
                    index = NumberParser.parseInt(StringUtils.remove(pairs[1], 0, StringUtils.indexOf(pairs[1], "_") + 1));
                    break;

                case 1:
                    //"color"
                    color = NumberParser.parseInt(pairs[1]);
                    break;

                case 2:
                    //"mode_color"
                    modeColor = NumberParser.parseInt(pairs[1]);
                    break;

                case 3:
                    //"color_policy"
                    colorPolicy = NumberParser.parseInt(pairs[1]);
                    break;

                case 4:
                    //"screen"
                    screen = NumberParser.parseInt(pairs[1]);
                    break;

                case 5:
                    //"lineweight"
                    lineweight = ValueComparer.parseShort(pairs[1]);
                    break;

                case 6:
                    //"linetype"
                    linetype = ValueComparer.parseShort(pairs[1]);
                    break;

            }
        }
    }
}
