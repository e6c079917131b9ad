/*
 * Maps packed RGB pixel values to palette indices through a fixed lookup cube, and supplies the
 * byte-level pixel copy and index output that RasterIndexerBase leaves to subclasses.
 * getPaletteIndex splits a pixel into red, green and blue, quantizeRgb turns each channel into one
 * of eleven levels with levelOf, and the three levels index a static 11 by 11 by 11 table of
 * palette numbers. writeIndex emits such an index as a single byte, and readPixelRows copies a
 * rectangle of one-byte-per-pixel data out of the image's byte buffer into a row-padded array. All
 * lookup data is static and nothing here writes to it, so every instance shares the same tables.
 */
package com.belvovio.comparison.internal.raster.palette;

import com.belvovio.comparison.internal.vendor.core.imaging.shared.codec.raster.options.ClearStateOp;
import com.belvovio.comparison.internal.vendor.core.imaging.shared.codec.raster.output.StartOp;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Anchor;

import java.awt.image.DataBufferByte;

/**
 * Declares no instance fields, and the constructor only forwards to the base class, so behaviour
 * differs from RasterIndexerBase only in the three overridden methods below.
 */
public class ColorCubeIndexer extends RasterIndexerBase {

    /** Lower bounds of the eleven levels a color channel is split into. */
    private static final int[] levelThresholds = { 0, 32, 80, 112, 128, 144, 160, 176, 192, 208, 224 };
    /**
     * Each redXGreenY row holds eleven palette indices, one per blue level, and is read as
     * cubeIndexTable[X][Y][blueLevel]; for example red0Green0[0] is the result for pure black, 0.
     */
    private static final int[] red0Green0   = { 0, 41, 42, 4, 4, 43, 43, 44, 44, 44, 12 };
    /**
     * Within a row, neighbouring blue levels often share an index: here blue levels 2 and 3 both
     * give 48, levels 4 to 6 give 49 and levels 7 to 9 give 50, so blue values 80 to 127, 128 to
     * 175 and 176 to 223 each collapse to one palette entry.
     */
    private static final int[] red0Green1   = { 46, 47, 48, 48, 49, 49, 49, 50, 50, 50, 51 };
    private static final int[] red0Green2   = { 52, 53, 54, 54, 55, 55, 55, 56, 56, 56, 57 };
    /**
     * Some rows replace single entries with small indices below 16: red0Green3 matches red0Green2
     * except at blue levels 0, 3 and 4, where it holds 2, 6 and 6.
     */
    private static final int[] red0Green3   = { 2, 53, 54, 6, 6, 55, 55, 56, 56, 56, 57 };
    private static final int[] red0Green4   = { 2, 59, 60, 6, 6, 61, 61, 62, 62, 62, 63 };
    private static final int[] red0Green5   = { 58, 59, 60, 60, 61, 61, 61, 62, 62, 62, 63 };
    /**
     * Identical rows make neighbouring green levels equivalent: red0Green5 and red0Green6 hold the
     * same values, so with red at level 0 any green from 144 to 175 gives the same index for a
     * given blue.
     */
    private static final int[] red0Green6   = { 58, 59, 60, 60, 61, 61, 61, 62, 62, 62, 63 };
    private static final int[] red0Green7   = { 64, 65, 66, 66, 67, 67, 67, 68, 68, 68, 69 };
    private static final int[] red0Green8   = { 64, 65, 66, 66, 67, 67, 67, 68, 68, 68, 69 };
    private static final int[] red0Green9   = { 64, 65, 66, 66, 67, 67, 67, 68, 68, 68, 69 };
    private static final int[] red0Green10  = { 10, 71, 72, 72, 73, 73, 73, 74, 74, 74, 14 };
    private static final int[] red1Green0   = { 76, 77, 78, 78, 79, 79, 79, 80, 80, 80, 81 };
    private static final int[] red1Green1   = { 82, 83, 84, 84, 85, 85, 85, 86, 86, 86, 87 };
    private static final int[] red1Green2   = { 88, 89, 90, 90, 91, 91, 91, 92, 92, 92, 93 };
    private static final int[] red1Green3   = { 88, 89, 90, 90, 91, 91, 91, 92, 92, 92, 93 };
    private static final int[] red1Green4   = { 94, 95, 96, 96, 97, 97, 97, 98, 98, 98, 99 };
    private static final int[] red1Green5   = { 94, 95, 96, 96, 97, 97, 97, 98, 98, 98, 99 };
    private static final int[] red1Green6   = { 94, 95, 96, 96, 97, 97, 97, 98, 98, 98, 99 };
    private static final int[] red1Green7   = { 100, 101, 102, 102, 103, 103, 103, 104, 104, 104, 105 };
    private static final int[] red1Green8   = { 100, 101, 102, 102, 103, 103, 103, 104, 104, 104, 105 };
    private static final int[] red1Green9   = { 100, 101, 102, 102, 103, 103, 103, 104, 104, 104, 105 };
    private static final int[] red1Green10  = { 106, 107, 108, 108, 109, 109, 109, 110, 110, 110, 111 };
    private static final int[] red2Green0   = { 112, 113, 114, 114, 115, 115, 115, 116, 116, 116, 117 };
    private static final int[] red2Green1   = { 118, 119, 120, 120, 121, 121, 121, 122, 122, 122, 123 };
    private static final int[] red2Green2   = { 124, 125, 126, 126, 127, 127, 127, 128, 128, 128, 129 };
    private static final int[] red2Green3   = { 124, 125, 126, 126, 127, 127, 127, 128, 128, 128, 129 };
    private static final int[] red2Green4      = { 130, 131, 132, 132, 133, 133, 133, 134, 134, 134, 135 };
    private static final int[] red2Green5      = { 130, 131, 132, 132, 133, 133, 133, 134, 134, 134, 135 };
    private static final int[] red2Green6      = { 130, 131, 132, 132, 133, 133, 133, 134, 134, 134, 135 };
    private static final int[] red2Green7      = { 136, 137, 138, 138, 139, 139, 139, 140, 140, 140, 141 };
    private static final int[] red2Green8      = { 136, 137, 138, 138, 139, 139, 139, 140, 140, 140, 141 };
    private static final int[] red2Green9      = { 136, 137, 138, 138, 139, 139, 139, 140, 140, 140, 141 };
    private static final int[] red2Green10     = { 142, 143, 144, 144, 145, 145, 145, 146, 146, 146, 147 };
    /**
     * red3Green0 equals red2Green0 except at blue levels 0, 3 and 4, where it holds 1, 5 and 5.
     */
    private static final int[] red3Green0      = { 1, 113, 114, 5, 5, 115, 115, 116, 116, 116, 117 };
    private static final int[] red3Green1      = { 118, 119, 120, 120, 121, 121, 121, 122, 122, 122, 123 };
    private static final int[] red3Green2      = { 124, 125, 126, 126, 127, 127, 127, 128, 128, 128, 129 };
    private static final int[] red3Green3      = { 3, 125, 126, 7, 7, 127, 127, 128, 128, 128, 129 };
    private static final int[] red3Green4         = { 3, 131, 132, 7, 7, 133, 133, 134, 134, 134, 135 };
    private static final int[] red3Green5         = { 130, 131, 132, 132, 133, 133, 133, 134, 134, 134, 135 };
    private static final int[] red3Green6         = { 130, 131, 132, 132, 133, 133, 133, 134, 134, 134, 135 };
    private static final int[] red3Green7         = { 136, 137, 138, 138, 139, 139, 139, 140, 140, 140, 141 };
    private static final int[] red3Green8         = { 136, 137, 138, 138, 139, 139, 139, 140, 140, 140, 141 };
    private static final int[] red3Green9         = { 136, 137, 138, 138, 139, 139, 139, 140, 140, 140, 141 };
    private static final int[] red3Green10        = { 142, 143, 144, 144, 145, 145, 145, 146, 146, 146, 147 };
    private static final int[] red4Green0         = { 1, 149, 150, 5, 5, 151, 151, 152, 152, 152, 153 };
    private static final int[] red4Green1         = { 154, 155, 156, 156, 157, 157, 157, 158, 158, 158, 159 };
    private static final int[] red4Green2         = { 160, 161, 162, 162, 163, 163, 163, 164, 164, 164, 165 };
    private static final int[] red4Green3         = { 3, 161, 162, 7, 7, 163, 163, 164, 164, 164, 165 };
    private static final int[] red4Green4         = { 3, 167, 168, 7, 7, 169, 169, 170, 170, 170, 171 };
    private static final int[] red4Green5         = { 166, 167, 168, 168, 169, 169, 169, 170, 170, 170, 171 };
    private static final int[] red4Green6         = { 166, 167, 168, 168, 169, 169, 169, 170, 170, 170, 171 };
    private static final int[] red4Green7         = { 172, 173, 174, 174, 175, 175, 175, 176, 176, 176, 177 };
    private static final int[] red4Green8         = { 172, 173, 174, 174, 175, 175, 175, 176, 176, 176, 177 };
    private static final int[] red4Green9         = { 172, 173, 174, 174, 175, 175, 175, 176, 176, 176, 177 };
    private static final int[] red4Green10        = { 178, 179, 180, 180, 181, 181, 181, 182, 182, 182, 183 };
    private static final int[] red5Green0         = { 148, 149, 150, 150, 151, 151, 151, 152, 152, 152, 153 };
    private static final int[] red5Green1         = { 154, 155, 156, 156, 157, 157, 157, 158, 158, 158, 159 };
    private static final int[] red5Green2         = { 160, 161, 162, 162, 163, 163, 163, 164, 164, 164, 165 };
    private static final int[] red5Green3         = { 160, 161, 162, 162, 163, 163, 163, 164, 164, 164, 165 };
    private static final int[] red5Green4         = { 166, 167, 168, 168, 169, 169, 169, 170, 170, 170, 171 };
    private static final int[] red5Green5         = { 166, 167, 168, 168, 169, 169, 169, 170, 170, 170, 171 };
    private static final int[] red5Green6         = { 166, 167, 168, 168, 169, 169, 169, 170, 170, 170, 171 };
    private static final int[] red5Green7         = { 172, 173, 174, 174, 175, 175, 175, 176, 176, 176, 177 };
    private static final int[] red5Green8         = { 172, 173, 174, 174, 175, 175, 175, 176, 176, 176, 177 };
    private static final int[] red5Green9         = { 172, 173, 174, 174, 175, 175, 175, 176, 176, 176, 177 };
    private static final int[] red5Green10        = { 178, 179, 180, 180, 181, 181, 181, 182, 182, 182, 183 };
    private static final int[] red6Green0         = { 148, 149, 150, 150, 151, 151, 151, 152, 152, 152, 153 };
    private static final int[] red6Green1         = { 154, 155, 156, 156, 157, 157, 157, 158, 158, 158, 159 };
    private static final int[] red6Green2         = { 160, 161, 162, 162, 163, 163, 163, 164, 164, 164, 165 };
    private static final int[] red6Green3         = { 160, 161, 162, 162, 163, 163, 163, 164, 164, 164, 165 };
    private static final int[] red6Green4         = { 166, 167, 168, 168, 169, 169, 169, 170, 170, 170, 171 };
    private static final int[] red6Green5         = { 166, 167, 168, 168, 169, 169, 169, 170, 170, 170, 171 };
    private static final int[] red6Green6         = { 166, 167, 168, 168, 169, 169, 169, 170, 170, 170, 171 };
    /**
     * The single 8 at blue level 7 makes blue 176 to 191 map differently from blue levels 8 and 9,
     * which keep 176.
     */
    private static final int[] red6Green7         = { 172, 173, 174, 174, 175, 175, 175, 8, 176, 176, 177 };
    private static final int[] red6Green8         = { 172, 173, 174, 174, 175, 175, 175, 176, 176, 176, 177 };
    private static final int[] red6Green9         = { 172, 173, 174, 174, 175, 175, 175, 176, 176, 176, 177 };
    private static final int[] red6Green10        = { 178, 179, 180, 180, 181, 181, 181, 182, 182, 182, 183 };
    private static final int[] red7Green0         = { 184, 185, 186, 186, 187, 187, 187, 188, 188, 188, 189 };
    private static final int[] red7Green1         = { 190, 191, 192, 192, 193, 193, 193, 194, 194, 194, 195 };
    private static final int[] red7Green2         = { 196, 197, 198, 198, 199, 199, 199, 200, 200, 200, 201 };
    private static final int[] red7Green3         = { 196, 197, 198, 198, 199, 199, 199, 200, 200, 200, 201 };
    private static final int[] red7Green4         = { 202, 203, 204, 204, 205, 205, 205, 206, 206, 206, 207 };
    private static final int[] red7Green5         = { 202, 203, 204, 204, 205, 205, 205, 206, 206, 206, 207 };
    private static final int[] red7Green6         = { 202, 203, 204, 204, 205, 205, 205, 8, 206, 206, 207 };
    /**
     * Here blue levels 6 to 8, that is blue values 160 to 207, all give 8, while level 5 gives 211
     * and level 9 gives 212.
     */
    private static final int[] red7Green7         = { 208, 209, 210, 210, 211, 211, 8, 8, 8, 212, 213 };
    private static final int[] red7Green8         = { 208, 209, 210, 210, 211, 211, 211, 8, 212, 212, 213 };
    private static final int[] red7Green9         = { 208, 209, 210, 210, 211, 211, 211, 212, 212, 212, 213 };
    private static final int[] red7Green10        = { 214, 215, 216, 216, 217, 217, 217, 218, 218, 218, 219 };
    private static final int[] red8Green0         = { 184, 185, 186, 186, 187, 187, 187, 188, 188, 188, 189 };
    private static final int[] red8Green1         = { 190, 191, 192, 192, 193, 193, 193, 194, 194, 194, 195 };
    private static final int[] red8Green2         = { 196, 197, 198, 198, 199, 199, 199, 200, 200, 200, 201 };
    private static final int[] red8Green3         = { 196, 197, 198, 198, 199, 199, 199, 200, 200, 200, 201 };
    private static final int[] red8Green4         = { 202, 203, 204, 204, 205, 205, 205, 206, 206, 206, 207 };
    private static final int[] red8Green5         = { 202, 203, 204, 204, 205, 205, 205, 206, 206, 206, 207 };
    private static final int[] red8Green6         = { 202, 203, 204, 204, 205, 205, 205, 206, 206, 206, 207 };
    private static final int[] red8Green7         = { 208, 209, 210, 210, 211, 211, 211, 8, 212, 212, 213 };
    private static final int[] red8Green8         = { 208, 209, 210, 210, 211, 211, 211, 212, 212, 212, 213 };
    private static final int[] red8Green9         = { 208, 209, 210, 210, 211, 211, 211, 212, 212, 212, 213 };
    private static final int[] red8Green10        = { 214, 215, 216, 216, 217, 217, 217, 218, 218, 218, 219 };
    private static final int[] red9Green0         = { 184, 185, 186, 186, 187, 187, 187, 188, 188, 188, 189 };
    private static final int[] red9Green1         = { 190, 191, 192, 192, 193, 193, 193, 194, 194, 194, 195 };
    private static final int[] red9Green2         = { 196, 197, 198, 198, 199, 199, 199, 200, 200, 200, 201 };
    private static final int[] red9Green3         = { 196, 197, 198, 198, 199, 199, 199, 200, 200, 200, 201 };
    private static final int[] red9Green4         = { 202, 203, 204, 204, 205, 205, 205, 206, 206, 206, 207 };
    private static final int[] red9Green5         = { 202, 203, 204, 204, 205, 205, 205, 206, 206, 206, 207 };
    private static final int[] red9Green6         = { 202, 203, 204, 204, 205, 205, 205, 206, 206, 206, 207 };
    private static final int[] red9Green7         = { 208, 209, 210, 210, 211, 211, 211, 212, 212, 212, 213 };
    private static final int[] red9Green8         = { 208, 209, 210, 210, 211, 211, 211, 212, 212, 212, 213 };
    private static final int[] red9Green9         = { 208, 209, 210, 210, 211, 211, 211, 212, 212, 212, 213 };
    private static final int[] red9Green10        = { 214, 215, 216, 216, 217, 217, 217, 218, 218, 218, 219 };
    private static final int[] red10Green0        = { 9, 221, 222, 222, 223, 223, 223, 224, 224, 224, 13 };
    private static final int[] red10Green1        = { 226, 227, 228, 228, 229, 229, 229, 230, 230, 230, 231 };
    private static final int[] red10Green2        = { 232, 233, 234, 234, 235, 235, 235, 236, 236, 236, 237 };
    private static final int[] red10Green3        = { 232, 233, 234, 234, 235, 235, 235, 236, 236, 236, 237 };
    private static final int[] red10Green4        = { 238, 239, 240, 240, 241, 241, 241, 242, 242, 242, 243 };
    private static final int[] red10Green5        = { 238, 239, 240, 240, 241, 241, 241, 242, 242, 242, 243 };
    private static final int[] red10Green6        = { 238, 239, 240, 240, 241, 241, 241, 242, 242, 242, 243 };
    private static final int[] red10Green7        = { 244, 245, 246, 246, 247, 247, 247, 248, 248, 248, 249 };
    private static final int[] red10Green8        = { 244, 245, 246, 246, 247, 247, 247, 248, 248, 248, 249 };
    private static final int[] red10Green9        = { 244, 245, 246, 246, 247, 247, 247, 248, 248, 248, 249 };
    /**
     * The last entry, 15, is what pure white 0xFFFFFF resolves to, since a channel of 255 lands in
     * level 10 for all three channels.
     */
    private static final int[] red10Green10       = { 11, 251, 252, 252, 253, 253, 253, 254, 254, 254, 15 };

    /**
     * cubeIndexTable lists this group first, so it answers every pixel whose red is below 32
     * (level 0); each inner row is picked by green level.
     */
    private static final int[][] redBucketRows = {
        red0Green0,
        red0Green1,
        red0Green2,
        red0Green3,
        red0Green4,
        red0Green5,
        red0Green6,
        red0Green7,
        red0Green8,
        red0Green9,
        red0Green10
    };

    /**
     * Second entry of cubeIndexTable: the rows used when red is 32 to 79 (level 1), again indexed
     * by green level.
     */
    private static final int[][] greenBucketRows = {
        red1Green0,
        red1Green1,
        red1Green2,
        red1Green3,
        red1Green4,
        red1Green5,
        red1Green6,
        red1Green7,
        red1Green8,
        red1Green9,
        red1Green10
    };

    /**
     * Third entry of cubeIndexTable: the rows used when red is 80 to 111 (level 2).
     */
    private static final int[][] blueBucketRows = {
        red2Green0,
        red2Green1,
        red2Green2,
        red2Green3,
        red2Green4,
        red2Green5,
        red2Green6,
        red2Green7,
        red2Green8,
        red2Green9,
        red2Green10
    };

    /**
     * Sets A to H follow in cubeIndexTable as red levels 3 to 10, whose red lower bounds are 112,
     * 128, 144, 160, 176, 192, 208 and 224.
     */
    private static final int[][] paletteRowsSetA = {
        red3Green0, red3Green1, red3Green2, red3Green3,
        red3Green4, red3Green5, red3Green6, red3Green7,
        red3Green8, red3Green9, red3Green10
    };

    private static final int[][] paletteRowsSetB = {
        red4Green0, red4Green1, red4Green2, red4Green3,
        red4Green4, red4Green5, red4Green6, red4Green7,
        red4Green8, red4Green9, red4Green10
    };

    private static final int[][] paletteRowsSetC = {
        red5Green0, red5Green1, red5Green2, red5Green3,
        red5Green4, red5Green5, red5Green6, red5Green7,
        red5Green8, red5Green9, red5Green10
    };

    private static final int[][] paletteRowsSetD = {
        red6Green0, red6Green1, red6Green2, red6Green3,
        red6Green4, red6Green5, red6Green6, red6Green7,
        red6Green8, red6Green9, red6Green10
    };

    private static final int[][] paletteRowsSetE = {
        red7Green0, red7Green1, red7Green2, red7Green3,
        red7Green4, red7Green5, red7Green6, red7Green7,
        red7Green8, red7Green9, red7Green10
    };

    private static final int[][] paletteRowsSetF = {
        red8Green0, red8Green1, red8Green2, red8Green3,
        red8Green4, red8Green5, red8Green6, red8Green7,
        red8Green8, red8Green9, red8Green10
    };

    private static final int[][] paletteRowsSetG = {
        red9Green0, red9Green1, red9Green2, red9Green3,
        red9Green4, red9Green5, red9Green6, red9Green7,
        red9Green8, red9Green9, red9Green10
    };

    private static final int[][] paletteRowsSetH = {
        red10Green0, red10Green1, red10Green2, red10Green3,
        red10Green4, red10Green5, red10Green6, red10Green7,
        red10Green8, red10Green9, red10Green10
    };

    /** Palette index looked up by red, green and blue level. */
    private static final int[][][] cubeIndexTable = {
            redBucketRows,
            greenBucketRows,
            blueBucketRows,
            paletteRowsSetA,
            paletteRowsSetB,
            paletteRowsSetC,
            paletteRowsSetD,
            paletteRowsSetE,
            paletteRowsSetF,
            paletteRowsSetG,
            paletteRowsSetH
    };

    /**
     * Both arguments are passed through unchanged; no checks are made on them here.
     */
    public ColorCubeIndexer(Anchor anchor, ClearStateOp clearState) {
        super(anchor, clearState);
    }

    /**
     * Fills dst with rowCount rows of rowLength bytes each, taken from the image's backing byte
     * array starting at column offsetX of row offsetY. The source is addressed with a stride equal
     * to the image width, so the layout assumes one byte per pixel with no gap between source
     * rows, while each destination row is followed by rowPadding bytes that are skipped and left
     * as dst already held them.
     */
    @Override
    protected void readPixelRows(byte[] dst) {
        // The cast throws ClassCastException when the image's data buffer is not a DataBufferByte.
        byte[] source = ((DataBufferByte) getDataBuffer()).getData();
        int stride = getImage().getWidth();
        int lineBytes = rowLength;

        // Example: with width 100, offsetX 5 and offsetY 2 the first copied byte is source[205],
        // and each later row starts 100 bytes further on.
        int srcPos = offsetX + offsetY * stride;
        int dstPos = 0;

        for (int row = 0; row < rowCount; ++row) {
            // arraycopy throws IndexOutOfBoundsException if a row runs past the end of source or
            // dst, so dst must hold at least rowCount * (rowLength + rowPadding) - rowPadding
            // bytes; with rowCount 0 nothing is copied.
            System.arraycopy(source, srcPos, dst, dstPos, lineBytes);
            srcPos += stride;
            // Advancing by rowPadding plus lineBytes leaves rowPadding untouched bytes after each
            // copied row; with rowLength 10 and rowPadding 2, rows land at dst offsets 0, 12, 24
            // and so on.
            dstPos += rowPadding + lineBytes;
        }
    }

    /**
     * Writes the low eight bits of the index; every value in cubeIndexTable lies in 0 to 254, so
     * table results survive the narrowing, though indices above 127 become negative Java byte
     * values with the same bit pattern.
     */
    @Override
    protected void writeIndex(int paletteIndex, StartOp out) {
        out.writeByte((byte) paletteIndex);
    }

    /**
     * Only the low 24 bits matter: the shifts and masks take red from bits 16 to 23, green from 8
     * to 15 and blue from 0 to 7, and any higher bits such as alpha are dropped. For 0x80FF80A0
     * this gives red 255, green 128 and blue 160.
     */
    @Override
    protected int getPaletteIndex(int rgb) {
        int red = rgb >> 16 & 0xFF;
        int green = rgb >> 8 & 0xFF;
        int blue = rgb & 0xFF;

        return quantizeRgb(red, green, blue);
    }

    /**
     * Worked example: red 255 falls in level 10, green 128 in level 4 and blue 160 in level 6, so
     * the lookup reads cubeIndexTable[10][4][6], which is red10Green4[6] = 241.
     */
    private int quantizeRgb(int r, int g, int b) {
        int redField = levelOf(r);
        int greenField = levelOf(g);
        int blueField = levelOf(b);

        // levelOf returns 0 to 10 for any argument from 0 to 255, and getPaletteIndex masks each
        // channel into that range, so all three subscripts stay inside the eleven-entry arrays.
        return cubeIndexTable[redField][greenField][blueField];
    }

    /**
     * Scans the thresholds in ascending order; the first bound strictly greater than the value
     * sits at index level, so level - 1 is the last bound not above it. Because the first bound is
     * 0, a value from 0 to 255 never stops at index 0, so results run from 0 to 10; for example
     * 100 stops at bound 112 (index 3) and yields 2, and 31 stops at 32 and yields 0.
     */
    private int levelOf(int channelValue) {
        for (int level = 0; level < levelThresholds.length; ++level) {
            // Strict less-than makes each bound belong to its own level: exactly 128 is not below
            // 128, so it stops at 144 and gets level 4, not 3.
            if (channelValue < levelThresholds[level]) {
                return level - 1;
            }
        }
        // Reached only when the value is at least 224, the highest bound, which gives level 10.
        return levelThresholds.length - 1;
    }
}
