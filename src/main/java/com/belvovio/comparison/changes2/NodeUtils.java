/*
 * Offers static helpers for the comparison nodes: a linear membership test on int arrays and the
 * loading of a Document into an n context. loadDocument opens the document stream, builds the
 * context with password options when a password is set, and turns loader failures into the
 * library's own exception types after logging them.
 */
package com.belvovio.comparison.changes2;

import com.belvovio.comparison.Document;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.common.exceptions.InvalidPasswordException;
import com.belvovio.comparison.common.exceptions.UnsupportedFileFormatException;
import com.belvovio.comparison.internal.document.render.W;
import com.belvovio.comparison.internal.document.render.ai;
import com.belvovio.comparison.internal.document.render.bp;
import com.belvovio.comparison.internal.document.render.n;
import com.belvovio.comparison.license.License;
import com.belvovio.comparison.logging.ComparisonLogger;

import java.io.InputStream;

/**
 * Represents common conversion functionality.
 */
public class NodeUtils {

    /**
     * Hide constructor of utils class.
     */
    private NodeUtils() {
    }

    /**
     * Linear scan; an empty array yields false, and duplicate entries make no difference to the
     * result.
     */
    public static boolean contains(int[] values, int searched) {
        for (int value : values) if (value == searched) return true;
        return false;
    }

    public static n loadDocument(Document document) {
        try {
            final String EVALUATION = "Created with evaluation version of BelvoVio.Foundation.";
            boolean flag = License.isValidLicense() || License.isMetered();
            if (document.getPassword() != null) {
                ai options = new ai();
                options.ahX(document.getPassword());
                // Try-with-resources closes the stream as soon as the n constructor returns, so
                // the context is built while the stream is still open.
                try (InputStream stream = document.getStream()) {
                    n context = new n(stream, options);
                    return context;
                }
            } else {
                try (InputStream stream = document.getStream()) {
                    return new n(stream, new ai());
                }
            }
        } catch (W d) {
            ComparisonLogger.error(d, "882c631e4b4d");
            throw new InvalidPasswordException();
        } catch (bp u) {
            ComparisonLogger.error(u, "42ae2295f60a");
            throw new UnsupportedFileFormatException();
        } catch (Exception e) {
            ComparisonLogger.error(e, "94905a66a261");
            throw new ComparisonException(e);
        }
    }
}
