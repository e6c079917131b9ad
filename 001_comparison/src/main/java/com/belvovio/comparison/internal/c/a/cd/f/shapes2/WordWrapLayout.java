/*
 * Wrapping strategy that, while the text measures narrower than a capacity, doubles the spaces one
 * at a time from left to right.
 */
package com.belvovio.comparison.internal.c.a.cd.f.shapes2;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

public class WordWrapLayout extends TextLayout2 {
    @Override
    public String wrapText(TextShape s, float maxWidth) {
        // Capacity is maxWidth minus half the average character width of the current text. Width
        // 200 over 20 characters with maxWidth 300 gives 300 - 5 = 295.
        float capacity = maxWidth - s.getBounds().getWidth() / s.getText().length() / 2f;

        int startIndex = 0;
        String toAppend = s.getText();
        while (measureWithFont(toAppend, s.getFont()).getWidth() < capacity) {
            int nextSpace = StringUtils.indexOf(toAppend, ' ', startIndex);
            if (nextSpace == -1 || nextSpace >= toAppend.length())
                break;

            // Inserting at the space's own index puts the new space before it, and skipping two
            // characters moves past both spaces.
            toAppend = StringUtils.insert(toAppend, nextSpace, " ");

            startIndex = nextSpace + 2;
            if (startIndex >= toAppend.length())
                break;
        }

        return toAppend;
    }
}
