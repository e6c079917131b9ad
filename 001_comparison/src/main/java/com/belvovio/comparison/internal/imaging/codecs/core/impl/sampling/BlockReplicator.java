/*
 * Expands a subsampled component to full size by nearest-neighbour replication: each input sample
 * is written replicateCols times along an output row, and each finished output row is then copied
 * into the next replicateRows - 1 rows. The component supplies the sampling factors and block
 * count, and the image dimensions are what those factors divide.
 */
package com.belvovio.comparison.internal.imaging.codecs.core.impl.sampling;

import com.belvovio.comparison.internal.c.a.cd.f.render2.ColorComponent;

/**
 * Replicates a rasterized block of pixel values to fit a larger raster.
 * Needed to expand to full dimensions on JPEGs with smaller block
 * allocations of chroma components
 */
public class BlockReplicator implements ByteBlockTransform {

    private final ColorComponent component;

    private final int blockWidth;
    private final int imageWidth;
    private final int imageHeight;

    public BlockReplicator(ColorComponent c, int blockWidth, int imageWidth, int imageHeight) {
        this.component = c;
        this.blockWidth = blockWidth;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    @Override
    public byte[] transformBytes(byte[] rgb, int width, int height) {
        int stride;
        int rowIn, rowOut, sval;

        int replicateRows;
        // Each replication factor is an image dimension divided by the unsigned sampling factor,
        // so a factor of 0 throws ArithmeticException.
        int replicateCols = this.imageWidth / (component.getHorizontalSampling() & 0xFF);
        replicateRows = this.imageHeight / (component.getVerticalSampling() & 0xFF);

        int rowBlocks = component.blockCount;
        // Each output row holds blockCount * 8 samples, each repeated replicateCols times; e.g. 2
        // blocks with replicateCols 2 give stride 32, filled from 16 inputs.
        stride = rowBlocks * replicateCols * 8;

        int rows = rgb.length / stride;
        byte[] result = new byte[stride * rows];

        rowIn = 0;
        for (int row = 0; row < rows; row++) {
            rowOut = 0;
            for (int i = 0; i < rowBlocks * 8; i++) {
                sval = rgb[rowIn * stride + i];
                for (int j = replicateCols; j > 0; j--) {
                    result[row * stride + rowOut] = (byte) sval;
                    rowOut++;
                }
            }

            // Copies the row just built into the next row and advances row past each copy, so the
            // outer loop resumes after the replicated group.
            if (replicateRows > 1) {
                for (int i = 1; i < replicateRows; i++) {
                    System.arraycopy(result, row * stride, result, ((row + 1) * stride), stride);
                    row++;
                }
            }

            rowIn++;
        }

        return result;
    }

}
