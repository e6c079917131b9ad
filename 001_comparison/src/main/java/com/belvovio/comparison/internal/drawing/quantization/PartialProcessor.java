package com.belvovio.comparison.internal.drawing.quantization;

import com.belvovio.comparison.internal.drawing.quantization.exceptions.InvalidOperationException2;
import com.belvovio.comparison.internal.drawing.quantization.handlers.IFinishHandler;
import com.belvovio.comparison.internal.html.system.ArgumentNullException2;
import com.belvovio.comparison.internal.html.system.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.html.system.FloatFormatter;
import com.belvovio.comparison.internal.html.system.EnumType;
import com.belvovio.comparison.internal.html.system.collections.generic.ElementList;

/**
 * Processes image areas part by part, splitting them when memory runs out.
 */
public class PartialProcessor {
    /**
     * The interlace mode enum.
     */
    public final static class InterlaceMode extends EnumType {
        private InterlaceMode() {
        }

        static {
            EnumType.register(new EnumType.SimpleEnum(InterlaceMode.class, Integer.class) {
                {
                    addConstant("Default", 0L);
                    addConstant("Interlaced8", 1L);
                }
            });
        }
    }

    /**
     * Processes the area by the partial processor during the process.
     *
     * @param areaToProcess   The area to process.
     * @param fullWidth       The full width.
     * @param fullHeight      The full height.
     * @param partialProcessor The partial processor.
     */
    public static void process(IntRectangle areaToProcess, int fullWidth, int fullHeight, IFinishHandler partialProcessor) {
        // Only this overload checks against the full size. Interlaced strips span the whole width
        // and can reach down to fullHeight.
        if (areaToProcess.getBottom() > fullHeight) {
            throw new ArgumentOutOfRangeException2("fullHeight", "The rectangle bottom is more than full height.");
        }

        if (areaToProcess.getRight() > fullWidth) {
            throw new ArgumentOutOfRangeException2("fullWidth", "The rectangle right is more than full width.");
        }

        // Interlace mode 1 is Interlaced8.
        processArea(areaToProcess.copy(), partialProcessor, 1, fullWidth, fullHeight);
    }

    /**
     * Processes the area by the partial processor during the process.
     *
     * @param areaToProcess The area to process.
     * @param partialProcessor The partial processor.
     */
    public static void process(IntRectangle areaToProcess, IFinishHandler partialProcessor) {
        // Interlace mode 0 is Default.
        processArea(areaToProcess.copy(), partialProcessor, 0, 0, 0);
    }

    /**
     * Processes the area by the partial processor during the process with the current interlace mode, full width and height.
     *
     * @param areaToProcess The area to process.
     * @param fullHeight The full height.
     * @param fullWidth The full width.
     * @param partialProcessor The partial processor.
     * @param lace The interlace mode.
     */
    private static void processArea(IntRectangle areaToProcess, IFinishHandler partialProcessor, int lace, int fullWidth, int fullHeight) {
        // A null handler, a zero or negative size, or a negative corner is rejected before any
        // work starts.
        if (partialProcessor == null) {
            throw new ArgumentNullException2("partialProcessor");
        }

        if (areaToProcess.getWidth() <= 0) {
            throw new ArgumentOutOfRangeException2("areaToProcess", "The processing area widht must be positive and more than 0.");
        }

        if (areaToProcess.getHeight() <= 0) {
            throw new ArgumentOutOfRangeException2("areaToProcess", "The processing area height must be positive and more than 0.");
        }

        if (areaToProcess.getLeft() < 0) {
            throw new ArgumentOutOfRangeException2("areaToProcess", "The processing area left must be positive.");
        }

        if (areaToProcess.getTop() < 0) {
            throw new ArgumentOutOfRangeException2("areaToProcess", "The processing area top must be positive.");
        }

        ElementList<IntRectangle> listRectAreas = new ElementList<IntRectangle>();
        // The level is the deepest interlace pass whose rows the area touches: odd rows give 4,
        // rows with i % 4 == 2 give 3, i % 8 == 4 gives 2 and i % 8 == 0 gives 1. Any 8 rows
        // contain all kinds, so level 4 follows.
        if (lace == 1) {
            int level = 0;
            int bottom = areaToProcess.getBottom();

            //Build interlace map.
            if (areaToProcess.getHeight() < 8) {
                for (int i = areaToProcess.getTop(); i < bottom; i++) {
                    if (i % 2 == 1) {
                        level = 4;

                        break;
                    } else if (i % 4 == 2) {
                        level = 3;
                    } else {
                        int i8 = i % 8;
                        if (i8 == 4) {
                            level = FloatFormatter.max(level, 2);
                        } else if (i8 == 0) {
                            level = FloatFormatter.max(level, 1);
                        }
                    }
                }
            } else {
                level = 4;
            }

            //Build interlace plane list for processing.
            if (level == 4) {
                // Only the deepest pass stops at the area bottom. Every earlier pass then runs to
                // fullHeight.
                for (int i = 1; i < bottom; i = i + 2) {
                    listRectAreas.addItem(new IntRectangle(0, i, fullWidth, 1));
                }

                bottom = fullHeight;
            }

            if (level >= 3) {
                int j = 0;
                for (int i = 2; i < bottom; i = i + 4) {
                    // Each earlier pass is inserted at the front in order, so the list ends as
                    // rows 0, 8, 16…, then 4, 12…, then 2, 6…, then 1, 3…. For top 4, height 1 and
                    // fullHeight 16, the rows are 0, 8 and 4.
                    listRectAreas.insertItem(j++, new IntRectangle(0, i, fullWidth, 1));
                }

                bottom = fullHeight;
            }

            if (level >= 2) {
                int j = 0;
                for (int i = 4; i < bottom; i = i + 8) {
                    listRectAreas.insertItem(j++, new IntRectangle(0, i, fullWidth, 1));
                }

                bottom = fullHeight;
            }

            if (level >= 1) {
                int j = 0;
                for (int i = 0; i < bottom; i = i + 8) {
                    listRectAreas.insertItem(j++, new IntRectangle(0, i, fullWidth, 1));
                }
            }
        } else {
            // In Default mode the area is processed as one rectangle, and the full sizes are
            // ignored.
            listRectAreas.addItem(areaToProcess.copy());
        }
        // Process the area on partial processor.
        // If not enough memory, split the area to parts, add them to raw area collection and again try to process.
        while (listRectAreas.size() > 0) {
            try {
                (listRectAreas.get_Item(0)).copyTo(areaToProcess);
                listRectAreas.removeAt(0);
                try {
                    partialProcessor.handle(areaToProcess.copy());
                } catch (InvalidOperationException2 ex) {
                    // An out-of-memory error wrapped by the handler is unwrapped so it reaches the
                    // split logic. Any other failure propagates.
                    if (ex.getInnerException() instanceof java.lang.OutOfMemoryError) {
                        throw ((java.lang.OutOfMemoryError)ex.getInnerException());
                    } else {
                        throw ex;
                    }
                }
            } catch (java.lang.OutOfMemoryError outMem) {
                int w = areaToProcess.getWidth();
                int h = areaToProcess.getHeight();
                // Height is halved first, and width only once the height is 1. A 10x7 area becomes
                // 10x3 and 10x4, and a 5x1 area becomes 2x1 and 3x1.
                if (h > 1) {
                    h = (int)h / 2;
                } else if (w == 1) {
                    // A single pixel cannot be split further.
                    throw outMem;
                } else {
                    w = (int)w / 2;
                }

                IntRectangle r1 = new IntRectangle(areaToProcess.getLeft(), areaToProcess.getTop(), w, h);
                IntRectangle r2 = new IntRectangle();
                // The remainder lies below when the height was split and to the right when the
                // width was split.
                if (areaToProcess.getHeight() != h) {
                    r2 = new IntRectangle(areaToProcess.getLeft(), areaToProcess.getTop() + h, w, areaToProcess.getHeight() - h);
                } else {
                    r2 = new IntRectangle(areaToProcess.getLeft() + w, areaToProcess.getTop(), areaToProcess.getWidth() - w, h);
                }

                // Both halves go to the front, so they are retried at once and in order. Repeated
                // failures keep halving down to one pixel.
                listRectAreas.insertItem(0, r1.copy());
                listRectAreas.insertItem(1, r2.copy());
            }
        }
    }
}
