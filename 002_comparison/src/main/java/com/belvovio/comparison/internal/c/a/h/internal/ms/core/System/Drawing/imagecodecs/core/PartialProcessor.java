package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.msMath;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.exceptions.FrameworkException;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.interfaces.IPartialProcessor;

/**
 * Partial processor.
 */
public class PartialProcessor {

    /**
     * Processes the specified rectangular area by descending an original matrix into small parts,
     * taking into case interlacing 8.
     *
     * @param areaToProcess    Area to partially processing.
     * @param fullWidth        Full image area width.
     * @param fullHeight       Full image area height.
     * @param partialProcessor The partial processor.
     */
    public static void processInterlaced(Rectangle areaToProcess, int fullWidth, int fullHeight, final IPartialProcessor partialProcessor) {
        // Only the far edges are checked against the full size here. Empty areas and a negative
        // left or top are rejected later, in processArea.
        if (areaToProcess.getBottom() > fullHeight) {
            throw new ArgumentOutOfRangeException("fullHeight", "The rectangle bottom is more than full height.");
        }

        if (areaToProcess.getRight() > fullWidth) {
            throw new ArgumentOutOfRangeException("fullWidth", "The rectangle right is more than full width.");
        }

        // 1 = ProcessingType.Interlaced8
        processArea(areaToProcess.Clone(), partialProcessor, 1, fullWidth, fullHeight);
    }

    /**
     * Processes the specified area, descending, if necessary, to small blocks from original matrix.
     *
     * @param areaToProcess    Area to partially processing.
     * @param partialProcessor The partial processor.
     */
    public static void process(Rectangle areaToProcess, IPartialProcessor partialProcessor) {
        // 0 = ProcessingType.Default
        processArea(areaToProcess.Clone(), partialProcessor, 0, 0, 0);
    }

    /**
     * Processes the specified area, descending, if necessary, to small blocks from original matrix.
     *
     * @param areaToProcess    Area to partially processing.
     * @param partialProcessor The partial processor.
     * @param processingType   Type of the processing.
     * @param fullWidth        Full image area width.
     * @param fullHeight       Full image area height.
     */
    private static void processArea(Rectangle areaToProcess, final IPartialProcessor partialProcessor, int processingType, int fullWidth, int fullHeight) {
        if (partialProcessor == null) {
            throw new ArgumentNullException("partialProcessor");
        }

        // All checks run before any area is queued, so an invalid area causes no processor call. A
        // zero left or top is allowed.
        if (areaToProcess.getWidth() <= 0) {
            throw new ArgumentOutOfRangeException("areaToProcess", "The processing area widht must be positive and more than 0.");
        }

        if (areaToProcess.getHeight() <= 0) {
            throw new ArgumentOutOfRangeException("areaToProcess", "The processing area height must be positive and more than 0.");
        }

        if (areaToProcess.getLeft() < 0) {
            throw new ArgumentOutOfRangeException("areaToProcess", "The processing area left must be positive.");
        }

        if (areaToProcess.getTop() < 0) {
            throw new ArgumentOutOfRangeException("areaToProcess", "The processing area top must be positive.");
        }

        List<Rectangle> list = new List<Rectangle>();
        int start;

        // Interlaced 8 reads rows in four passes: rows 0 mod 8, then rows 4 mod 8, then rows 2 mod
        // 4, then odd rows. flags is the deepest pass the area needs, from 1 to 4.
        if (processingType == 1) {
            // привносим все прямоугольники в список.
            int flags = 0;
            int bottom = areaToProcess.getBottom();
            // определяемся, какие строки читать.
            if (areaToProcess.getHeight() < 8) {
                for (start = areaToProcess.getTop(); start < bottom; start++) {
                    // смотрим, что нужно читать из строк.
                    if (start % 2 == 1) {
                        flags = 4;
                        break;
                    }

                    if (start % 4 == 2) {
                        // Plain assignment is enough here because 3 exceeds 1 and 2, and 4 ends
                        // the loop.
                        flags = 3;
                    } else if (start % 8 == 4) {
                        flags = msMath.max(flags, 2);
                    } else if (start % 8 == 0) {
                        flags = msMath.max(flags, 1);
                    }
                }
            } else {
                // считываем все.
                flags = 4;
            }

            // The deepest needed pass stops at the area bottom, and every earlier pass then covers
            // the full height. For example, fullHeight 16 with area rows 0 to 9 gives rows 0,8,
            // 4,12, 2,6,10,14, then 1,3,5,7,9.
            if (flags == 4) {
                for (int y = 1; y < bottom; y += 2) {
                    list.addItem(new Rectangle(0, y, fullWidth, 1));
                }

                bottom = fullHeight;
            }

            if (flags >= 3) {
                start = 0;
                for (int y = 2; y < bottom; y += 4) {
                    // Inserting at a rising index puts this pass before the later ones while
                    // keeping its own rows ascending.
                    list.insertItem(start++, new Rectangle(0, y, fullWidth, 1));
                }

                bottom = fullHeight;
            }

            if (flags >= 2) {
                start = 0;
                for (int y = 4; y < bottom; y += 8) {
                    list.insertItem(start++, new Rectangle(0, y, fullWidth, 1));
                }

                bottom = fullHeight;
            }

            if (flags >= 1) {
                start = 0;
                for (int y = 0; y < bottom; y += 8) {
                    list.insertItem(start++, new Rectangle(0, y, fullWidth, 1));
                }
            }
        } else {
            list.addItem(areaToProcess.Clone());
        }

        // Список для разбиения растра на куски.
        while (list.size() > 0) {
            try {
                // The head item is copied into areaToProcess so the out of memory handler knows
                // which area failed. The item is removed before the call, so a failed area is
                // replaced by its halves rather than retried.
                list.get_Item(0).CloneTo(areaToProcess);
                list.removeAt(0);
                try {
                    // Пытаемся работать с кусками растра
                    partialProcessor.process(areaToProcess.Clone());
                } catch (/* Processing exception. */ FrameworkException e) {
                    // Если это исключение связано с тем, что заканчивается память,
                    // то пробуем обработать меньшую область. А если там все равно закончится память,
                    // то тогда выкидываем это исключение.
                    if (e.getInnerException() instanceof OutOfMemoryError) {
                        // A wrapped OutOfMemoryError is rethrown bare so the outer catch can split
                        // the area. Any other FrameworkException ends the processing.
                        throw (OutOfMemoryError) e.getInnerException();
                    }

                    throw e;
                }
            } catch (/* Except out of memory. */ OutOfMemoryError e) {
                // Height is halved first, and width only once the area is one row high. A 1 by 1
                // area cannot be split, so the error propagates. For example, height 5 splits into
                // 2 and 3 rows, and width 7 into 3 and 4.
                int areaWidth = areaToProcess.getWidth();
                int areaHeight = areaToProcess.getHeight();

                // Если переполнение памяти случилось на единственном пикселе, то просто выбрасываем исключение.
                if (areaHeight > 1) {
                    areaHeight /= 2;
                } else {
                    if (areaWidth == 1) {
                        throw e;
                    }

                    areaWidth /= 2;
                }

                Rectangle rectangle1 = new Rectangle(
                        areaToProcess.getLeft(),
                        areaToProcess.getTop(),
                        areaWidth,
                        areaHeight);

                Rectangle rectangle2 = new Rectangle();
                // The halved dimension decides whether the second part lies below the first or to
                // its right.
                if (areaToProcess.getHeight() != areaHeight) {
                    rectangle2 = new Rectangle(
                            areaToProcess.getLeft(),
                            areaToProcess.getTop() + areaHeight,
                            areaWidth,
                            areaToProcess.getHeight() - areaHeight);
                } else {
                    rectangle2 = new Rectangle(
                            areaToProcess.getLeft() + areaWidth,
                            areaToProcess.getTop(),
                            areaToProcess.getWidth() - areaWidth,
                            areaHeight);
                }

                // Размещаем их на первых двух позициях для первоочередной обработки.
                list.insertItem(0, rectangle1.Clone());
                // Both halves go to the front, first half first, so the split area is finished
                // before later items and the original order holds.
                list.insertItem(1, rectangle2.Clone());
            }
        }
    }

    /**
     * Processing type required for this processor.
     */
    public static final class ProcessingType extends/* Enum */com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum {
        static {
            /* Register enum. */
            register(new SimpleEnum(ProcessingType.class, Integer.class) {
                {
                    /* Default processing type. */
                    addConstant("Default", 0L);

                    /* Read as interlaced 8. */
                    addConstant("Interlaced8", 1L);
                }
            });
        }

        /**
         * Prevents a default instance of the «ProcessingType» class from being created.
         */
        private ProcessingType() {
        }
    }
}
