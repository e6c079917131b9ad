/*
 * Inspects a CAD input stream to tell text DXF from binary DXF, to find the drawing version and to
 * look for one particular section. detectVersion seeks to the start and scans group codes for the
 * $ACADVER marker, first with a text reader and, if that finds nothing, again with a binary
 * reader. isFormat instead compares raw leading bytes and reads from wherever the stream stands,
 * so callers must position it first. hasSection walks group codes with a CadGroupCodeReader until
 * an EOF value or the end of input.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dxf;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadDrawingSink;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadGroupCodeReader;
import com.belvovio.comparison.internal.c.a.cd.f.cadregistry.CadObjectReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.exceptions.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.LayoutSettings;
import com.belvovio.comparison.internal.c.a.cd.f.text.AsciiDecoder;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadCodeValue;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadFileFormat;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadSectionType;
import com.belvovio.comparison.internal.common.core.imaging.events.EnumHelper;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

/**
 * The class for detection if input stream contains dxf in binary or ascii format.
 */
public final class DxfFormatDetector {
    /**
     * Detects format version.
     *
     * @param stream The stream.
     * @return The format version.
     */
    public static String detectVersion(InputSource2 stream, LayoutSettings settings) {
        // Rewinding before each attempt matters because the first reader consumes the stream;
        // without the second seek the binary attempt would start where the text attempt stopped. A
        // null result means neither reader found the marker.
        stream.seek(0L, 0);
        String version = readAcadVersion(stream, CadFileFormat.Ascii, settings);
        if (version == null) {
            stream.seek(0L, 0);
            version = readAcadVersion(stream, CadFileFormat.Binary, settings);
        }

        return version;
    }

    public static boolean isFormat(CadFileFormat format, InputSource2 stream) {
        switch (format) {
            case Ascii:
                return isAsciiDxf(stream);
            case Binary:
                return isBinaryDxf(stream);
            default:
                // A format other than the two handled ones is rejected with an exception rather
                // than a false result.
                throw new ArgumentOutOfRangeException2("fileFormat", "Unknown file format");
        }
    }

    /**
     * Determines whether specified DXF stream has a section named after section type 16.
     *
     * @param stream   The stream.
     * @param settings The settings.
     * @return <c>true</c> if specified stream has section; otherwise, <c>false</c> .
     */

    public static boolean hasSection(InputSource2 stream, LayoutSettings settings) {
        CadDrawingSink reader = new CadGroupCodeReader(stream, settings);
        CadCodeValue groupCode = reader.getLastCode();
        // A stream with no group codes at all has no section.
        if (null == groupCode) {
            return false;
        }
        while (!"EOF".equals(groupCode.getValue())) {
            if ("SECTION".equals(groupCode.getValue())) {
                // The code after a SECTION value holds its name, compared with the name
                // CadSectionType gives for enum value 16; when they differ, the loop reads on and
                // looks for a later SECTION.
                groupCode = reader.getLastCode();
                if (null == groupCode) {
                    return false;
                }
                if (StringUtils.areEqual(EnumHelper.toString(CadSectionType.class, 16L), groupCode.getValue())) {
                    return true;
                }
            }

            // Running out of codes before an EOF value also ends the search with false.
            groupCode = reader.getLastCode();
            if (null == groupCode) {
                return false;
            }
        }

        return false;
    }

    private static String readAcadVersion(InputSource2 stream, CadFileFormat format, LayoutSettings settings) {
        CadDrawingSink reader = CadObjectReader.createReader(stream, format, settings);
        reader.close();

        String version = null;
        CadCodeValue groupCode = null;
        do {
            groupCode = reader.getLastCode();
            // In a do-while, continue jumps to the loop condition: a missing code ends the scan,
            // while a code with a null value is simply passed over.
            if (groupCode == null || groupCode.getValue() == null) {
                continue;
            }
            // The version is the value of the code right after the $ACADVER marker; if that code
            // is missing, the scan ends and null is returned.
            if ("$ACADVER".equals(groupCode.getValue())) {
                groupCode = reader.getLastCode();
                if (groupCode == null || groupCode.getValue() == null) {
                    continue;
                }

                version = groupCode.getValue();
                break;
            }
        }
        while (groupCode != null);
        return version;
    }


    private static boolean isAsciiDxf(InputSource2 stream) {
        boolean retValue = false;
        // Requires a full 255-byte read: a shorter stream returns false even if it holds the
        // marker, and the marker must lie within these first 255 bytes.
        byte[] buffer = new byte[255];
        try {
            final int readedBytes = stream.read(buffer, 0, buffer.length);
            if (readedBytes == buffer.length) {
                final String text = AsciiDecoder.getInstance().decode(buffer);
                if (StringUtils.contains(text, "$ACADVER")) {
                    retValue = true;
                }
            }
        } catch (RuntimeException ee) {
            // Runtime errors from reading or decoding are reported as false instead of
            // propagating.
            retValue = false;
        }
        return retValue;
    }


    private static boolean isBinaryDxf(InputSource2 stream) {
        final String dxfIdentifier = "AutoCAD Binary DXF";
        boolean retValue = false;
        // Needs exactly 22 bytes: 18 bytes of identifier text, then the four bytes 13, 10, 26 and
        // 0, each masked with 0xff so it is compared as an unsigned value.
        byte[] buffer = new byte[22];
        try {
            final int readedBytes = stream.read(buffer, 0, buffer.length);
            if (readedBytes == buffer.length) {
                retValue = StringUtils.areEqual(AsciiDecoder.getInstance().decodeRange(buffer, 0, 18), dxfIdentifier)
                        && (buffer[18] & 0xff) == 13 &&
                        (buffer[19] & 0xff) == 10 &&
                        (buffer[20] & 0xff) == 26 &&
                        (buffer[21] & 0xff) == 0;
            }
        } catch (RuntimeException ee) {
            retValue = false;
        }
        return retValue;
    }
}
