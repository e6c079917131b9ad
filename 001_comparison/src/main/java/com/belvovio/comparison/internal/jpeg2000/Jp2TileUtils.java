/*
 * Static helpers that fill in per-tile decoding data. calculateBandCoordinates clips the tile to
 * the image and derives each band's start and step counts. The copyFirstComponent methods copy the
 * first component's settings to the rest of a tile chosen from the reader's state. loadTileData
 * loads one tile's decoding matrix and DC level shifts. Counts are treated as unsigned 32-bit
 * values through 0xFFFFFFFFL masks.
 */
package com.belvovio.comparison.internal.jpeg2000;

import com.belvovio.comparison.internal.core.imaging.engine.framework.codec.ComponentTransformData;
import com.belvovio.comparison.internal.core.imaging.engine.framework.codec.ElementReader;
import com.belvovio.comparison.internal.core.imaging.engine.framework.codec.ElementTypes;
import com.belvovio.comparison.internal.core.imaging.engine.framework.codec.IntegerMath;
import com.belvovio.comparison.internal.core.imaging.engine.framework.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.core.imaging.engine.framework.memory.ArrayAllocator;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;

public final class Jp2TileUtils {

    private Jp2TileUtils() {
    }

    /**
     * Reads only each band's X0, Y0 and Length. It overwrites X1 and Y1 with step counts, and also
     * PrecinctX0 and PrecinctY0, so repeating the call gives the same values.
     */
    public static void calculateBandCoordinates(ImageHeader codstream, CodingParameters tile) {
        long tcx0, tcx1, tcy0, tcy1;
        // Clips the tile grid to the image. For example, 2 columns of width 256 from origin 0 end
        // at 512, and an image X1 of 500 gives tcx1 = 500. The comparisons use int casts, so
        // values of 2^31 or more compare as negative.
        tcx0 = MathUtils.max((int) (tile.getTileOriginX()), (int) codstream.getX0()) & 0xFFFFFFFFL;
        tcy0 = MathUtils.max((int) (tile.getTileOriginY()), (int) codstream.getY0()) & 0xFFFFFFFFL;
        tcx1 = MathUtils.min((int) (tile.getTileOriginX() + tile.getTileColumns() * tile.getTileWidth()), (int) codstream.getX1()) & 0xFFFFFFFFL;
        tcy1 = MathUtils.min((int) (tile.getTileOriginY() + tile.getTileRows() * tile.getTileHeight()), (int) codstream.getY1()) & 0xFFFFFFFFL;
        long tbx0, tby0, tbx1, tby1;
        BandInfo[] bands = codstream.getComponents();
        // Bounded by both the component count and the array length, so a short array does not
        // throw.
        for (long compno = 0; compno < (codstream.getComponentCount() & 0xFFFFFFFFL) && compno < bands.length; compno++) {
            BandInfo band = bands[(int) compno];
            tbx0 = IntegerMath.ceilDiv((int) tcx0, (int) band.getX0()) & 0xFFFFFFFFL;
            tby0 = IntegerMath.ceilDiv((int) tcy0, (int) band.getY0()) & 0xFFFFFFFFL;
            tbx1 = IntegerMath.ceilDiv((int) tcx1, (int) band.getX0()) & 0xFFFFFFFFL;
            tby1 = IntegerMath.ceilDiv((int) tcy1, (int) band.getY0()) & 0xFFFFFFFFL;
            // Band Length is the power-of-two exponent applied to the scaled width and height.
            long precinctStepX = IntegerMath.ceilDivPow2((int) ((tbx1 & 0xFFFFFFFFL) - (tbx0 & 0xFFFFFFFFL)), (int) band.getLength()) & 0xFFFFFFFFL;
            long precinctStepY = IntegerMath.ceilDivPow2((int) ((tby1 & 0xFFFFFFFFL) - (tby0 & 0xFFFFFFFFL)), (int) band.getLength()) & 0xFFFFFFFFL;
            band.setX1(precinctStepX);
            band.setY1(precinctStepY);
            band.setPrecinctX0(tbx0);
            band.setPrecinctY0(tby0);
        }
    }

    /**
     * Gives the result new StreamSource2 objects that share no entries with the input; null slots
     * are skipped.
     */
    public static StreamSource2[] copyDescriptors(StreamSource2[] descriptors) {
        StreamSource2[] resDecs = ArrayAllocator.getInstance(1).createArray(StreamSource2.class, descriptors.length);
        for (int i = 0; i < descriptors.length; i++) {
            StreamSource2 descriptor = descriptors[i];
            if (descriptor != null) {
                resDecs[i] = new StreamSource2();
                resDecs[i].setExponent(descriptor.getExponent());
                resDecs[i].setMantissa(descriptor.getMantissa());
            }
        }
        return resDecs;
    }

    /**
     * A null decoder throws ArgumentNullException2; a null image info, or a null tile in state 16,
     * throws NullPointerException.
     */
    public static void copyFirstComponentParams(Jp2Reader decoder) {
        if (decoder == null) {
            throw new ArgumentNullException2("Reader is null");
        }

        CodingParameters tile = decoder.getTile();
        // State 16 uses the current tile's parameters, any other state the defaults.
        LayoutItem tileInfo = (decoder.getImageInfo().getState() & 0xFFFFFFFFL) == 16 ? tile.getTiles()[decoder.getTileIndex()] : decoder.getImageInfo().getDefaultTile();

        // The tile needs at least one component, or this throws ArrayIndexOutOfBoundsException.
        ComponentCodingParams firstComponent = (tileInfo.getComponents())[0];

        ComponentCodingParams[] tileComponent = tileInfo.getComponents();
        for (long i = 1; i < decoder.getTileHeader().getComponentCount() && i < tileComponent.length; i++) {
            ComponentCodingParams component2 = tileComponent[(int) i];
            component2.setResolutionCount(firstComponent.getResolutionCount());
            component2.setCodeBlockWidth(firstComponent.getCodeBlockWidth());
            component2.setCodeBlockHeight(firstComponent.getCodeBlockHeight());
            component2.setCodeBlockStyle(firstComponent.getCodeBlockStyle());
            component2.setFilterId(firstComponent.getFilterId());
            // Copies values into each component's own precinct arrays. Those arrays must be at
            // least as long as the first component's, or arraycopy throws.
            System.arraycopy(firstComponent.getPrecinctWidths(), 0, component2.getPrecinctWidths(), 0, (int) ((firstComponent.getPrecinctWidths()).length & 0xFFFFFFFFL));
            System.arraycopy(firstComponent.getPrecinctHeights(), 0, component2.getPrecinctHeights(), 0, (int) ((firstComponent.getPrecinctHeights()).length & 0xFFFFFFFFL));
        }
    }

    public static void copyFirstComponentLayout(Jp2Reader decoder) {
        if (decoder == null) {
            throw new ArgumentNullException2("Reader is null");
        }

        CodingParameters tile = decoder.getTile();
        LayoutItem tileInfo = (decoder.getImageInfo().getState() & 0xFFFFFFFFL) == 16 ? tile.getTiles()[decoder.getTileIndex()] : decoder.getImageInfo().getDefaultTile();

        ComponentCodingParams firstComponent = (tileInfo.getComponents())[0];

        ComponentCodingParams[] tileComponent = tileInfo.getComponents();
        for (long i = 1; i < decoder.getTileHeader().getComponentCount() && i < tileComponent.length; i++) {
            ComponentCodingParams component2 = tileComponent[(int) i];
            component2.setQuantizationStyle(firstComponent.getQuantizationStyle());
            component2.setGuardBitCount(firstComponent.getGuardBitCount());
            // Each component gets its own step-size objects, so editing one does not change the
            // others.
            component2.setStepSizes(Jp2TileUtils.copyDescriptors(firstComponent.getStepSizes()));
        }
    }

    /**
     * Returns true on success and also when nothing applies, meaning no matching record or a
     * component count mismatch. It returns false only on a descriptor size mismatch. A matrix set
     * before a failed offset check stays set.
     */
    public static boolean loadTileData(LayoutItem layoutItem, ImageHeader codstream, long tile) {
        ComponentTransformRecord[] tpInfo = layoutItem.getTransformRecords();
        long j = 0;
        for (j = 0; j < (layoutItem.getTransformRecordCount() & 0xFFFFFFFFL); j++) {
            // & binds before ^, so this tests that the record index equals the low 32 bits of
            // tile; the first match is used.
            if ((tpInfo[(int) j].getIndex() ^ 0xFFFFFFFFL & tile) == 0L) {
                break;
            }
        }

        if (j == (layoutItem.getTransformRecordCount() & 0xFFFFFFFFL)) {
            return true;
        }

        // A record for a different component count is ignored, and the method still reports
        // success.
        if (tpInfo[(int) j].getComponentCount() != (codstream.getComponentCount() & 0xFFFFFFFFL)) {
            return true;
        }

        ComponentTransformData[] descriptors = tpInfo[(int) j].getDecorrelationData();
        // Only descriptors[0] is read, and null or empty skips this step. Its size must be element
        // size times n times n, for example 4 by 3 by 3 = 36 bytes for 3 components, or the method
        // returns false.
        if (descriptors == null || descriptors.length <= 0) {
        } else if ((descriptors[0].getDataSize() & 0xFFFFFFFFL) != (((ElementTypes.SIZES[(int) descriptors[0].getElementType()] & 0xFFFFFFFFL) * (codstream.getComponentCount() & 0xFFFFFFFFL) & 0xFFFFFFFFL) * (codstream.getComponentCount() & 0xFFFFFFFFL) & 0xFFFFFFFFL))
            return false;
        else {
            long matrixSize = (codstream.getComponentCount() & 0xFFFFFFFFL) * (codstream.getComponentCount() & 0xFFFFFFFFL) & 0xFFFFFFFFL;
            float[] floatData = (float[]) ArrayAllocator.getInstance(1).allocate(float.class, matrixSize);

            float[][] floatHolder = {floatData};
            // The holder lets the reader substitute its own array, so the result is taken back
            // from floatHolder[0].
            ElementReader.readFloats(descriptors[0].getElementType(), descriptors[0].getData(), floatHolder, matrixSize);
            floatData = floatHolder[0];

            layoutItem.setDecodingMatrix(floatData);
        }
        descriptors = tpInfo[(int) j].getOffsetData();
        // Here the size must be element size times n, for example 4 by 3 = 12 bytes.
        if (descriptors == null || descriptors.length <= 0) {
        } else if ((descriptors[0].getDataSize() & 0xFFFFFFFFL) != ((ElementTypes.SIZES[(int) descriptors[0].getElementType()] & 0xFFFFFFFFL) * (codstream.getComponentCount() & 0xFFFFFFFFL) & 0xFFFFFFFFL))
            return false;
        else {
            long componentCount = codstream.getComponentCount();
            int[] intData = (int[]) ArrayAllocator.getInstance(0).allocate(int.class, componentCount & 0xFFFFFFFFL);

            int[][] intHolder = {intData};
            ElementReader.readInts(descriptors[0].getElementType(), descriptors[0].getData(), intHolder, componentCount);
            intData = intHolder[0];

            int[] typedData = intData;
            ComponentCodingParams[] deepData = layoutItem.getComponents();
            // Each DC level shift is the int widened as unsigned, so -1 becomes 4294967295.
            for (long i = 0; i < (codstream.getComponentCount() & 0xFFFFFFFFL) && i < deepData.length; i++) {
                ComponentCodingParams component = deepData[(int) i];
                component.setDcLevelShift((typedData[(int) i] & 0xFFFFFFFFL));
            }
        }

        return true;
    }
}
