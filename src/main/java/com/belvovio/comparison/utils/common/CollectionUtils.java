/*
 * Static helpers shared across the comparison code. They copy streams into byte arrays, close
 * resources while logging failures, and convert between signed bytes and unsigned ints. They also
 * provide list search, filter and map routines driven by small callback interfaces, plus decimal
 * rounding and lowercasing. The Java version is checked once into isJava7, and extractFileName
 * reads that flag to decide whether to pull a file path out of a FileInputStream by reflection.
 * The search helpers return -1 or null when nothing matches, while removeElements and
 * removeMatching change the list passed in.
 */
package com.belvovio.comparison.utils.common;

import com.belvovio.comparison.errors.BaseComparisonException;
import com.belvovio.comparison.internal.shared.text.lang.util.StringNormalizer;
import com.belvovio.comparison.internal.runtime.G;
import com.belvovio.comparison.internal.runtime.Predicate;
import com.belvovio.comparison.internal.runtime.b_2;
import com.belvovio.comparison.internal.io.Stream2;
import com.belvovio.comparison.internal.io.SeekableStream;
import com.belvovio.comparison.internal.pdf.PdfObject;
import com.belvovio.comparison.internal.pdf.ContentCollection;
import com.belvovio.comparison.logging.LoggerFacade;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class CollectionUtils
{
    public static final boolean isJava7;

    static
    {
        // Only a java.version starting with "1.7" sets the flag; a missing property leaves it
        // false.
        String version = System.getProperty("java.version");
        isJava7 = version != null && version.startsWith("1.7");
    }

    public static byte[] readStreamBytes(InputStream inputStream)
    {
        return readWholeStream(Stream2.fromInputStream(inputStream));
    }

    /**
     * Calls seek(0, 0) on the source before the read loop, then copies 16 KiB chunks until read
     * returns 0 or less. The temporary SeekableStream is disposed in every case, including when
     * read throws.
     */
    public static byte[] readWholeStream(Stream2 inputStream)
    {
        final byte[] buffer = new byte[4096 * 4];
        final SeekableStream outputStream = new SeekableStream();

        try
        {
            inputStream.seek(0, 0);

            int bytesRead;
            while ((bytesRead = inputStream.read(buffer, 0, buffer.length)) > 0)
            {
                outputStream.write(buffer, 0, bytesRead);
            }
            return outputStream.toArray();
        }
        finally
        {
            if (outputStream != null)
            {
                outputStream.dispose();
            }
        }
    }

    /**
     * Skips null entries and closes the rest in order; an IOException from one close is logged by
     * closeQuietly and does not stop the remaining closes.
     */
    public static void closeAll(Closeable... closeables)
    {
        for (Closeable closeable : closeables)
        {
            if (closeable != null)
            {
                closeQuietly(closeable);
            }
        }
    }

    /**
     * Only IOException is caught and logged; other exceptions from close propagate to the caller.
     */
    public static void closeQuietly(Closeable closeable)
    {
        try
        {
            if (closeable != null)
                closeable.close();
        }
        catch (IOException ignored)
        {
            LoggerFacade.error("59634f9bd718 - Can't close stream");
        }
    }

    /**
     * Masks each byte with 0xFF so negative bytes map to 128..255; for example byte -1 becomes 255
     * and byte 5 stays 5.
     */
    public static int[] bytesToUnsignedInts(byte[] data)
    {
        int[] integers = new int[data.length];
        for (int i = 0; i < data.length; i++)
            integers[i] = (int) data[i] & 0xFF;
        return integers;
    }

    /**
     * Keeps only the low 8 bits of each int, so 255 becomes byte -1 and 300 (0x12C) becomes 44
     * (0x2C).
     */
    public static byte[] intsToBytes(int[] data)
    {
        byte[] bytes = new byte[data.length];
        for (int i = 0; i < data.length; i++)
            bytes[i] = (byte) data[i];
        return bytes;
    }

    /**
     * Returns whatever available() reports for the stream; a null stream or any exception from
     * available() is logged and rethrown as BaseComparisonException.
     */
    public static long getStreamLength(InputStream file)
    {
        try
        {
            return Objects.requireNonNull(file).available();
        }
        catch (Exception e)
        {
            LoggerFacade.error(e, "3a14fb580456 - Can't get length of stream");
            throw new BaseComparisonException(e);
        }
    }

    /**
     * Removes count items starting at start on a copy, then replaces the list contents with that
     * copy; for [a, b, c, d] with start 1 and count 2 the copy loses b then c, leaving [a, d]. If
     * the range runs past the end, the copy throws before the original list is cleared.
     */
    public static <T> void removeElements(List<T> list, int start, int count)
    {
        ArrayList<T> copy = new ArrayList<>(list);
        for (int i = 0; i < count; i++)
        {
            copy.remove(start);
        }
        list.clear();
        list.addAll(copy);
    }

    /**
     * Returns a modifiable list holding count null entries, so callers can set any index below
     * count; a negative count makes the ArrayList constructor throw.
     */
    public static <T> List<T> createNullList(int count)
    {
        final List<T> list = new ArrayList<>(count);
        for (int i = 0; i < count; i++)
            list.add(i, null);
        return list;
    }

    /**
     * Removes through the iterator, so the list's iterator must support remove; items are tested
     * in iteration order.
     */
    public static <T> void removeMatching(List<T> list, Predicate<T> predicate)
    {
        for (Iterator<T> iterator = list.iterator(); iterator.hasNext(); )
            if (predicate.invoke(iterator.next()))
                iterator.remove();
    }

    /**
     * Evaluates the predicate on every item even after a match, so predicate side effects run for
     * the whole list; an empty list gives false.
     */
    public static <T> boolean containsMatch(List<T> list, Predicate<T> predicate)
    {
        boolean result = false;
        for (T item : list)
            if (predicate.invoke(item))
                result = true;
        return result;
    }

    /**
     * Stops at the first item the predicate rejects; an empty list gives true.
     */
    public static <T> boolean allMatch(List<T> list, Predicate<T> predicate)
    {
        boolean result = true;
        for (T item : list)
            if (!(result = predicate.invoke(item)))
                break;
        return result;
    }

    public static <T> void forEachItem(List<T> list, b_2<T> action)
    {
        for (T item : list)
            action.invoke(item);
    }

    public static <R, T> List<R> mapList(List<T> list, G<T, R> mapping)
    {
        List<R> result = new ArrayList<>();
        for (T item : list)
            result.add(mapping.invoke(item));
        return result;
    }

    /**
     * Returns the first accepted item, or null when none matches; a matching null element cannot
     * be told apart from no match.
     */
    public static <T> T findFirst(List<T> list, Predicate<T> predicate)
    {
        T result = null;
        for (T item : list)
            if (predicate.invoke(item))
            {
                result = item;
                break;
            }
        return result;
    }

    /**
     * Copies the collection's items, in its iteration order, into a new array sized to the number
     * of items visited.
     */
    public static PdfObject[] toElementArray(ContentCollection list)
    {
        final List<PdfObject> result = new ArrayList<>(list.size());
        for (PdfObject item : list)
            result.add(item);
        return result.toArray(new PdfObject[0]);
    }

    public static <T> List<T> filterList(List<T> list, Predicate<T> predicate)
    {
        List<T> filtered = new ArrayList<>();
        for (T item : list)
        {
            if (predicate.invoke(item))
            {
                filtered.add(item);
            }
        }
        return filtered;
    }

    /**
     * Returns a new array holding the first length bytes of src; a length above src.length makes
     * System.arraycopy throw, and a negative length fails when the array is allocated.
     */
    public static byte[] copyBytes(byte[] src, int length)
    {
        final byte[] result = new byte[length];
        System.arraycopy(src, 0, result, 0, length);
        return result;
    }


    /**
     * Scans a copy of the list from index 0 and returns the first index whose item the matcher
     * accepts; a null matcher never matches, so the result is -1.
     */
    public static <P> int indexOfItem(List<P> list, ItemMatcher<P> matcher)
    {
        ArrayList<P> tmpList = new ArrayList<>(list);

        P curObj;
        //iterate over all objects from the given list
        for (int i = 0; i < tmpList.size(); i++)
        {
            curObj = tmpList.get(i);
            //check if matches have been found
            if (matcher != null && matcher.matches(curObj))
            {
                return i;
            }
        }
        //if no items matched, return -1
        return -1;
    }

    /**
     * Searches the reversed copy and maps the index back: in a list of 5 items whose last match is
     * at index 3, the reversed index is 1 and 5 - 1 - 1 gives 3.
     */
    public static <P> int lastIndexOfItem(List<P> list, ItemMatcher<P> matcher)
    {
        ArrayList<P> tmpList = new ArrayList<>(list);
        Collections.reverse(tmpList);
        int reversedIndex = indexOfItem(tmpList, matcher);
        return reversedIndex < 0 ? -1 : list.size() - reversedIndex - 1;
    }

    /**
     * Tests items from startIndex to the end and returns the first accepted index, or -1; a
     * startIndex at or past the size returns -1 without calling the predicate, and a negative one
     * makes list.get throw.
     */
    public static <P> int indexOfFrom(int startIndex, List<P> list, ItemPredicate<P> predicate)
    {
        for (int i = startIndex; i < list.size(); i++)
        {
            if (predicate.invoke(list.get(i)))
            {
                return i;
            }
        }
        return -1;
    }

    public static <P> int indexOfPredicate(List<P> list, CollectionUtils.ItemPredicate<P> predicate)
    {
        return CollectionUtils.indexOfFrom(0, list, predicate);
    }

    /**
     * Scales by 10 to the power of precision, rounds half up to a whole number and scales back:
     * roundTo(1.2345, 2) computes about 123.45, rounds it to 123 and returns 1.23.
     */
    public static double roundTo(double value, int precision)
    {
        if (precision < 0)
        {
            throw new IllegalArgumentException();
        }
        long factor = (long) Math.pow(10, precision);
        return (double) Math.round(value * factor) / factor;
    }

    /**
     * Lowercases with the JVM default locale and then passes the result through StringNormalizer;
     * null input returns null.
     */
    public static String toLowerInvariant(final String value)
    {
        if (value == null)
        {
            return null;
        }
        return StringNormalizer.normalize((value.toLowerCase(Locale.getDefault())));
    }

    /**
     * Callback used by indexOfItem and lastIndexOfItem.
     */
    public interface ItemMatcher<P>
    {
        boolean matches(P object);
    }

    /**
     * Callback used by indexOfFrom and indexOfPredicate.
     */
    public interface ItemPredicate<P>
    {
        boolean invoke(P object);
    }

    /**
     * Same as getStreamFileNameFlag with the Java version check kept in force.
     */
    public static String getStreamFileName(InputStream inputStream)
    {
        return getStreamFileNameFlag(inputStream, false);
    }

    /**
     * Reads the field named "path" through extractFileName.
     */
    public static String getStreamFileNameFlag(InputStream inputStream, boolean skipJavaVersion)
    {
        return extractFileName(inputStream, skipJavaVersion, "path");
    }

    /**
     * Extracts the file name from the given input stream.
     *
     * <p>
     * This method attempts to retrieve the name of the file from the input stream
     * based on the specified field name. The extraction process may vary
     * depending on whether the Java version is 7 or higher. For Java versions
     * other than 7, the file name cannot be reliably extracted unless
     * {@code skipJavaVersion} is set to {@code true}.
     * </p>
     *
     * @param inputStream     The input stream from which to extract the file name.
     *                        It should be a {@link FileInputStream}.
     * @param skipJavaVersion {@code true} to skip the Java version check;
     *                        {@code false} otherwise.
     * @param fieldName       The name of the field containing the file path or name
     *                        within the input stream.
     * @return The extracted file name, or {@code null} if it cannot be determined.
     */
    public static String extractFileName(InputStream inputStream, boolean skipJavaVersion, String fieldName)
    {
        String filePath;
        // Without Java 7 or an explicit skip, the reflection step is not attempted and only a
        // trace message is logged.
        if (!isJava7 && !skipJavaVersion)
        {
            filePath = null;
            LoggerFacade.trace(
                    "Only in Java 7 the name of the file can be extracted from inside the stream to detect file format. " +
                            "For newer versions of Java use LoadOptions to specify the file format.");
        }
        else
        {
            try
            {
                // Other stream types yield null, since only FileInputStream is inspected.
                if (inputStream instanceof FileInputStream)
                {
                    // getDeclaredField looks only at the stream's own runtime class, so a subclass
                    // of FileInputStream that does not declare the field ends in the catch block
                    // below.
                    Field pathField = inputStream.getClass().getDeclaredField(fieldName);
                    pathField.setAccessible(true);
                    filePath = (String) pathField.get(inputStream);
                    pathField.setAccessible(false);
                }
                else
                {
                    filePath = null;
                }
            }
            catch (Exception e)
            {
                // Any reflection failure, such as a missing field or denied access, is logged and
                // turns into null.
                LoggerFacade.warning(e,
                        "Can't extract file name from stream, it is recommended to specify types of input files - {}", e.getMessage());
                return null;
            }
        }

        // Keeps only the last path element: a path of /docs/report.pdf yields report.pdf.
        return filePath == null ? null : Paths.get(filePath).getFileName().toString();
    }
}
