/*
 * Turns an image into BMP bytes with a red placeholder label, or a red cross on small images,
 * drawn over a translucent white overlay. Before drawing, matchesPlaceholder renders the label
 * onto a copy and compares it with the input: first by the share of differing pixels, then by SSIM
 * in the uncertain range. A match is written without another overlay. Every comparison and drawing
 * step works on TYPE_INT_ARGB images, and the final output is converted to TYPE_INT_RGB for BMP
 * encoding.
 */
package com.belvovio.comparison.internal.document.render;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import com.belvovio.comparison.internal.document.render.layout.base.common.StringHelper;
import com.belvovio.comparison.internal.document.render.layout.base.drawing.Size;

class PlaceholderImages {

    private static final Color overlayColor;
    /**
     * If either side of an image is at or below 128 pixels, it gets a cross instead of text.
     */
    public static final Size minImageSize = new Size(128, 128);

    static {
        // White with alpha 200 out of 255, so the original image still shows faintly through the
        // overlay.
        overlayColor = new Color(Color.WHITE.getRed(), Color.WHITE.getGreen(), Color.WHITE.getBlue(), 200);
    }

    public static byte[] toBmpBytes(BufferedImage image, String label) {
        int format = BufferedImage.TYPE_INT_ARGB;
        // calcDifferenceRatio accepts only TYPE_INT_ARGB, so other types are converted first. An
        // input that is already ARGB is drawn on directly.
        if (image.getType() != format) {
            image = copyWithType(image, format);
        }

        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // An image that already carries the placeholder look is left alone, which avoids
            // stacking a second overlay and label.
            if (!matchesPlaceholder(image, label)) {
                image = animatize(image, label, true);
            }
            // Alpha is dropped by drawing onto a new TYPE_INT_RGB image before BMP encoding.
            ImageIO.write(copyWithType(image, BufferedImage.TYPE_INT_RGB), "BMP", stream);
            return stream.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Checks whether the image already looks like its own placeholder rendering.
     */
    public static boolean matchesPlaceholder(BufferedImage image, String label) {
        // Draws onto a copy without the overlay, so the input image is not changed by the check.
        BufferedImage animatedImage = animatize(copyWithType(image, BufferedImage.TYPE_INT_ARGB), label, false);
        double diff = calcDifferenceRatio(image, animatedImage);
        // For a 200x200 image (40000 pixels): 300 differing pixels (0.0075) is a match, 2500
        // (0.0625) is not, and 1000 (0.025) falls into the range that SSIM decides.
        if (diff <= 0.01) {
            return true;
        } else if (diff >= 0.05) {
            return false;
        } else {
            return SsimComparer.compare(image, animatedImage) >= 0.9;
        }
    }

    private static double calcDifferenceRatio(BufferedImage image, BufferedImage animatedImage) {
        // The input must be TYPE_INT_ARGB, so that each buffer element holds one whole pixel and
        // the ratio below counts pixels.
        if (image.getType() != BufferedImage.TYPE_INT_ARGB) {
            throw new IllegalArgumentException("Images with PixelFormat.Format32bppArgb is expected!");
        }
        DataBuffer buffer = image.getData().getDataBuffer();
        DataBuffer animBuffer = animatedImage.getData().getDataBuffer();
        int diffPixelCount = 0;
        final int PIXEL_COLOR_DIFFERENCE_THRESHOLD = 5;
        for (int i = 0; i < buffer.getSize(); i++) {
            int pixel = buffer.getElem(i);
            int animPixel = animBuffer.getElem(i);
            // A pixel differs when any of its alpha, red, green or blue channels differs by 5 or
            // more. For example, 0xFF808080 compared with 0xFF838080 is the same, but compared
            // with 0xFF858080 it is different.
            if (Math.abs(((pixel >> 24) & 0xFF) - ((animPixel >> 24) & 0xFF)) >= PIXEL_COLOR_DIFFERENCE_THRESHOLD
                    || Math.abs(((pixel >> 16) & 0xFF) - ((animPixel >> 16) & 0xFF)) >= PIXEL_COLOR_DIFFERENCE_THRESHOLD
                    || Math.abs(((pixel >> 8) & 0xFF) - ((animPixel >> 8) & 0xFF)) >= PIXEL_COLOR_DIFFERENCE_THRESHOLD
                    || Math.abs((pixel & 0xFF) - (animPixel & 0xFF)) >= PIXEL_COLOR_DIFFERENCE_THRESHOLD) {
                diffPixelCount++;
            }
        }
        // Divides the count of differing pixels by the pixel area, giving a value from 0 to 1.
        return diffPixelCount * 1.0 / (image.getWidth() * image.getHeight());
    }

    /**
     * Draws the label (or a cross on small images) over the image, optionally after a translucent overlay.
     */
    private static BufferedImage animatize(BufferedImage image, String label, boolean fillOverlay) {
        Graphics2D graphics = image.createGraphics();
        // The clip covers the whole image, and drawCross and drawFittedText take their dimensions
        // from getClipBounds.
        graphics.setClip(0, 0, image.getWidth(), image.getHeight());
        graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
        graphics.setStroke(new BasicStroke(3.0f));

        try {
            // Drawing happens on the passed image, which is also returned. The overlay is used
            // only for final output, not for the matchesPlaceholder check.
            if (fillOverlay) {
                graphics.setColor(overlayColor);
                graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
            }
            if (image.getWidth() <= minImageSize.getWidth() || image.getHeight() <= minImageSize.getHeight()) {
                drawCross(graphics);
            } else {
                drawFittedText(graphics, label, image.getHeight());
            }
        } finally {
            graphics.dispose();
        }
        return image;
    }

    private static void drawCross(Graphics2D graphics) {
        graphics.setColor(Color.RED);
        Rectangle clipBounds = graphics.getClipBounds();
        // Draws red diagonals from corner to corner, with the 3-pixel stroke set in animatize.
        graphics.drawLine(0, 0, clipBounds.width - 1, clipBounds.height - 1);
        graphics.drawLine(clipBounds.width - 1, 0, 0, clipBounds.height - 1);
    }

    private static void drawFittedText(Graphics2D graphics, String text, int height) {
        Font maxFont = null;
        // Puts one space-separated word on each line and pads it with a space on both sides for
        // margin.
        String[] textLines = StringHelper.split(text, ' ');

        for (int i = 0; i < textLines.length; i++) {
            textLines[i] = StringHelper.concat(new String[]{" ", textLines[i], " "});
            Font currentFont = findFittingFont(graphics, textLines[i], height / textLines.length);
            // Despite its name, maxFont ends up holding the smallest fitting font across the
            // lines, so every line shares one size that fits them all. Each line's height budget
            // is height divided by the line count using integer division, so 300 pixels and 3
            // words gives 100 each.
            if (maxFont == null || maxFont.getSize() > currentFont.getSize()) {
                maxFont = currentFont;
            }
        }

        float totalTextHeight = 0;
        Rectangle2D[] lineBounds = new Rectangle2D[textLines.length];
        FontMetrics metrics = graphics.getFontMetrics(maxFont);
        for (int i = 0; i < textLines.length; i++) {
            lineBounds[i] = metrics.getStringBounds(textLines[i], graphics);
            totalTextHeight += lineBounds[i].getHeight();
        }

        // Centres the block of lines vertically. The first baseline is the top offset plus the
        // font ascent.
        double offset = (graphics.getClipBounds().getHeight() - totalTextHeight) / 2;
        double top = offset + metrics.getAscent();

        graphics.setColor(Color.RED);
        graphics.setFont(maxFont);
        for (int i = 0; i < textLines.length; i++) {
            // Each line is centred horizontally on its own width, and the baseline moves down by
            // that line's height.
            Point2D.Double pt = new Point2D.Double((graphics.getClipBounds().getWidth() - lineBounds[i].getWidth()) / 2, top);
            graphics.drawString(textLines[i], (float) pt.x, (float) pt.y);
            top += lineBounds[i].getHeight();
        }
    }

    // Binary search over the font size; returns the last font tried.
    private static Font findFittingFont(Graphics2D graphics, String text, int height) {
        final int MINIMAL_MEANINGFUL_FONT_SIZE = 6;
        final int MAX_FONT_SIZE = 32767;
        Font result = null;

        // left and right bound the search for sizes between 6 and 32767. A size that fits moves
        // left up, and one that does not moves right down, until the two are adjacent.
        int left = MINIMAL_MEANINGFUL_FONT_SIZE;
        int right = MAX_FONT_SIZE;

        while (left + 1 < right) {
            // The first probe is (6 + 32767) / 2 = 16386, and about 15 probes narrow the range.
            int size = (left + right) / 2;
            result = new Font(DefaultStyles.getDefaultFontName(), Font.BOLD, size);
            Rectangle2D stringBounds = graphics.getFontMetrics(result).getStringBounds(text, graphics);

            // A size fits only if the text is no wider than the clip and no taller than the given
            // line height.
            if (stringBounds.getWidth() <= graphics.getClipBounds().getWidth() && stringBounds.getHeight() <= height) {
                left = size;
            } else {
                right = size;
            }
        }
        return result != null ? result : new Font(DefaultStyles.getDefaultFontName(), Font.BOLD, 1);
    }


    private static BufferedImage copyWithType(BufferedImage image, int type) {
        // Draws the source at the origin of a new image of the requested type and size. This both
        // converts the type and gives a separate image to draw on.
        BufferedImage result = new BufferedImage(image.getWidth(), image.getHeight(), type);
        Graphics2D graphics = result.createGraphics();
        try {
            graphics.drawImage(image, 0, 0, null);
        } finally {
            graphics.dispose();
        }
        return result;
    }
}
