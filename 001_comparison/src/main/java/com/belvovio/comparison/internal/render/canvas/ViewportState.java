/*
 * Emits one viewport command per page, holding the paper format value and orientation and the page
 * number. The paper format is recomputed only when the page size differs from the stored bounds or
 * dirty is set. The page number is included only when it changes, and the command is added even
 * when neither changed.
 */
package com.belvovio.comparison.internal.render.canvas;

import com.belvovio.comparison.internal.core.shared.imaging.format.bitmapcodec.PageFormat;
import com.belvovio.comparison.internal.core.shared.imaging.format.bitmapcodec.ExtType;
import com.belvovio.comparison.internal.c.a.cd.f.bitmapcodec.PaperSizes;
import com.belvovio.comparison.internal.render.commands.Border;
import com.belvovio.comparison.internal.core.shared.imaging.format.page.AccessorAnnotation;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Page2;
import com.belvovio.comparison.internal.core.shared.imaging.format.types.TypeUtils;

public class ViewportState extends ContentWriterBase {
    /**
     * Size of the last page whose format was computed; it is compared against each new page's
     * size.
     */
    private Border currentBounds = new Border();
    /**
     * Null until the first size change; ContentRenderer reads it through getScale after every
     * update.
     */
    private PageFormat scale;
    /**
     * Starts at 0, so a first page numbered 0 gets no page number in its command.
     */
    private int lastIndex;
    /**
     * When set, forces the format to be recomputed once and is then cleared.
     */
    private boolean dirty;

    public final void updateViewport(Page2 layout) {

        AccessorAnnotation viewportCommand = new AccessorAnnotation();
        // Stays 0 when the size is unchanged, so only a page with a new size carries a format
        // value.
        viewportCommand.setValue(0.0f);
        if (!this.currentBounds.equals(layout.getSize().copy()) || this.dirty) {

            // The page size is converted to whole numbers before a paper size is chosen from it.
            updateScale(TypeUtils.toInt(layout.getSize().getX()), TypeUtils.toInt(layout.getSize().getY()));
            viewportCommand.setValue(this.scale.getExtent().getValue());
            // Landscape extents give mode 1, and all others give mode 0.
            if (this.scale.getExtent().isLandscape()) {
                viewportCommand.setMode(1);
            } else {
                viewportCommand.setMode(0);
            }

            // currentBounds is handed to the size's assign call here, and it is what the next
            // page's size is compared with.
            layout.getSize().assign(this.currentBounds);
            if (this.dirty) {
                this.dirty = false;
            }
        }

        if (this.lastIndex != layout.getPageNumber()) {
            viewportCommand.setPageNumber(layout.getPageNumber());
            this.lastIndex = layout.getPageNumber();
        }

        viewportCommand.dirty = true;

        this.commandSink.add(viewportCommand);
    }

    private void updateScale(int width, int height) {
        // Chooses a paper type from the width and height and wraps it in a new PageFormat,
        // replacing the previous scale.
        ExtType type = PaperSizes.getSizeForRatio(width, height);
        this.scale = new PageFormat(type);
    }

    public final Border getBounds() {
        return currentBounds;
    }

    public final PageFormat getScale() {
        return scale;
    }
}
