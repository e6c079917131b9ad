/*
 * Detects a file format from an input stream and keeps static lookup tables between numeric format
 * codes. detectFileFormat wraps the stream in an InputSource and hands it to FormatDetector, and
 * wrapCorruption turns the listed low-level parse failures into FileCorruptedException. The static
 * block fills the tables once, at class load, through registerFormat. In registerFormat, firstCode
 * 0, base 255 and extra 1 each mean "none" and skip their tables, and the lookup methods fall back
 * to those same values when a key is missing.
 */
package com.belvovio.comparison.internal.c.a.w;

import com.belvovio.comparison.internal.c.a.w.internal.Helper;
import com.belvovio.comparison.internal.c.a.w.internal.InputSource;
import com.belvovio.comparison.internal.c.a.w.internal.InputSourceFactory;
import com.belvovio.comparison.internal.c.a.w.internal.NumberText;
import com.belvovio.comparison.internal.c.a.w.ref.RefInt;

import java.io.EOFException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.zip.ZipException;

/**
* Contains internal utilities and associations for File Format Utilities.
*/
public class FileFormatUtil {

    private FileFormatUtil() {
    }

    private static HashMap<Integer, Integer> formatByBase = new HashMap<Integer, Integer>();
    private static HashMap<Integer, Integer> baseByFormat = new HashMap<Integer, Integer>();
    private static HashMap<Integer, Integer> formatByExtra = new HashMap<Integer, Integer>();
    private static HashMap<Integer, Integer> baseFormatIdByFormat = new HashMap<Integer, Integer>();
    private static HashMap<Integer, Integer> formatByFirstCode = new HashMap<Integer, Integer>();
    private static HashMap<Integer, Integer> extraByFormat = new HashMap<Integer, Integer>();

    /**
     Detects the file format.
    
     @param stream Stream, can't be null.
     @return Returns FileFormatInfo object.
    */
    public static FileFormatInfo detectFileFormat(InputStream stream) throws Exception {
        return detectFormat(InputSourceFactory.create(stream));
    }

    static FileFormatInfo detectFormat(InputSource inputSource) throws Exception {
        // The null check sits outside the try, so a null source throws NullPointerException
        // directly instead of being wrapped as corruption.
        if (inputSource == null)
            throw new NullPointerException("stream");

        try
        {
            return new FormatDetector().detect(inputSource, null);
        }
        catch (Exception e)
        {
            // Every exception from detection goes through wrapCorruption, and types it does not
            // recognise are rethrown unchanged.
            throw FileFormatUtil.wrapCorruption(e);
        }
    }

    /**
     * Maps the listed exception types to FileCorruptedException, with the original as its cause.
     * Anything else is returned as is, including IOExceptions other than EOFException and
     * ZipException.
     */
    static Exception wrapCorruption(Exception exception) {
        if (exception instanceof IllegalStateException)
            return new FileCorruptedException(exception);

        if (exception instanceof EOFException)
            return new FileCorruptedException(exception);

        if (exception instanceof IndexOutOfBoundsException)
            return new FileCorruptedException(exception);

        if (exception instanceof IllegalArgumentException)
            return new FileCorruptedException(exception);

        if (exception instanceof NullPointerException)
            return new FileCorruptedException(exception);

        if (exception instanceof NumberFormatException)
            return new FileCorruptedException(exception);

        if (exception instanceof ZipException)
            return new FileCorruptedException(exception);

        return exception;
    }

    /**
     * Takes the value from getBaseTag and renders it with NumberText.toString; an unregistered
     * format reaches the conversion as 0.
     */
    static String formatName(int format)
    {
        return NumberText.toString(getBaseTag(format));
    }

    /**
     * Returns the firstCode that registerFormat stored in formatByFirstCode under format key c, or
     * 0 when none was stored; for example, c = 12 gives 11.
     */
    static int getFormatCode(int c)
    {
        RefInt result = new RefInt(0);
        if (Helper.tryGetValue(formatByFirstCode, c, result))
            return result.get();
        return 0;
    }

    /**
     * Returns the registered extra code, or 1 (the "none" value) when there is none; for example,
     * format 6 gives 6 and format 11 gives 1.
     */
    static int getExtraFormatCode(int format)
    {
        RefInt result = new RefInt(0);
        if (Helper.tryGetValue(extraByFormat, format, result))
            return result.get();
        return 1;
    }

    /**
     * True only for formats 20 to 27 and for 31.
     */
    static boolean isSpecialFormat(int format)
    {
        switch (format)
        {
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 31:
                return true;
        }
        return false;
    }

    /**
     * Looks up baseByFormat, which registerFormat keys by firstCode, so the argument is matched
     * against first codes; for example, 10 gives 11 and an unknown key gives 0.
     */
    static int getBaseTag(int format)
    {
        return Helper.getOrDefault(baseByFormat, format, 0);
    }

    /**
     * Records one registration across the paired maps. Each section is skipped when its value is
     * the "none" sentinel, so one format can be registered several times to add entries piecemeal.
     */
    private static void registerFormat(int format, int firstCode, int base, int extra)
    {
        if (firstCode != 0)
        {
            Helper.put(formatByFirstCode, format, firstCode);
            Helper.put(baseByFormat, firstCode, format);
        }
        if (base != 255)
        {
            // Only the first base seen for a format is kept here, while formatByBase gains each
            // new base. For example, registerFormat(11, 10, 10, 1) then (11, 0, 0, 1) leaves
            // baseFormatIdByFormat[11] = 10 but maps both base 10 and base 0 to 11.
            if (!baseFormatIdByFormat.containsKey(format))
                Helper.put(baseFormatIdByFormat, format, base);
            Helper.put(formatByBase, base, format);
        }
        if (extra != 1)
        {
            Helper.put(extraByFormat, format, extra);
            Helper.put(formatByExtra, extra, format);
        }
    }

    /**
     * Runs once, when the class loads and before any lookup. Call order matters where a format
     * appears twice, because base IDs follow a first-wins rule.
     */
    static
    {
        registerFormat(11, 10, 10, 1);
        registerFormat(11, 0, 0, 1);
        registerFormat(12, 11, 11, 1);
        registerFormat(13, 20, 20, 1);
        registerFormat(13, 0, 254, 1);
        registerFormat(14, 21, 21, 1);
        registerFormat(15, 22, 22, 1);
        registerFormat(16, 23, 23, 1);
        registerFormat(18, 24, 24, 1);
        registerFormat(19, 25, 25, 1);
        registerFormat(20, 26, 26, 1);
        registerFormat(21, 27, 27, 1);
        registerFormat(24, 30, 30, 1);
        registerFormat(17, 31, 31, 1);
        registerFormat(25, 50, 50, 1);
        registerFormat(26, 45, 255, 1);
        registerFormat(27, 51, 51, 1);
        registerFormat(28, 0, 52, 1);
        registerFormat(29, 0, 53, 1);
        registerFormat(22, 60, 60, 1);
        registerFormat(23, 61, 61, 1);
        registerFormat(33, 40, 255, 1);
        registerFormat(40, 47, 255, 1);
        registerFormat(41, 48, 255, 1);
        registerFormat(34, 41, 255, 1);
        registerFormat(35, 46, 255, 1);
        registerFormat(37, 42, 255, 1);
        registerFormat(36, 44, 255, 1);
        registerFormat(30, 52, 255, 1);
        registerFormat(31, 70, 62, 1);
        registerFormat(32, 73, 63, 1);
        registerFormat(38, 71, 255, 1);
        registerFormat(8, 100, 255, 1);
        registerFormat(9, 105, 255, 1);
        registerFormat(6, 101, 255, 6);
        registerFormat(7, 102, 255, 7);
        registerFormat(5, 104, 255, 5);
        registerFormat(4, 0, 255, 4);
        registerFormat(3, 0, 255, 3);
        registerFormat(39, 72, 255, 1);
        registerFormat(2, 103, 255, 2);
    }

}
