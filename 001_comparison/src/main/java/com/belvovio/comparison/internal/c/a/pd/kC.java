/*
 * Renders a document's pages and writes them to a stream as serialized output. The entry method
 * prepares the document, switches a render flag to 1 for the duration, renders pages through the
 * inherited lI, optionally saves them for investigation, then serializes them with options derived
 * from he. Cleanup in finally releases the image stamper, calls l0p.lt() and restores the flag
 * whatever happens.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.l1k;
import com.belvovio.comparison.internal.c.a.pd.internal.l11u.l0p;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.l0n;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.ly;
import com.belvovio.comparison.internal.c.a.pd.internal.l3l.ld;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.l1y;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l10l;

import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

class kC extends ly {
    private static final Logger MdA = l0n.lI(kC.class.getName());

    // Renders the document's pages and serializes them to the stream.
    static void a(a_2 document, Stream stream,
                  he options) {
        document.lkz();

        // The flag's previous value is kept so finally can restore it; if the lookup fails,
        // renderRetry stays null and nothing is restored.
        int oldFlag = 0;
        com.belvovio.comparison.internal.c.a.pd.internal.l7l.lf renderRetry = null;
        ld imageStamper = null;
        try {
            renderRetry = com.belvovio.comparison.internal.c.a.pd.internal.l7l.lf.lI(document.lkn().lf().l7if());
            oldFlag = renderRetry.lu();
            renderRetry.lf(1);
            int originalPageCount = 0;
            // Single-element arrays act as out parameters so lI can hand back the stamper it
            // created and the page count.
            ld[] stamper = new ld[]
                    {imageStamper};
            int[] outPageCount = new int[]
                    {originalPageCount};
            l0t result = lI(document, stamper, options,
                    outPageCount,
                    isSourceFormatPdf(document));
            imageStamper = stamper[0];
            originalPageCount = outPageCount[0];

            // Saving for investigation runs when either of the two targets is set.
            if (options.lt != null || options.lb != null) {
                saveApsPagesForInvestigationsIfNecessary(result, options.lt, options.lb,
                        options.ld_3, true, options.lh,
                        options.lu, toXpsDocumentInfo(document));
            }

            l0t<l1k> resultConverted = new l0t<l1k>(result.size());
            // Every rendered page is cast to l1k, so a page of any other type fails with a
            // ClassCastException.
            for (Object page : result) {
                resultConverted.addItem((l1k) page);
            }

            a(new ArrayList<l1k>(resultConverted), stream, options);

            // Reports the number of rendered pages back through the options.
            options.aXb(result.size());
        } finally {
            if (imageStamper != null) {
                // The stamper is released only when it was created and lc() reports true.
                if (imageStamper.lc()) {
                    imageStamper.l0h();
                }
            }

            l0p.lt();

            if (renderRetry != null) {
                renderRetry.lf(oldFlag);
            }
        }
    }

    // Serializes the pages and writes the result to the stream.
    private static void a(ArrayList<l1k> result, Stream stream,
                          he options) {
        // Serializer options are built first; they depend only on options.
        com.belvovio.comparison.internal.c.a.pd.internal.l74u.lI latexOptions = a(options,
                stream);

        com.belvovio.comparison.internal.c.a.pd.internal.l74u.lf serialie = new com.belvovio.comparison.internal.c.a.pd.internal.l74u.lf();
        byte[] output = null;

        // A serializer IOException is logged and rethrown unchecked, so nothing is written or
        // flushed and the caller sees the error.
        try {
            output = serialie.lI(result, latexOptions);
        } catch (IOException ex) {
            MdA.log(Level.INFO, "Exception occur.", ex);
            throw new RuntimeException(ex);
        }

        // Nothing is written when the serializer returns null, but the stream is still flushed.
        if (output != null) {
            stream.write(output, 0, com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ly.lI(output).ld());
        }

        // The flush runs after a successful serialization.
        stream.flush();
    }

    // Builds the serializer options from the given options.
    private static com.belvovio.comparison.internal.c.a.pd.internal.l74u.lI a(
            he options, Stream stream) {

        com.belvovio.comparison.internal.c.a.pd.internal.l74u.lI latexOptions = new com.belvovio.comparison.internal.c.a.pd.internal.l74u.lI();

        // Null options yield serializer options left at their defaults.
        if (options == null) {
            return latexOptions;
        }

        if (options.lI() != null) {
            // The list from options.lI() is copied into a String array for the serializer.
            latexOptions.lI((String[]) ((l0t) options.lI()).toArray(new String[0]));
        }

        // When l10l.lf accepts options.lf(), the name from options.lAn() is passed unchanged;
        // otherwise a null name falls back to one derived from options.lf().
        if (l10l.lf(options.lf())) {
            latexOptions.lI(options.lAn());
        } else {
            String fileName = options.lAn();
            if (fileName == null) {
                fileName = l1y.ld(options.lf());
            }

            latexOptions.lI(fileName);

            // The flag is the negation of l10l.lb applied to two values, one derived from
            // options.lf() and one from the chosen file name.
            latexOptions.lI(!l10l.lb(
                    l1y.ld(l1y.lj(options.lf())),
                    l1y.lj(fileName)));
        }

        return latexOptions;
    }

}
