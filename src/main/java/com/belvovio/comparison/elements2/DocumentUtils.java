/*
 * Static helpers for loading presentation documents. openDocument builds load options from a
 * Document's password and cache flag, and installs an ExcludeTextFilter when caching is on. It
 * turns the known load failures into the comparison's own format exceptions. createLoadOptions
 * builds a PresentationDoc around a filter that excludes nothing. collapseSpaces and contains are
 * stand-alone text and array utilities.
 */
package com.belvovio.comparison.elements2;

import com.belvovio.comparison.Document;
import com.belvovio.comparison.common.exceptions.InvalidFileFormatException;
import com.belvovio.comparison.common.exceptions.UnsupportedFileFormatException;
import com.belvovio.comparison.internal.runtime.StringHelper;
import com.belvovio.comparison.internal.shapes.lA;
import com.belvovio.comparison.internal.shapes.lB;
import com.belvovio.comparison.internal.shapes.oT;
import com.belvovio.comparison.internal.shapes.on;
import com.belvovio.comparison.internal.shapes.rT;
import com.belvovio.comparison.internal.shapes.rZ;
import com.belvovio.comparison.internal.shapes.PresentationDoc;
import com.belvovio.comparison.logging.ComparisonLogger;

import java.util.List;

public class DocumentUtils
{
    /**
     * The private constructor keeps this class static-only.
     */
    private DocumentUtils()
    {
    }

    public static String collapseSpaces(String text)
    {
        String searchString = "  ";
        String replaceString = " ";
        String result = text;

        // The search repeats until StringHelper.o reports -1 for a double space. One replace pass
        // can leave pairs behind (for example, four spaces reduced to two if pairs are replaced
        // without overlap), so the loop runs again until none remain.
        while (StringHelper.o(result, searchString, (short)4) != -1)
        {
            result = StringHelper.O(result, searchString, replaceString);
        }

        return result;
    }

    /**
     * A linear scan that returns on the first match. An empty array gives false, and a null array
     * throws NullPointerException from the for-each.
     */
    public static boolean contains(int[] array, int searchElement)
    {
        for (int element : array)
        {
            if (element == searchElement)
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Known load failures are logged and rethrown as InvalidFileFormatException or
     * UnsupportedFileFormatException. Any other exception is logged and rethrown unchanged.
     */
    public static PresentationDoc openDocument(Document document)
    {
        try
        {
            oT loadOptions = new oT();

            // The password is passed to the load options only when StringHelper.RY does not hold
            // for it.
            if (!StringHelper.RY(document.getPassword()))
            {
                loadOptions.aqz(document.getPassword());
            }

            if (document.isUseCache())
            {
                // With caching on, each resource name becomes an exclusion string for the filter,
                // as used in ExcludeTextFilter.a.
                loadOptions.a(new ExcludeTextFilter(document.getResourceNames()));
            }

            return new PresentationDoc(document.getStream(), loadOptions);
        }
        catch (rZ | rT e)
        {
            ComparisonLogger.error(e, "38e1815a10f8");
            throw new InvalidFileFormatException();
        }
        catch (on e)
        {
            ComparisonLogger.error(e, "03bd59d898ce");
            throw new UnsupportedFileFormatException();
        }
        catch (Exception e)
        {
            ComparisonLogger.error(e, "7f953c4e58a5");
            // Rethrowing the same object keeps its type and stack trace for callers.
            throw e;
        }
    }

    public static PresentationDoc createLoadOptions()
    {
        oT loadOptions = new oT();
        // With a null exclusion list the filter returns 1 for every load context. The document is
        // then built from the options alone, with no stream.
        loadOptions.a(new ExcludeTextFilter(null));
        return new PresentationDoc(loadOptions);
    }

    /**
     * A load filter that answers 0 for a context whose text contains any excluded string, and 1
     * otherwise.
     */
    private static final class ExcludeTextFilter implements lB
    {
        private final List<String> excludedTexts;

        ExcludeTextFilter(List<String> excludedTexts)
        {
            this.excludedTexts = excludedTexts;
        }

        @Override
        public int a(lA loadContext)
        {
            // eBf() is used unless StringHelper.RY holds for it, in which case mnq() is used instead.
            String text = StringHelper.RY(loadContext.eBf()) ? loadContext.mnq() : loadContext.eBf();
            // A null text or a null list skips the scan, so the answer is 1, and null entries in
            // the list are skipped. With ["logo"], the text "chart_logo" gives 0 and "chart" gives
            // 1.
            if (text != null && this.excludedTexts != null)
            {
                for (String excludedText : this.excludedTexts)
                {
                    if (excludedText != null && text.contains(excludedText))
                    {
                        return 0;
                    }
                }
            }

            return 1;
        }
    }
}
