/*
 * Provides argument checks that throw IllegalArgumentException with a message naming the
 * parameter, plus small numeric and array helpers. It also builds paths to font resources under
 * the latex resource folder and lists the bundled font files. FontRegistry opens every font
 * resource through getLatexResourcePath and uses listFontFiles to decide which fonts to register.
 */
package com.belvovio.comparison.internal.c.a.pd.e.fonts;

import com.belvovio.comparison.internal.lib.core.pd.engine.util.NumericUtils;

import java.io.File;
import java.net.URL;
import java.security.CodeSource;

public final class FontUtils
{
    private FontUtils()
    {
    }

    public static void checkNotNull(final Object arg, final String paramName)
    {
        if (arg == null)
        {
            throw new IllegalArgumentException(describeParam(paramName) + " should not be null");
        }
    }

    public static void checkNotNegative(final double arg, final String paramName)
    {
        if (arg < 0.0)
        {
            throw new IllegalArgumentException(describeParam(paramName) + " should be not negative");
        }
    }

    /**
     * Checks the lower bound first and skips the upper bound if that already failed. For example,
     * arg 10 with min 0, max 10, inclusiveMin true and inclusiveMax false fails with "The 'x'
     * parameter should be in the range [0, 10)".
     */
    public static void checkRange(final long arg, final long min, final long max, final boolean inclusiveMin, final boolean inclusiveMax, final String paramName)
    {
        boolean correct = true;
        if (inclusiveMin)
        {
            correct &= (arg >= min);
        }
        else
        {
            correct &= (arg > min);
        }
        if (correct)
        {
            if (inclusiveMax)
            {
                correct &= (arg <= max);
            }
            else
            {
                correct &= (arg < max);
            }
        }
        if (!correct)
        {
            final String message = describeParam(paramName) + " should be in the range " + (inclusiveMin ? "[" : "(") + min + ", " + max + (inclusiveMax ? "]" : ")");
            throw new IllegalArgumentException(message);
        }
    }

    private static String describeParam(final String paramName)
    {
        return "The '" + paramName + "' parameter";
    }

    /**
     * A null array passes the check, and the scan stops at the first null element it finds.
     */
    public static void checkNoNullElements(final Object[] args, final String paramName)
    {
        if (args == null)
        {
            return;
        }
        boolean containsNull = false;
        Object[] array;
        int length = (array = args).length;
        int i = 0;
        while (i < length)
        {
            final Object value = array[i];
            if (value == null)
            {
                containsNull = true;
                break;
            }
            i += 1;
        }
        if (containsNull)
        {
            throw new IllegalArgumentException(describeParam(paramName) + " should not contain null");
        }
    }

    public static float toFloat(final double value)
    {
        return (float)NumericUtils.toFloat(value);
    }

    public static float toFloatScaled(final double value)
    {
        return (float)NumericUtils.scaleFloat(value);
    }

    /**
     * Scales by 100 before converting, so 0.25 is passed on as 25.0.
     */
    public static float toPercent(final double value)
    {
        return toFloat(value * 100.0);
    }

    /**
     * Copies element references into a new array of the same length; a null source gives null.
     */
    public static String[] copyArray(final String[] source)
    {
        String[] dst = null;
        if (source != null)
        {
            dst = new String[source.length];
            int i = 0;
            while (i < dst.length)
            {
                dst[i] = source[i];
                ++i;
            }
        }
        return dst;
    }

    // Turns a dotted resource name into a path below the latex resource folder;
    // optionally the last dot (the file extension) is kept.
    public static String getLatexResourcePath(final String resource, final boolean dotsToSlashesExceptLastOneOfName)
    {
        String result;
        // For example, with false, "dependencies.fonts." becomes "dependencies/fonts/"; with true,
        // "dependencies.fonts.cmr10.ttf" becomes "dependencies/fonts/cmr10.ttf". Either result is
        // then appended to the latex prefix.
        if (!dotsToSlashesExceptLastOneOfName)
        {
            result = resource.replace('.', '/');
        }
        else
        {
            result = null;
            final int i = resource.lastIndexOf(46);
            if (i >= 0)
            {
                result = resource.substring(0, i).replace('.', '/') + resource.substring(i);
            }
        }
        return "/com/belvovio/comparison/internal/c/a/pd/internal/latex/" + result;
    }

    public static String getLatexResourcePath(final String resource)
    {
        return getLatexResourcePath(resource, true);
    }

    // Returns the bundled font file names when running from a jar, else lists the resource directory.
    public static String[] listFontFiles(final String startPath)
    {
        final CodeSource src = FontUtils.class.getProtectionDomain().getCodeSource();
        URL jarUrl = null;
        if (src != null)
        {
            jarUrl = src.getLocation();
        }
        // In the jar case the list is fixed in code, so a font added to the resources must also be
        // added here. Otherwise startPath becomes a directory path with every dot as a slash, and
        // its entries are listed. Both branches return bare file names, which collectFontFiles
        // then prefixes with the resource path.
        return jarUrl.toString().endsWith(".jar") ? new String[] { "cmb10.ttf", "cmb12.ttf", "cmb17.ttf", "cmb5.ttf", "cmb6.ttf", "cmb7.ttf", "cmb8.ttf", "cmb9.ttf", "cmr10.ttf", "cmr12.ttf", "cmr17.ttf", "cmr5.ttf", "cmr6.ttf", "cmr7.ttf", "cmr8.ttf", "cmr9.ttf", "cmsy10.ttf", "cmsy5.ttf", "cmsy6.ttf", "cmsy7.ttf", "cmsy8.ttf", "cmsy9.ttf", "CMUSansSerif.ttf", "CMUTypewriter-Bold.ttf", "CMUTypewriter-BoldItalic.ttf", "CMUTypewriter-Italic.ttf", "CMUTypewriter-Regular.ttf", "eufb10.ttf", "eufb5.ttf", "eufb6.ttf", "eufb7.ttf", "eufb8.ttf", "eufb9.ttf", "eufm10.ttf", "eufm5.ttf", "eufm6.ttf", "eufm7.ttf", "eufm8.ttf", "eufm9.ttf", "LMRoman10-Bold.ttf", "LMRoman10-BoldItalic.ttf", "LMRoman10-Italic.ttf", "LMRoman10-Regular.ttf", "LMRoman12-Bold.ttf", "LMRoman12-Italic.ttf", "LMRoman12-Regular.ttf", "LMRoman17-Regular.ttf", "LMRoman5-Bold.ttf", "LMRoman5-Regular.ttf", "LMRoman6-Bold.ttf", "LMRoman6-Regular.ttf", "LMRoman7-Bold.ttf", "LMRoman7-Italic.ttf", "LMRoman7-Regular.ttf", "LMRoman8-Bold.ttf", "LMRoman8-Italic.ttf", "LMRoman8-Regular.ttf", "LMRoman9-Bold.ttf", "LMRoman9-Italic.ttf", "LMRoman9-Regular.ttf" } : new File(FontUtils.class.getResource(getLatexResourcePath(startPath, false)).getPath()).list();
    }
}
