/*
 * Gathers text frames from slides by walking shape collections recursively. collectTextFrames
 * appends to a shared list, descending into group shapes and chart user shapes and taking frames
 * from auto shapes, table cells and smart-art nodes. The two public methods seed it with one
 * slide's shapes, or with every master and slide of a presentation, and return the list as an
 * array.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils;
import com.belvovio.comparison.internal.c.a.s.ms.System.IDisposable;

import java.util.Iterator;

public class SlideUtil {
    private static void collectTextFrames(IShapeCollection shapes, List<ITextFrame> textFrames) {
        for (int i = 0; i < shapes.size(); i++) {
            // Type tests run in a fixed order with groups first, so a shape matching several
            // interfaces is handled by the first branch that fits; shapes of any other kind add
            // nothing.
            if (shapes.get_Item(i) instanceof IGroupShape) {
                collectTextFrames(((IGroupShape) shapes.get_Item(i)).getShapes(), textFrames);
            } else {
                IAutoShape autoShape = shapes.get_Item(i) instanceof IAutoShape
                        ? (IAutoShape) shapes.get_Item(i)
                        : null;
                if (autoShape != null) {
                    ITextFrame tf = (autoShape).getTextFrame();
                    if (tf != null) {
                        textFrames.addItem(tf);
                    }
                } else {
                    ITable table = shapes.get_Item(i) instanceof ITable ? (ITable) shapes.get_Item(i)
                            : null;
                    if (table != null) {
                        // Walks the full grid, rows by the row count and cells by the column
                        // count, and skips cells whose frame is null.
                        for (int row = 0; row < table.getRows().size(); row++) {
                            for (int col = 0; col < table.getColumns().size(); col++) {
                                Cell cell = ((Row) table.getRows().get_Item(row)).getCell(col);
                                if (cell.getTextFrame() != null) {
                                    textFrames.addItem(cell.getTextFrame());
                                }

                            }
                        }
                    } else {
                        IChart chart = shapes.get_Item(i) instanceof IChart ? (IChart) shapes.get_Item(i)
                                : null;
                        // A chart without user shapes falls through to the smart-art test.
                        if (chart != null && chart.getUserShapes() != null) {
                            collectTextFrames(chart.getUserShapes().getShapes(), textFrames);
                        } else {
                            ISmartArt smartArt = shapes.get_Item(i) instanceof ISmartArt
                                    ? (ISmartArt) shapes.get_Item(i)
                                    : null;
                            if (smartArt != null) {
                                Iterator<ISmartArtNode> iterator = smartArt.getAllNodes().iterator();
                                try {
                                    while (iterator.hasNext()) {
                                        // Adds one frame per node from getAllNodes, in iteration
                                        // order.
                                        textFrames.addItem(iterator.next().getTextFrame());
                                    }
                                } finally {
                                    // Disposing in finally releases the iterator even if reading a
                                    // node throws, but only when the iterator implements
                                    // IDisposable.
                                    if (ObjectUtils.canCastTo(iterator, IDisposable.class)) {
                                        ((IDisposable) iterator).dispose();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Covers only the shapes on this slide itself; the result follows shape order and nesting.
     */
    public static ITextFrame[] getAllTextBoxes(IBaseSlide slide) {
        List<ITextFrame> boxes = new List<ITextFrame>();
        collectTextFrames(slide.getShapes(), boxes);

        ITextFrame[] textBoxes = boxes.toArray(new ITextFrame[0]);
        return textBoxes;
    }

    /**
     * Collects the text frames of all slides, and of the master slides too when withMasters is set.
     */
    public static ITextFrame[] getAllTextFrames(IPresentation presentation, boolean withMasters) {
        List<ITextFrame> list = new List<ITextFrame>();
        // Master frames come first in the result, ahead of all slide frames.
        if (withMasters) {
            for (int i = 0; i < presentation.getMasters().size(); i++) {
                collectTextFrames(presentation.getMasters().get_Item(i).getShapes(), list);
            }
        }
        for (int i = 0; i < presentation.getSlides().size(); i++) {
            collectTextFrames(presentation.getSlides().get_Item(i).getShapes(), list);
        }
        ITextFrame[] textFrameArr = list.toArray(new ITextFrame[0]);
        return textFrameArr;
    }
}
