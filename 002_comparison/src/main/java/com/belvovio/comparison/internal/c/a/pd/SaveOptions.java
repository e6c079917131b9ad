/*
 * Abstract base for save settings: it holds the target format code, output path and name, a
 * starting page index and format-specific options, and it nests types used while saving. The
 * enum-like nested classes register their named integer values with EnumBase in static blocks, so
 * the values exist once the class loads, and their private constructors block instantiation.
 * BorderInfo groups up to four BorderPartStyle sides for HTML borders. ResourceSavingInfo carries
 * one resource's type code, suggested file name, content bytes and a cancellation flag.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.colors.ColorValue;
import com.belvovio.comparison.internal.c.a.pd.internal.fileformats.FileFormatOptions;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;

import java.awt.Color;

public abstract class SaveOptions {
    private boolean enabled = true;
    int saveFormat;
    String fileNameHint;
    String outputPath;
    String outputName;
    int pageIndex = 0;
    FileFormatOptions fileFormatOptions;
    String keepMetadata;

    public int getSaveFormat() {
        return saveFormat;
    }

    public static final class NodeLevelResourceType extends EnumBase {
        static {
            register(new EnumBase.EnumBuilder(NodeLevelResourceType.class, Integer.class) {
                {
                    addValue("Image", 0L);
                    addValue("Font", 1L);
                }
            });
        }

        private NodeLevelResourceType() {
        }
    }

    public static final class HtmlBorderLineType extends EnumBase {
        static {
            register(new EnumBase.EnumBuilder(HtmlBorderLineType.class, Integer.class) {
                {
                    addValue("None", 0L);
                    addValue("Dotted", 1L);
                    addValue("Dashed", 2L);
                    addValue("Solid", 3L);
                    addValue("Double", 4L);
                    addValue("Groove", 5L);
                    addValue("Ridge", 6L);
                    addValue("Inset", 7L);
                    addValue("Outset", 8L);
                }
            });
        }

        private HtmlBorderLineType() {
        }
    }

    /**
     * Each side stays null until it is styled, and hasAnyStyle is true when at least one of the
     * four is set, so an all-null BorderInfo means no border at all.
     */
    public static class BorderInfo {
        public BorderPartStyle TopStyleIfAny = null;
        public BorderPartStyle LeftStyleIfAny = null;
        public BorderPartStyle RightStyleIfAny = null;
        public BorderPartStyle BottomStyleIfAny = null;

        boolean hasAnyStyle() {
            return TopStyleIfAny != null ||
                    LeftStyleIfAny != null ||
                    RightStyleIfAny != null ||
                    BottomStyleIfAny != null;
        }
    }

    public static class BorderPartStyle {
        public Color color = ColorValue.getDefault().getNativeValue().toAwtColor();
        // Solid
        public int LineType = 3;
        /**
         * Nothing here changes it from 1, so every style reports a width of 1 point.
         */
        private int widthInPoints = 1;

        public int getWidthInPoints() {
            return widthInPoints;
        }
    }

    public static class ResourceSavingInfo {
        private int resourceType;
        public String SupposedFileName;
        public byte[] ContentStream;
        public boolean CustomProcessingCancelled;

        private ResourceSavingInfo() {
        }

        /**
         * Package-private, so only code in this package creates instances, and the type code is
         * fixed at construction because no setter exists.
         */
        ResourceSavingInfo(int resourceType) {
            this.resourceType = resourceType;
        }
    }
}
