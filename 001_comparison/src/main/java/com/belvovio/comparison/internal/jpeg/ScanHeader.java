/*
 * Holds one JPEG start-of-scan header: component ids, spectral start and end, and a byte whose two
 * nibbles back the sampling getters and setters, plus table and predictor fields. readScanHeader
 * parses the segment from a JpegByteReader placed after the marker. It checks each component id
 * against the FrameHeader and stores the table-selector byte on the matching frame component.
 * writeScanHeader emits the marker and the segment from a ScanHeader and a FrameHeader.
 */
package com.belvovio.comparison.internal.jpeg;

import com.belvovio.comparison.internal.vendor.core.graphics.engine.runtime.system.StringUtils;
import com.belvovio.comparison.internal.vendor.core.graphics.engine.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.vendor.core.graphics.engine.runtime.imaging.raster.model.image.base.exceptions.CorruptDataException;
import com.belvovio.comparison.internal.vendor.core.graphics.engine.runtime.imaging.raster.model.image.base.exceptions.InvalidOperationException2;

public class ScanHeader {
    public ScanHeader( byte spectralStart, byte spectralEnd, int horizontalSamplingFactor, int verticalSamplingFactor, int componentCount ) {
        // componentIds starts as componentCount zeros.
        this( spectralStart, spectralEnd, horizontalSamplingFactor, verticalSamplingFactor, new int[componentCount] );
    }

    public ScanHeader( byte spectralStart, byte spectralEnd, int horizontalSamplingFactor, int verticalSamplingFactor, int[] componentIds ) {
        // Starting from 0, factors 2 and 1 give samplingFactors 0x20 and then 0x21.
        setHorizontalSampling( horizontalSamplingFactor );
        setVerticalSampling( verticalSamplingFactor );
        this.spectralStart = spectralStart;
        this.spectralEnd = spectralEnd;
        this.componentIds = componentIds;
    }

    public ScanHeader() {
    }

    /**
     * Two 4-bit factors in one byte, with the high nibble horizontal and the low nibble vertical;
     * readScanHeader puts the third byte after the component list here.
     */
    public byte samplingFactors;
    public int[] componentIds;
    /**
     * Stays 63 only with the no-argument constructor, since the others overwrite it.
     */
    public byte spectralEnd = 63;
    public byte spectralStart;

    // high nibble of samplingFactors
    public int getHorizontalSampling() {
        return TypeUtils.toInt( TypeUtils.toByte( TypeUtils.toInt( samplingFactors, 6 ) >> 4, 9 ), 6 );
    }

    public void setHorizontalSampling( int samplingFactor ) {
        samplingFactors = TypeUtils.toByte( TypeUtils.toInt( samplingFactors, 6 ) | ( samplingFactor << 4 ), 9 );
    }

    // low nibble of samplingFactors
    public int getVerticalSampling() {
        return TypeUtils.toInt( TypeUtils.toByte( TypeUtils.toInt( samplingFactors, 6 ) & 0x0F, 9 ), 6 );
    }

    public void setVerticalSampling( int samplingFactor ) {
        samplingFactors = TypeUtils.toByte( ( TypeUtils.toInt( samplingFactors, 6 ) & 0xF0 ) | samplingFactor, 9 );
    }

    private int[] componentSelectors = new int[10];

    public int[] getComponentSelectors() {
        return componentSelectors;
    }

    public void setComponentSelectors( int[] componentSelectors ) {
        this.componentSelectors = componentSelectors;
    }

    private int dcTable;

    public int getDcTable() {
        return dcTable;
    }

    public void setDcTable( int dcTable ) {
        this.dcTable = dcTable;
    }

    private int acTable;

    public int getAcTable() {
        return acTable;
    }

    public void setAcTable( int acTable ) {
        this.acTable = acTable;
    }

    private int predictor;

    public int getPredictor() {
        return predictor;
    }

    public void setPredictor( int predictor ) {
        this.predictor = predictor;
    }

    /**
     * Expects reader to be just past the 0xFFDA marker: the two length bytes are skipped, not
     * checked. readUInt8 results are not tested, and a short stream leaves 0 in tmp0.
     */
    public static ScanHeader readScanHeader( JpegByteReader reader, FrameHeader frame ) {

        ScanHeader result = new ScanHeader();
        int[] tmp0 = new int[1];

        // skip length
        reader.skip( 2 );
        // number of components
        tmp0[0] = 0x00;
        reader.readUInt8( tmp0 );
        int numComps = tmp0[0];

        result.componentIds = new int[numComps];

        for( int i = 0; i < numComps; i++ ) {
            tmp0[0] = 0x00;
            reader.readUInt8( tmp0 );
            int componentId = tmp0[0];

            boolean isFound = false;
            int j = 0;

            // j keeps the index of the matching frame component for the selector update below.
            for( j = 0; j < frame.getComponents().length; j++ ) {
                if( ( frame.getComponents()[j].getId() & 0xFF ) == componentId ) {
                    isFound = true;
                    break;
                }
            }

            // An id that the frame lacks stops the parse with a CorruptDataException wrapped in
            // InvalidOperationException2.
            if( !isFound ) {
                throw new InvalidOperationException2( StringUtils.EMPTY, new CorruptDataException( "Corrupted Jpeg scan component id definition. Cannot load image." ) );
            }

            result.componentIds[i] = componentId;

            tmp0[0] = 0x00;
            reader.readUInt8( tmp0 );
            int tableId = tmp0[0];
            // Stores the raw selector byte; writeScanHeader rebuilds that layout from the DC
            // selector in the high nibble and the AC selector in the low nibble.
            frame.getComponents()[j].setTableSelectors( (byte) tableId & 0xFF );
        }

        int spectralStart = 0, spectralEnd = 0, samplingFactor = 0;

        tmp0[0] = 0x00;
        reader.readUInt8( tmp0 );
        spectralStart = tmp0[0];

        tmp0[0] = 0x00;
        reader.readUInt8( tmp0 );
        spectralEnd = tmp0[0];

        tmp0[0] = 0x00;
        reader.readUInt8( tmp0 );
        samplingFactor = tmp0[0];

        result.spectralStart = (byte) spectralStart;
        result.spectralEnd = (byte) spectralEnd;
        result.samplingFactors = (byte) samplingFactor;

        return result;
    }

    public static void writeScanHeader( MarkerWriter writer, FrameHeader frame, ScanHeader scan ) {
        // start of scan marker 0xFFDA
        writer.writeByte( (byte) 0xFF );
        writer.writeByte( (byte) 0xDA );
        // The length counts its own 2 bytes, the count byte, two bytes per component and the three
        // trailing bytes: 3 components give 6 + 6 = 12.
        writer.writeShort( ( ( 6 + 2 * scan.componentIds.length ) & 0xFFFF ) );
        writer.writeByte( (byte) scan.componentIds.length );
        for( int i = 0; i < scan.componentIds.length; i++ ) {
            // Here each componentIds entry is used as an index into frame.getComponents(), and the
            // byte written is that component's own id.
            writer.writeByte( frame.getComponents()[scan.componentIds[i]].getId() );
            // DC selector in the high nibble, AC in the low: DC 1 and AC 1 give 0x11.
            writer.writeByte( (byte)
                    ( ( ( frame.getComponents()[scan.componentIds[i]].getDcTableSelector() & 0xFF ) << 4 ) + ( frame.getComponents()[scan.componentIds[i]].getAcTableSelector() & 0xFF ) ) );
        }

        writer.writeByte( scan.spectralStart );
        writer.writeByte( scan.spectralEnd );
        writer.writeByte( scan.samplingFactors );
    }
}
