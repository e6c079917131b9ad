/*
 * Serializes Page2 elements under the name "Page" using a width, a height and a "PaperTray"
 * integer. Width and height are required, and the paper-tray value only decides which Page2
 * constructor is used.
 */
package com.belvovio.comparison.internal.core.engine.page.model.serialization;

import com.belvovio.comparison.internal.c.a.cd.f.paths.Page2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.core.engine.page.model.geometry.Border;
import com.belvovio.comparison.internal.core.engine.page.model.runtime.TypeUtils;

class PageSerializer extends ElementSerializer {
    @Override
    protected String getElementName() {
        return "Page";
    }

    @Override
    public boolean canHandle(PathElement element) {
        return TypeUtils.isInstance(element, Page2.class);
    }

    @Override
    protected void writeProperties(PathElement element, WriteContext2 context) {
        Page2 page = TypeUtils.cast(element, Page2.class);
        context.properties().writeValue("Width", page.getSize().getWidth());
        context.properties().writeValue("Height", page.getSize().getHeight());
        context.properties().writeProperty("PaperTray", page.getPageNumber());
    }

    @Override
    protected PathElement readElement(HeaderOnlyRecordData reader) {
        float width = 0;
        float height = 0;
        float[] widths = { width };
        float[] heights = { height };
        // If either dimension is missing, the method returns null and PaperTray is never read.
        boolean sizeLoaded = reader.tryReadValue("Width", widths) &&
                reader.tryReadValue("Height", heights);
        width = widths[0];
        height = heights[0];
        if (sizeLoaded) {
            int paperTray = 0;
            int[] paperTrays = { paperTray };
            boolean paperTrayLoaded = reader.tryReadValue("PaperTray", paperTrays);
            paperTray = paperTrays[0];
            // With PaperTray present, the size is wrapped in a Border and passed along with the
            // tray value; without it, the width and height go to the two-float constructor. For
            // example, Width 612, Height 792 and no PaperTray produce new Page2(612, 792).
            if (paperTrayLoaded) {
                return new Page2(new Border(width, height), paperTray);
            } else {
                return new Page2(width, height);
            }
        }

        return null;
    }
}
