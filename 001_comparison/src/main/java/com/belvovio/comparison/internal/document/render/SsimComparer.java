/*
 * Scores how alike two images are using the structural similarity measure. Each image becomes a
 * grayscale matrix, local means, variances and covariance come from convolving with a fixed 11×11
 * Gaussian window, and the per-position SSIM values are averaged into one number. Matrix2 is the
 * flat row-major store used throughout. divide, square and subtract write into their first
 * argument, while multiply allocates a new matrix, so the order of steps in computeSsim matters.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.core.document.render.platform.util.MathUtil;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;

class SsimComparer {

    private static final Matrix2 window;

    private static Matrix2 createGaussianWindow(int size, double sigma) {
        Matrix2 matrix = new Matrix2(size, size);
        // Each weight is exp(-d²/(2σ²)), with d measured from the center (size-1)/2. For size 11
        // and σ 1.5 the center is 5, so a corner weight is exp(-50/4.5) before normalizing.
        double sigma2 = 2.0D * sigma * sigma;
        double temp = (double) (size - 1) / 2.0D;
        double sum = 0.0D;

        for (int x = 0; x < size; ++x) {
            for (int y = 0; y < size; ++y) {
                double distance2 = ((double) x - temp) * ((double) x - temp) + ((double) y - temp) * ((double) y - temp);
                double value = Math.exp(-distance2 / sigma2);
                matrix.set(x, y, value);
                sum += value;
            }
        }

        // Dividing by the sum makes the weights add up to 1, so a convolution yields a weighted
        // mean rather than a scaled one.
        matrix = Matrix2.divide(matrix, sum);
        return matrix;
    }

    private static double computeSsim(Matrix2 a, Matrix2 b) {
        Matrix2 muA = convolve(a, window);
        Matrix2 muB = convolve(b, window);
        // muAmuB must be built before muA and muB are squared, because square overwrites its
        // argument. After the next line, muA and muASquare are the same object.
        Matrix2 muAmuB = Matrix2.multiply(muA, muB);
        Matrix2 muASquare = Matrix2.square(muA);
        Matrix2 muBSquare = Matrix2.square(muB);
        // The product a·b is taken before a and b are squared in place below. From this point on,
        // a and b hold squared values.
        Matrix2 siAB = convolve(Matrix2.multiply(a, b), window);
        siAB = Matrix2.subtract(siAB, muAmuB);
        Matrix2 siA = convolve(Matrix2.square(a), window);
        siA = Matrix2.subtract(siA, muASquare);
        Matrix2 siB = convolve(Matrix2.square(b), window);
        siB = Matrix2.subtract(siB, muBSquare);
        // Stabilizing constants for an 8-bit range: C1 = (0.01·255)² ≈ 6.50 and C2 = (0.03·255)² ≈
        // 58.52. They keep the ratio finite where means or variances are near zero.
        double C1 = MathUtil.pow(0.01D * 255.0D, 2.0D);
        double C2 = MathUtil.pow(0.03D * 255.0D, 2.0D);
        double SSIM = 0.0D;

        for (int i = 0; i < muAmuB.getLength(); ++i) {
            SSIM += (2.0D * muAmuB.getAt(i) + C1) * (2.0D * siAB.getAt(i) + C2) / ((muASquare.getAt(i) + muBSquare.getAt(i) + C1) * (siA.getAt(i) + siB.getAt(i) + C2));
        }

        // Averages over every position of the map, giving the mean local SSIM. For identical
        // inputs, each term's numerator equals its denominator, so the result is 1.
        SSIM /= (double) muAmuB.getLength();
        return SSIM;
    }

    private static Matrix2 convolve(Matrix2 image, Matrix2 kernel) {
        // The output is smaller than the input by kernel size minus one on each axis. For an
        // 11-wide kernel the center value is 6, the inner loop reads image columns x-4 to x+6
        // against kernel columns 0 to 10, and the sum is stored at x-6. Output positions the outer
        // loops do not reach stay 0.
        int kernelCenterX = (kernel.getWidth() + 1) / 2;
        int kernelCenterY = (kernel.getHeight() + 1) / 2;
        Matrix2 convImage = new Matrix2(image.getWidth() - kernel.getWidth() + 1, image.getHeight() - kernel.getHeight() + 1);

        for (int x = kernel.getWidth() - kernelCenterX + 1; x < image.getWidth() - kernel.getWidth(); ++x) {
            for (int y = kernel.getHeight() - kernelCenterY + 1; y < image.getHeight() - kernel.getHeight(); ++y) {
                double sum = 0.0D;

                for (int i = kernelCenterX - kernel.getWidth() + 1 + x; i < 1 + x + kernelCenterX; ++i) {
                    for (int j = kernelCenterY - kernel.getHeight() + 1 + y; j < 1 + y + kernelCenterY; ++j) {
                        sum += image.get(i, j) * kernel.get(kernel.getWidth() - kernelCenterX - 1 - x + i, kernel.getHeight() - kernelCenterY - 1 - y + j);
                    }
                }

                convImage.set(x - kernelCenterX, y - kernelCenterY, sum);
            }
        }

        return convImage;
    }

    public static BufferedImage scaleImage(BufferedImage imageToScale, float imageScale) {
        int scaledWidth = (int) ((float) imageToScale.getWidth() * imageScale);
        int scaledHeigth = (int) ((float) imageToScale.getHeight() * imageScale);
        // Type 2 is TYPE_INT_ARGB, which toGrayMatrix relies on to read one packed pixel per
        // buffer element. Bilinear interpolation smooths the resize.
        BufferedImage scaledImage = new BufferedImage(scaledWidth, scaledHeigth, 2);
        Graphics2D graphics2D = scaledImage.createGraphics();

        try {
            graphics2D.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            graphics2D.drawImage(imageToScale, 0, 0, scaledWidth, scaledHeigth, null);
        } finally {
            graphics2D.dispose();
        }

        return scaledImage;
    }

    private static Matrix2 toGrayMatrix(BufferedImage image) {
        // Images whose shorter side is under 256 pixels are enlarged so that side reaches about
        // 256; a 128×300 image gets k = 2. Larger images keep k = 1 and are redrawn at their own
        // size.
        float k = Math.max(1.0F, (float) 256 / (float) Math.round((float) Math.min(image.getWidth(), image.getHeight())));
        BufferedImage scaledImage = scaleImage(image, k);
        Matrix2 imageMatrix = new Matrix2(scaledImage.getWidth(), scaledImage.getHeight());
        DataBuffer dataBuffer = scaledImage.getData().getDataBuffer();

        for (int i = 0; i < dataBuffer.getSize(); ++i) {
            int p = dataBuffer.getElem(i);
            double red = 0.3D;
            double green = 0.59D;
            double blue = 0.11D;
            // Computes luma from the packed ARGB value with weights 0.3, 0.59 and 0.11. The alpha
            // byte is masked out.
            imageMatrix.setAt(i, red * (double) (p >> 16 & 255) + green * (double) (p >> 8 & 255) + blue * (double) (p & 255));
        }

        return imageMatrix;
    }

    public static final double compare(BufferedImage image1, BufferedImage image2) {
        return computeSsim(toGrayMatrix(image1), toGrayMatrix(image2));
    }

    static {
        // The window is built once, when the class loads, and every comparison shares it. convolve
        // only reads it.
        window = createGaussianWindow(11, 1.5D);
    }

    public static class Matrix2 {

        private final int width;

        public final int getWidth() {
            return width;
        }

        private final int height;

        public final int getHeight() {
            return height;
        }

        private final double[] data;

        public final double get(int x, int y) {
            // Row-major layout: element (x, y) sits at width·y + x, the same slot that getAt and
            // setAt address directly.
            return data[width * y + x];
        }

        public final double getAt(int index) {
            return data[index];
        }

        public final void setAt(int index, double value) {
            data[index] = value;
        }

        public final void set(int x, int y, double value) {
            data[width * y + x] = value;
        }

        public final int getLength() {
            return data.length;
        }

        public Matrix2(int width, int height) {
            this.width = width;
            this.height = height;

            data = new double[width * height];
        }

        public static Matrix2 divide(Matrix2 a, double b) {
            for (int i = 0; i < a.data.length; i++) {
                a.data[i] = a.data[i] / b;
            }

            return a;
        }

        public static Matrix2 multiply(Matrix2 a, Matrix2 b) {
            Matrix2 mat = new Matrix2(a.getWidth(), a.getHeight());

            for (int i = 0; i < a.data.length; i++) {
                mat.data[i] = a.data[i] * b.data[i];
            }

            return mat;
        }

        public static Matrix2 square(Matrix2 a) {
            for (int i = 0; i < a.data.length; i++) {
                a.data[i] = a.data[i] * a.data[i];
            }

            return a;
        }

        public static Matrix2 subtract(Matrix2 a, Matrix2 b) {
            for (int i = 0; i < a.data.length; i++) {
                a.data[i] = a.data[i] - b.data[i];
            }

            return a;
        }
    }
}
