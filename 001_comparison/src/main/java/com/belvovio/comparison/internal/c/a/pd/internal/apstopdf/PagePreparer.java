/*
 * Turns APS pages into pages ready for output, either streaming them from a pipeline input tray to
 * an output pipe in run or converting a whole list in prepareAll. The mode fixed at construction
 * picks the treatment for every page. Mode 0 returns each page as it is, and mode 1 moves the
 * page's children into a container under a transform matrix on a new page. run passes null for
 * both the Page2 and the settings. prepareAll can supply a Page2 for the flip height and settings
 * whose page settings drive computeTransform.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.apstopdf;

import com.belvovio.comparison.internal.pdf.ConversionSettings;
import com.belvovio.comparison.internal.pdf.PdfBridge;
import com.belvovio.comparison.internal.pdf.Page2;
import com.belvovio.comparison.internal.pdf.PageSettings;
import com.belvovio.comparison.internal.pdf.SvgRenderOptions;
import com.belvovio.comparison.internal.c.a.pd.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.ApsNode;
import com.belvovio.comparison.internal.c.a.pd.internal.geometry.BoxSize;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.InvalidUnitException;
import com.belvovio.comparison.internal.formatting.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.pipeline.PageKey;
import com.belvovio.comparison.internal.c.a.pd.internal.pipeline.TaskLogger;

import java.util.List;
import java.util.Map;

/**
 * Provides preparation for APS pages.
 */
class PagePreparer
        implements com.belvovio.comparison.internal.c.a.pd.internal.pipeline.PipelineTask<com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.ApsPage> {

    /**
     * Read for every page; its value is checked only when a page is prepared, never in the
     * constructor.
     */
    private int mode;
    private com.belvovio.comparison.internal.c.a.pd.internal.pipeline.InputTray<com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.ApsPage> inputTray;
    private com.belvovio.comparison.internal.c.a.pd.internal.pipeline.OutputPipe<com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.ApsPage> outputPipe;

    /**
     * Initializes a new instance of the {@link PagePreparer} class.
     *
     * @param mode Specifies the mode of the preparation.
     */
    PagePreparer(int mode) {
        this.mode = mode;
    }

    @Override
    public final com.belvovio.comparison.internal.c.a.pd.internal.pipeline.InputTray<com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.ApsPage> getInputTray() {
        return inputTray;
    }

    @Override
    public final void setInputTray(com.belvovio.comparison.internal.c.a.pd.internal.pipeline.InputTray<com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.ApsPage> value) {
        inputTray = value;
    }

    @Override
    public final com.belvovio.comparison.internal.c.a.pd.internal.pipeline.OutputPipe<com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.ApsPage> getOutputPipe() {
        return outputPipe;
    }

    @Override
    public final void setOutputPipe(com.belvovio.comparison.internal.c.a.pd.internal.pipeline.OutputPipe<com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.ApsPage> value) {
        outputPipe = value;
    }


    @Override
    public final int getPriority() {
        return Integer.MAX_VALUE;
    }


    @Override
    public final void setDelay(long value) {
        // This property is not supported.
    }

    @Override
    public final void run() {
        // Checked before the try block, so a missing tray or pipe throws straight to the caller
        // and the pipe is neither failed nor closed.
        if (inputTray == null)
            throw new InvalidUnitException("Input tray not specified.");
        if (outputPipe == null)
            throw new InvalidUnitException("Output pipe not specified.");

        try {
            TaskLogger.log("started", this);
            Map.Entry item
                    = inputTray.next();
            // Each prepared page keeps its input key on the way out; the loop ends on key -1 or a
            // null page.
            while (((Integer) item.getKey()).intValue() != -1 && item.getValue() != null) {
                outputPipe.write(new PageKey(((Integer) item.getKey()).intValue()),
                        preparePage((com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.ApsPage) item.getValue(), this.mode),
                        StringFormatter.format("the APS page with key {0} is prepared", new Object[]{item.getKey()}), this);
                item
                        = inputTray.next();

            }
        } catch (RuntimeException exception) {
            // A runtime exception raised while preparing is handed to the pipe, and the pipe is
            // closed afterwards either way.
            outputPipe.fail(exception);
        } finally {
            outputPipe.close();
            TaskLogger.log("terminated", this);
        }
    }

    private com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.ApsPage preparePage(com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.ApsPage page, int mode) {
        // preparePage and preparePageForBox only fill in null for the Page2 and the settings, so
        // preparePageWithContext holds the actual logic.
        return preparePageForBox(page, mode, null);
    }

    private com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.ApsPage preparePageForBox(com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.ApsPage page,
            int mode,
            Page2 m) {
        return preparePageWithContext(page, mode, m, null);
    }

    private com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.ApsPage preparePageWithContext(
            com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.ApsPage page,
            int mode,
            Page2 m,
            ConversionSettings e) {

        // The modes are local constants, so callers pass the raw numbers 0 and 1.
        final int HTML_MODE = 0;
        final int SVG_MODE = 1;
        switch (mode) {
            case HTML_MODE:
                return page;

            case SVG_MODE:
                SvgRenderOptions svgRenderOptions
                        = TypeHelper.asType(e, SvgRenderOptions.class);
                com.belvovio.comparison.internal.c.a.pd.internal.foundation.drawing.Matrix transformMatrix = null;
                BoxSize canvasSize = new BoxSize();
                // When asType yields SvgRenderOptions with page settings, the canvas size and
                // matrix come from computeTransform; otherwise they come from the page itself.
                if (svgRenderOptions != null && (svgRenderOptions.getPageSettings() != null)) {
                    // The one-element array lets computeTransform return a second value. It
                    // replaces element 0 with a new BoxSize, so canvasSize itself is not changed
                    // by that call, and the copyFrom call that follows links the two.
                    BoxSize[] outSize = new BoxSize[]{canvasSize};
                    transformMatrix = computeTransform(svgRenderOptions.getPageSettings(),
                            page.getMediaSize().duplicate(), outSize);
                    outSize[0].copyFrom(canvasSize);
                } else {
                    page.getMediaSize().copyFrom(canvasSize);
                    // The flip height comes from the Page2 page size when one is given, otherwise
                    // from the APS page; the canvas still uses the APS page's media size either
                    // way.
                    float height = m == null ? page.getHeight() : (float) m.getPageSize().getHeight();
                    // The values 1, 0, 0, -1, 0, height negate y and shift it by height, so with
                    // height 842 a node at y 0 ends at y 842 and one at 842 ends at 0.
                    transformMatrix = new com.belvovio.comparison.internal.c.a.pd.internal.foundation.drawing.Matrix(1, 0, 0, -1, 0, height);
                }
                return buildPage(page, canvasSize.duplicate(), transformMatrix);
            default:
                // An unknown mode throws here, once per page, so a bad mode given to the
                // constructor fails only when the first page is prepared.
                throw new ArgumentException2("Unknown Page preparing mode detected!");
        }
    }

    final com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList<com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.ApsPage> prepareAll(
            List<com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.ApsPage> pages) {
        // These overloads only supply null defaults; the three-argument form does the work.
        return prepareAll(pages, null);
    }

    final com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList<com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.ApsPage> prepareAll(
            List<com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.ApsPage> pages,
            Page2 m) {
        return prepareAll(pages, m, null);
    }

    final com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList<com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.ApsPage> prepareAll(List<com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.ApsPage> pages, Page2 m, ConversionSettings e) {
        // Results keep the input order and each page uses the instance mode; pages must not be
        // null, since the for-each loop dereferences it.
        ItemList<com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.ApsPage> targetPages = new ItemList<>();
        for (com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.ApsPage page : pages) {
            targetPages.addItem(preparePageWithContext(page, this.mode, m, e));
        }
        return targetPages;
    }

    private static com.belvovio.comparison.internal.c.a.pd.internal.foundation.drawing.Matrix computeTransform(com.belvovio.comparison.internal.pdf.PageSettings pageSettings,
            BoxSize sourceSize,
            BoxSize[] outSize) {
        // Every page-settings width, height and margin is multiplied by this factor before use,
        // while the source size is used unscaled; for example, a margin of 40 becomes 30.
        final double MAGIC_DPI_ROUNDING_VALUE = 0.75d;

        double width = 0.0;
        double height = 0.0;
        double rotateX = 0.0;
        double rotateY = 0.0;
        // When isRValueAlt holds and a width is set, the canvas takes that scaled width. The
        // content is offset by the left margin if one is set, otherwise pushed against the right
        // margin. For example, width 800, right margin 40 and source width 500 give width 600 and
        // an offset of 600 - 500 - 30 = 70; with neither margin the offset stays 0.
        if (PdfBridge.isRValueAlt(pageSettings) && pageSettings.getWidth() != 0.0) {
            width = pageSettings.getWidth() * MAGIC_DPI_ROUNDING_VALUE;
            if (pageSettings.getMargin().getLeft() != 0.0) {
                rotateX = pageSettings.getMargin().getLeft() * MAGIC_DPI_ROUNDING_VALUE;
            } else if (pageSettings.getMargin().getRight() != 0.0) {
                rotateX = width - sourceSize.getWidth() - (pageSettings.getMargin().getRight() * MAGIC_DPI_ROUNDING_VALUE);
            }
        } else {
            // Otherwise the canvas grows around the source by both margins: source width 500 with
            // left 20 and right 40 gives 500 + 45 = 545 and an offset of 15.
            width = sourceSize.getWidth() + ((pageSettings.getMargin().getLeft() + pageSettings.getMargin().getRight())
                    * MAGIC_DPI_ROUNDING_VALUE);
            rotateX = pageSettings.getMargin().getLeft() * MAGIC_DPI_ROUNDING_VALUE;
        }
        // The vertical side follows the same rules, using isRValue, the height, and the top and
        // bottom margins.
        if (PdfBridge.isRValue(pageSettings) && pageSettings.getHeight() != 0.0) {
            height = pageSettings.getHeight() * MAGIC_DPI_ROUNDING_VALUE;
            if (pageSettings.getMargin().getTop() != 0.0) {
                rotateY = pageSettings.getMargin().getTop() * MAGIC_DPI_ROUNDING_VALUE;
            } else if (pageSettings.getMargin().getBottom() != 0.0) {
                rotateY = height - sourceSize.getHeight() - (pageSettings.getMargin().getBottom() * MAGIC_DPI_ROUNDING_VALUE);
            }
        } else {
            // For example, source height 400 with top 20 and bottom 20 gives 430 and an offset of
            // 15.
            height = sourceSize.getHeight() + ((pageSettings.getMargin().getBottom() + pageSettings.getMargin().getTop())
                    * MAGIC_DPI_ROUNDING_VALUE);
            rotateY = pageSettings.getMargin().getTop() * MAGIC_DPI_ROUNDING_VALUE;
        }
        // The flip below uses this same canvas height, not the source height.
        outSize[0] = new BoxSize((float) width, (float) height);

        // correcting coordinates
        com.belvovio.comparison.internal.c.a.pd.internal.foundation.drawing.Matrix transformMatrix = new com.belvovio.comparison.internal.c.a.pd.internal.foundation.drawing.Matrix(1, 0, 0, -1, 0, (float) height);
        // The margin offsets are applied through translate on the flip matrix.
        transformMatrix.translate((float) rotateX, (float) rotateY);
        return transformMatrix;
    }

    private static com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.ApsPage buildPage(
            com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.ApsPage page,
            BoxSize boxSize,
            com.belvovio.comparison.internal.c.a.pd.internal.foundation.drawing.Matrix transformMatrix) {
        com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.ApsContainer container = new com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.ApsContainer();
        // One matrix on the container serves all the children instead of each child getting its
        // own.
        container.addMatrix(transformMatrix);
        // Children are added in their original order.
        for (int index = 0; index < page.getChildCount(); index++) {
            container.addNode(page.getChild(index));
        }
        // The new page's size is the canvas box, which can differ from the source page's size when
        // margins or page settings apply.
        com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.ApsPage newPage = new com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.ApsPage(boxSize.getWidth(), boxSize.getHeight());
        newPage.setContent((ApsNode) container);
        return newPage;
    }
}
