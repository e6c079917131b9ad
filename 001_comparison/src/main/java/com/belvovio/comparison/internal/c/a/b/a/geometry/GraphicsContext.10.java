package com.belvovio.comparison.internal.c.a.b.a.geometry;

import com.belvovio.comparison.internal.core.platform.api.formats.shared.layout.ShapeAlignment;
import com.belvovio.comparison.internal.drawing.records.MetafileElement;
import com.belvovio.comparison.internal.core.platform.api.lang.Ref;
import com.belvovio.comparison.internal.core.platform.api.system.ArgumentException;
import com.belvovio.comparison.internal.core.platform.api.system.collections.ElementIterator;
import com.belvovio.comparison.internal.core.platform.api.system.geometry.imaging.Metafile;
import com.belvovio.comparison.internal.core.platform.api.system.geometry.paths.Matrix;
import com.belvovio.comparison.internal.drawing.arrows.Path;
import java.awt.Rectangle;
import java.awt.Shape;
import java.util.ArrayList;
import java.util.List;

class GraphicsContext extends Canvas2 {
    private int textQuality = 4;
    private int textRenderingHint;
    Rectangle bounds;

    @Override
    public int getTextQuality() {
        return textQuality;
    }

    @Override
    public void setTextQuality(int quality) {
        this.textQuality = quality;
    }

    @Override
    public int getTextRenderingHint() {
        return textRenderingHint;
    }

    @Override
    public void setTextRenderingHint(int value) {
        textRenderingHint = value;
        java.awt.RenderingHints hints = getGraphics2().getRenderingHints();
        switch (value) {
            case 0:
                hints.put(java.awt.RenderingHints.KEY_TEXT_ANTIALIASING, java.awt.RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                hints.put(java.awt.RenderingHints.KEY_FRACTIONALMETRICS, java.awt.RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
                break;
            case 1:
                hints.put(java.awt.RenderingHints.KEY_TEXT_ANTIALIASING, java.awt.RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT);
                break;
            case 2:
            case 5:
                hints.put(java.awt.RenderingHints.KEY_TEXT_ANTIALIASING, java.awt.RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                hints.put(java.awt.RenderingHints.KEY_FRACTIONALMETRICS, java.awt.RenderingHints.VALUE_FRACTIONALMETRICS_ON);
                break;
            case 3:
                hints.put(java.awt.RenderingHints.KEY_TEXT_ANTIALIASING, java.awt.RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                break;
            case 4:
                hints.put(java.awt.RenderingHints.KEY_TEXT_ANTIALIASING, java.awt.RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                hints.put(java.awt.RenderingHints.KEY_FRACTIONALMETRICS, java.awt.RenderingHints.VALUE_FRACTIONALMETRICS_ON);
                break;
        }
        getGraphics2().setRenderingHints(hints);
    }

    private void resetTextRenderingHint() {
        textRenderingHint = 0;
        java.awt.RenderingHints hints = getGraphics2().getRenderingHints();
        hints.put(java.awt.RenderingHints.KEY_TEXT_ANTIALIASING, java.awt.RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT);
        hints.put(java.awt.RenderingHints.KEY_ANTIALIASING, java.awt.RenderingHints.VALUE_ANTIALIAS_DEFAULT);
        hints.put(java.awt.RenderingHints.KEY_FRACTIONALMETRICS, java.awt.RenderingHints.VALUE_FRACTIONALMETRICS_ON);
        getGraphics2().setRenderingHints(hints);
    }

    @Override
    public Matrix currentTransform() {
        return getMatrix().copy();
    }

    @Override
    public void setMatrix(Matrix matrix) {
        if (matrix == null) {
            throw new NullPointerException("Value of 'value' cannot be null");
        }
        if (!matrix.isValid()) {
            throw new ArgumentException("Value of 'value' is invalid");
        }
        matrix.copyTo(getMatrix());
    }

    @Override
    public Shape getClipShape() {
        return bounds;
    }

    private static final class RenderState {
        Region primaryState;
        Region secondaryState;
        Matrix page;
        int pageUnit;
        float pageScale;

        public RenderState(Canvas2 canvas) {
            this(new Region(), new Region(), canvas);
        }

        public RenderState(Region primary, Region secondary, Canvas2 canvas) {
            this(new Region(), new Region(), canvas.currentTransform(), canvas.getPageUnit(), canvas.getPageScale());
        }

        public RenderState(Region primary, Region secondary, Matrix matrix, int unit, float scale) {
            primaryState = primary;
            secondaryState = secondary;
            setPage(matrix, unit, scale);
        }

        public void setPage(Matrix newPage, int newUnit, float newScale) {
            page = newPage;
            pageUnit = newUnit;
            pageScale = newScale;
        }

        public Region getSecondaryState() {
            return secondaryState;
        }

        public int getUnit() {
            return pageUnit;
        }

        public Region getPrimaryState() {
            return primaryState;
        }

        public RenderState copyState() {
            return new RenderState(primaryState.copy(), secondaryState.copy(), page.copy(), pageUnit, pageScale);
        }
    }

    static Bitmap smoothImage(Bitmap image, float sx, float sy) {
        float ax = Math.abs(sx);
        float ay = Math.abs(sy);
        if (ax >= 1.0f && ay >= 1.0f) {
            return image;
        }

        float scaleX = 1.0f / ax;
        float scaleY = 1.0f / ay;

        int weightX = (int) Math.floor(scaleX * 1.5f / 1.25f);
        int weightY = (int) Math.floor(scaleY * 1.5f / 1.25f);

        Bitmap dest;
        if (Image.isIndexedFormat(image.getPixelFormat())) {
            dest = new Bitmap(image.getWidth(), image.getHeight(), 2498570);
            Canvas2 gr = Canvas2.graphicsFor(dest);
            gr.drawImageAt(image, new IntPoint(0, 0));
        } else {
            dest = (Bitmap) image.deepClone();
        }

        int w = image.getWidth();
        int h = image.getHeight();

        int[][][] colorCache = new int[w][h][4];
        for (int X = 0; X < w; X++) {
            for (int Y = 0; Y < h; Y++) {
                ArgbColor pixel = image.getPixel(X, Y);
                colorCache[X][Y][0] = pixel.getA() & 0xff;
                colorCache[X][Y][1] = pixel.getR() & 0xff;
                colorCache[X][Y][2] = pixel.getG() & 0xff;
                colorCache[X][Y][3] = pixel.getB() & 0xff;
            }
        }

        for (int X = 0; X < w; X++) {
            for (int Y = 0; Y < h; Y++) {
                int A = 0;
                int R = 0;
                int G = 0;
                int B = 0;
                int counter = 0;
                for (int x = Math.max(0, X - weightX); x >= 0 && x < w && x < X + weightX; x++) {
                    for (int y = Math.max(0, Y - weightY); y >= 0 && y < h && y < Y + weightY; y++) {
                        A += colorCache[x][y][0];
                        R += colorCache[x][y][1];
                        G += colorCache[x][y][2];
                        B += colorCache[x][y][3];
                        counter++;
                    }
                }

                // no neighbours sampled: the copied pixel stays as it is
                if (counter == 0) {
                    continue;
                }

                dest.setPixel(X, Y, ArgbColor.fromArgb(A / counter, R / counter, G / counter, B / counter));
            }
        }
        return dest;
    }

    private static String shiftToPrivateUse(String font, String text) {
        String[] fonts = StyleNode.getFontNames();
        for (String f : fonts) {
            if (f.equalsIgnoreCase(font)) {
                char[] bytes = text.toCharArray();
                for (int i = 0; i < bytes.length; i++) {
                    char b = bytes[i];
                    bytes[i] = (char) ((b & 0xFFFF) | 0xF000);
                }
                return new String(bytes);
            }
        }
        return text;
    }

    private static String stripNulChars(String s) {
        return s.replaceAll("\u0000", "");
    }

    private static Boolean isJavaVersion(String test) {
        try {
            return test.equalsIgnoreCase(System.getProperty("java.version"));
        } catch (java.lang.Exception exc) {
            return null;
        }
    }

    private static Font substituteFont(Font font) {
        if (!"Calibri".equalsIgnoreCase(font.getName())) {
            return font;
        }

        Boolean rt60 = isJavaVersion("1.6.0_45");
        Boolean rt70 = isJavaVersion("1.7.0_21");

        if ((rt60 == null && rt70 == null) || rt60 != null && rt60 || rt70 != null && rt70) {
            return new Font("Times New Roman", font.getSize(), font.getStyle(), font.getUnit(),
                    font.getWidthScale(), font.getSpacing());
        }

        return font;
    }

    private static String fixCalibriTrailingSpace(String fontName, String text) {
        if ("Calibri".equalsIgnoreCase(fontName) && text != null && text.length() > 1 && text.endsWith(" ")) {
            text = text.substring(0, text.length() - 1) + "i";
        }
        return text;
    }

    private boolean measureComplexCharacter(String text, Font font, TextFormat format, float layoutWidth,
                                            float layoutHeight, int[] codePointsFitted, boolean substitute,
                                            boolean enableSpaceRendering, boolean computeExactMetrics, Ref<FloatSize> result) {
        if (result == null) {
            return false;
        }

        if (text.length() > 1) {
            return false;
        }

        if (text.length() <= 0) {
            return false;
        }

        char ch = text.charAt(0);
        String name = font.getName();

        int[] indexes = new int[]{-1, -1, -1};
        StyleNode.Script[] scripts = new StyleNode.Script[]{StyleNode.Script.HINDI, StyleNode.Script.TAMIL, StyleNode.Script.TELUGU};
        String[][] fonts = new String[][]{{"Mangal", "Arial Unicode MS"}, {"Latha", "Arial Unicode MS"}, {"Gautami", "Arial Unicode MS"}};
        double[][][] values = new double[][][]{{{2366.0, 2346.0, 0.427, 2367.0, 2346.0, 0.509, 2381.0, 0.0, 0.0, 2375.0, 0.0, 0.0, 2306.0, 0.0, 0.0, 2368.0, 2346.0, 0.427}, {2366.0, 2346.0, 0.565, 2367.0, 2346.0, 0.565, 2381.0, 0.0, 0.0, 2375.0, 0.0, 0.0, 2306.0, 0.0, 0.0, 2368.0, 2346.0, 0.565}}, {{3021.0, 0.0, 0.0, 3007.0, 2975.0, 0.2, 3006.0, 2994.0, 0.555, 3014.0, 2970.0, 1.15, 3015.0, 3015.0, 0.5, 3016.0, 3016.0, 0.605}, {3021.0, 0.0, 0.0, 3016.0, 2985.0, 0.944, 3015.0, 2986.0, 0.98, 3007.0, 2975.0, 0.23, 3006.0, 2994.0, 0.666, 3014.0, 2970.0, 1.27}}, {{3149.0, 0.0, 0.0, 3147.0, 0.0, 0.0, 3135.0, 0.0, 0.0}, {3149.0, 3114.0, 1.09, 3147.0, 3114.0, 1.39, 3135.0, 3114.0, 0.49}}};

        double code = new double[]{ch}[0];

        boolean fontFound = false;
        for (int i = 0; i < fonts.length; i++) {
            for (int j = 0; j < fonts[i].length; j++) {
                if (fonts[i][j].equalsIgnoreCase(name)) {
                    fontFound = true;
                    indexes[i] = j;
                    break;
                }
            }
        }

        if (!fontFound) {
            return false;
        }

        for (int i = 0; i < scripts.length; i++) {
            if (indexes[i] != -1) {
                int[][] ranges = StyleNode.getCharRanges(scripts[i]);
                for (int j = 0; j < text.length(); j++) {
                    char chr = text.charAt(j);
                    for (int k = 0; k < ranges.length; k++) {
                        if (chr >= ranges[k][0] && chr <= ranges[k][1]) {
                            if (fonts[i][indexes[i]].equalsIgnoreCase(name)) {
                                for (int t = 0; t < values[i][indexes[i]].length; t += 3) {
                                    if (values[i][indexes[i]][t] == code) {
                                        double replacementCode = values[i][indexes[i]][t + 1];
                                        double scale = values[i][indexes[i]][t + 2];
                                        FloatSize size = measureString("" + (char) (int) replacementCode, font, format, layoutWidth, layoutHeight, codePointsFitted, substitute, enableSpaceRendering, false);
                                        if (scale == 0.0) {
                                            result.value = new FloatSize(0.0f, size.getHeight());
                                        } else {
                                            result.value = new FloatSize((float) (size.getWidth() * scale), size.getHeight());
                                        }

                                        return true;
                                    }
                                }
                            }
                            return false;
                        }
                    }
                }
            }
        }

        return false;
    }

    private void applyTransformHint(java.awt.geom.AffineTransform mt, int hint) {
        Matrix.multiply(getMatrix().toAffineTransform(), mt, hint);
    }

    private void drawMetafile(Metafile metafile, Canvas2.DrawHandler handler, java.awt.geom.AffineTransform mt) {
        java.awt.geom.AffineTransform savedTransform = getGraphics2().getTransform();
        ElementIterator iterator = metafile.elements();
        if (savedTransform != null) {
            mt.preConcatenate(savedTransform);
        }

        getGraphics2().setTransform(mt);
        metafile.begin(getGraphics2());
        while (iterator.hasNext()) {
            handler.draw(metafile, (MetafileElement) iterator.next(), this, null);
        }

        metafile.end(getGraphics2());
        getGraphics2().setTransform(savedTransform);
    }

    public void drawMetafileToPoints(Metafile metafile, FloatPoint[] points, Canvas2.DrawHandler handler) {
        float scaleX = metafile.getWidth() * (getDpiX() / metafile.getHorizontalResolution());
        float scaleY = metafile.getHeight() * (getDpiY() / metafile.getVerticalResolution());
        java.awt.geom.AffineTransform scaleMt = java.awt.geom.AffineTransform.getScaleInstance(scaleX / metafile.getWidth(), scaleY / metafile.getHeight());
        FloatRectangle srcRect = new FloatRectangle(0f, 0f, scaleX, scaleY);
        scaleMt.preConcatenate(new Matrix(srcRect, points).toAffineTransform());
        drawMetafile(metafile, handler, scaleMt);
    }

    public void drawMetafileToPoints(Metafile metafile, IntPoint[] points, Canvas2.DrawHandler handler) {
        drawMetafileToPoints(metafile, FloatPoint.fromIntPoints(points), handler);
    }

    public void drawMetafileToPoint(Metafile metafile, IntPoint point, Canvas2.DrawHandler handler) {
        drawMetafileAtPoint(metafile, FloatPoint.fromIntPoint(point), handler);
    }

    public void drawMetafileAtPoint(Metafile metafile, FloatPoint point, Canvas2.DrawHandler handler) {
        java.awt.geom.AffineTransform translateMt = java.awt.geom.AffineTransform.getTranslateInstance(point.getX(), point.getY());
        float scaleX = metafile.getWidth() * (getDpiX() / metafile.getHorizontalResolution());
        float scaleY = metafile.getHeight() * (getDpiY() / metafile.getVerticalResolution());
        java.awt.geom.AffineTransform scaleMt = java.awt.geom.AffineTransform.getScaleInstance(scaleX / metafile.getWidth(), scaleY / metafile.getHeight());
        scaleMt.preConcatenate(translateMt);
        drawMetafile(metafile, handler, scaleMt);
    }

    public void drawMetafileToRect(Metafile metafile, IntRectangle rect, Canvas2.DrawHandler handler) {
        drawMetafileInRect(metafile, FloatRectangle.fromIntRectangle(rect), handler);
    }

    public void drawMetafileInRect(Metafile metafile, FloatRectangle rect, Canvas2.DrawHandler handler) {
        float scaleX = metafile.getWidth() * (getDpiX() / metafile.getHorizontalResolution());
        float scaleY = metafile.getHeight() * (getDpiY() / metafile.getVerticalResolution());
        java.awt.geom.AffineTransform scaleMt = java.awt.geom.AffineTransform.getScaleInstance(scaleX / metafile.getWidth(), scaleY / metafile.getHeight());
        FloatRectangle srcRect = new FloatRectangle(0f, 0f, scaleX, scaleY);
        scaleMt.preConcatenate(new Matrix(srcRect, new FloatPoint[]{new FloatPoint(rect.getLeft(), rect.getTop()), new FloatPoint(rect.getRight(), rect.getTop()), new FloatPoint(rect.getLeft(), rect.getBottom())}).toAffineTransform());
        drawMetafile(metafile, handler, scaleMt);
    }

    public void drawMetafileAligned(Metafile metafile, IntPoint point, IntRectangle rect, int alignMetafile, Canvas2.DrawHandler handler) {
        drawMetafileAligned(metafile, FloatPoint.fromIntPoint(point), FloatRectangle.fromIntRectangle(rect), alignMetafile, handler);
    }

    public void drawMetafileAligned(Metafile metafile, FloatPoint point, FloatRectangle rect, int alignMetafile, Canvas2.DrawHandler handler) {
        rect = new FloatRectangle(ShapeAlignment.alignValue(alignMetafile, 2, rect.getX()), ShapeAlignment.alignValue(alignMetafile, 2, rect.getY()), ShapeAlignment.alignValue(alignMetafile, 2, rect.getWidth()), ShapeAlignment.alignValue(alignMetafile, 2, rect.getHeight()));

        java.awt.geom.AffineTransform scaleMt = new java.awt.geom.AffineTransform();
        if (alignMetafile != 2) {
            float scaleX = metafile.getWidth() * (getDpiX() / metafile.getHorizontalResolution());
            float scaleY = metafile.getHeight() * (getDpiY() / metafile.getVerticalResolution());
            scaleMt = java.awt.geom.AffineTransform.getScaleInstance(scaleX / metafile.getWidth(), scaleY / metafile.getHeight());
        }

        java.awt.geom.AffineTransform translateMt = new Matrix(rect, new FloatPoint[]{point, new FloatPoint(point.getX() + rect.getWidth(), point.getY()), new FloatPoint(point.getX(), point.getY() + rect.getHeight())}).toAffineTransform();

        Region region = getEffectiveClipPath();
        clipToRectangle(new FloatRectangle(point, rect.toSize()));
        scaleMt.preConcatenate(translateMt);

        drawMetafile(metafile, handler, scaleMt);
        setEffectiveClipPath(region);
    }

    public void drawMetafileAlignedPoints(Metafile metafile, IntPoint[] points, IntRectangle rect, int alignMetafile, Canvas2.DrawHandler handler) {
        drawMetafileAlignedPoints(metafile, FloatPoint.fromIntPoints(points), FloatRectangle.fromIntRectangle(rect), alignMetafile, handler);
    }

    public void drawMetafileAlignedPoints(Metafile metafile, FloatPoint[] points, FloatRectangle rect, int alignMetafile, Canvas2.DrawHandler handler) {
        int alignment = 2;
        rect = new FloatRectangle(ShapeAlignment.alignValue(alignMetafile, alignment, rect.getX()), ShapeAlignment.alignValue(alignMetafile, alignment, rect.getY()), ShapeAlignment.alignValue(alignMetafile, alignment, rect.getWidth()), ShapeAlignment.alignValue(alignMetafile, alignment, rect.getHeight()));
        Matrix translateMt = new Matrix(rect, points);

        float scaleX = metafile.getHorizontalResolution() / getDpiX();
        float scaleY = metafile.getVerticalResolution() / getDpiY();

        java.awt.geom.AffineTransform scaleMt = new java.awt.geom.AffineTransform();
        if (alignMetafile != 2) {
            float targetWidth = metafile.getWidth() * (getDpiX() / metafile.getHorizontalResolution());
            float targetHeight = metafile.getHeight() * (getDpiY() / metafile.getVerticalResolution());
            scaleMt = java.awt.geom.AffineTransform.getScaleInstance(targetWidth / metafile.getWidth(), targetHeight / metafile.getHeight());
        }

        Path clip = new Path(new FloatPoint[]{points[0], points[1], new FloatPoint(points[1].getX() + points[2].getX() - points[0].getX(), points[1].getY() + points[2].getY() - points[0].getY()), points[2]}, new byte[]{0, 1, 1, 1});
        if (!metafile.getFrame().isUnbounded()) {
            if (scaleX < 1) {
                scaleX = 1;
            }
            if (scaleY < 1) {
                scaleY = 1;
            }

            float width = metafile.getBounds().getWidth();
            float height = metafile.getBounds().getHeight();
            if (width != height && (width != rect.getWidth() || height != rect.getHeight()) && scaleX == 1 && scaleY == 1) {
                scaleX *= (rect.getWidth() + rect.getX()) / width;
                scaleY *= (rect.getHeight() + rect.getY()) / height;
            }
            translateMt.scale(scaleX, scaleY);
        }

        java.awt.geom.AffineTransform clipMt = translateMt.toAffineTransform();
        Region region = getEffectiveClipPath();
        clipToOutline(clip);
        scaleMt.preConcatenate(clipMt);

        drawMetafile(metafile, handler, scaleMt);
        setEffectiveClipPath(region);
    }

    public void drawMetafileBetween(Metafile metafile, IntRectangle src, IntRectangle dest, int alignMetafile, Canvas2.DrawHandler handler) {
        drawMetafileBetween(metafile, FloatRectangle.fromIntRectangle(src), FloatRectangle.fromIntRectangle(dest), alignMetafile, handler);
    }

    public void drawMetafileBetween(Metafile metafile, FloatRectangle src, FloatRectangle dest, int alignMetafile, Canvas2.DrawHandler handler) {
        dest = new FloatRectangle(ShapeAlignment.alignValue(alignMetafile, 2, dest.getX()), ShapeAlignment.alignValue(alignMetafile, 2, dest.getY()), ShapeAlignment.alignValue(alignMetafile, 2, dest.getWidth()), ShapeAlignment.alignValue(alignMetafile, 2, dest.getHeight()));

        java.awt.geom.AffineTransform scaleMt = new java.awt.geom.AffineTransform();
        if (alignMetafile != 2) {
            float scaleX = metafile.getWidth() * (getDpiX() / metafile.getHorizontalResolution());
            float scaleY = metafile.getHeight() * (getDpiY() / metafile.getVerticalResolution());
            scaleMt = java.awt.geom.AffineTransform.getScaleInstance(scaleX / metafile.getWidth(), scaleY / metafile.getHeight());
        }

        java.awt.geom.AffineTransform translateMt = new Matrix(dest, new FloatPoint[]{new FloatPoint(src.getLeft(), src.getTop()), new FloatPoint(src.getRight(), src.getTop()), new FloatPoint(src.getLeft(), src.getBottom())}).toAffineTransform();

        Region region = getEffectiveClipPath();
        clipToRectangle(src);
        scaleMt.preConcatenate(translateMt);

        drawMetafile(metafile, handler, scaleMt);
        setEffectiveClipPath(region);
    }

    class LineInfo {
        List<GraphicsContext.TextChunk> chunks = new ArrayList<>();
        List<Float> tabWidths = new ArrayList<>();
        GraphicsContext.TextChunk currentChunk = null;
        float width = 0.0F;

        @Override
        public String toString() {
            String s = "line: width=" + width + " tabs widthes: ";
            for (int i = 0; i < tabWidths.size(); i++) {
                s = s + i + "-" + tabWidths.get(i) + " ";
            }
            return s;
        }
    }

    class TextChunk {
        float x = 0.0F;
        float y = 0.0F;
        float width = 0.0F;
        float height = 0.0F;
        String text = "";
        int position = 0;
        boolean tabbed = false;
        boolean positioned = false;

        public void setPosition(float newX, float newY) {
            x = newX;
            y = newY;
            positioned = true;
        }

        @Override
        public String toString() {
            return "(" + x + ", " + y + ", " + width + ", " + height + "), pos=" + position + ", text=[" + text + "], tabbed="
                    + tabbed;
        }
    }

}
