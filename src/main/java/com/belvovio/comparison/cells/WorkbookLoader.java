/*
 * Loads a workbook from a Document's stream and turns each kind of load failure into a comparison
 * exception. A non-empty password and the default locale go into a gz instance before
 * construction. Try-with-resources closes the stream on return or failure. A NullPointerException
 * is rethrown unchanged, at failures become password or format errors, an InvalidKeyException is
 * wrapped, and any other failure ends as a localized incorrect-password message.
 */
package com.belvovio.comparison.cells;

import com.belvovio.comparison.Document;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.common.exceptions.InvalidFileFormatException;
import com.belvovio.comparison.common.exceptions.InvalidPasswordException;
import com.belvovio.comparison.internal.c.a.b.a.thread.t;
import com.belvovio.comparison.internal.sheet.layout.at;
import com.belvovio.comparison.internal.sheet.layout.gz;
import com.belvovio.comparison.internal.sheet.layout.Workbook;
import com.belvovio.comparison.localization.LocalizationResources;
import com.belvovio.comparison.localization.SupportedLocales;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.logging.LoggerFacade;
import com.belvovio.comparison.utils.CultureInfo;

import java.io.InputStream;
import java.security.InvalidKeyException;
import java.util.Locale;

/**
 * Utility class for loading spreadsheet workbooks with centralized error handling.
 */
public class WorkbookLoader {

    private WorkbookLoader() {
        // Utility class - prevent instantiation
    }

    /**
     * Loads a workbook from a {@link Document} with error handling
     * for invalid passwords and load failures.
     *
     * @param resultDocument The document to load as a workbook.
     * @return Loaded workbook instance.
     * @throws NullPointerException if {@code resultDocument} is {@code null}.
     */
    public static Workbook loadWorkbook(final com.belvovio.comparison.Document resultDocument) {
        try {
            final gz options = new gz();
            // A null or empty password is left unset, so unprotected files load without one.
            if (resultDocument.getPassword() != null && !resultDocument.getPassword().isEmpty()) {
                options.setPassword(resultDocument.getPassword());
            }
            options.setLocale(Locale.getDefault());

            try (final InputStream stream = resultDocument.openStream()) {
                final Workbook workbook = new Workbook(stream, options);
                // The default locale is applied again through Rx() after loading, on top of the
                // locale given in the options.
                workbook.Rx().setLocale(Locale.getDefault());
                return workbook;
            }
        } catch (final NullPointerException e) {
            ComparisonLogger.error(e, "e0fefdbe47d2");
            throw e;
        } catch (final at e) {
            ComparisonLogger.error(e, "256c43856678");
            // Only the exact message "Invalid password." maps to InvalidPasswordException; any
            // other at failure is reported as an invalid file format.
            if ("Invalid password.".equals(e.getMessage())) { //$NON-NLS-1$
                throw new InvalidPasswordException();
            }
            throw new InvalidFileFormatException();
        } catch (final InvalidKeyException e) {
            // The extra log entry is written only when the message mentions an illegal key size;
            // the exception is wrapped either way.
            if (e.getMessage() != null && e.getMessage().contains("Illegal key size")) { //$NON-NLS-1$
                LoggerFacade.error(
                        "Cells security error! See https://docs.aspose.com/cells/java/java-security-invalidkeyexception/ for more details", //$NON-NLS-1$
                        e);
            }
            throw new ComparisonException(e);
        } catch (final Exception e) {
            ComparisonLogger.error(e, "e283fe453917"); //$NON-NLS-1$
            // The culture comes from t.kaF().jXC() and falls back to en-US when SupportedLocales
            // does not list it.
            CultureInfo culture = new CultureInfo(
                    com.belvovio.comparison.internal.c.a.b.a.f.Culture.b(t.kaF().jXC()));
            if (!SupportedLocales.isLocaleSupported(culture)) {
                ComparisonLogger.warning(
                        "Culture " + culture.getName() + " is not supported, set default culture"); //$NON-NLS-1$ //$NON-NLS-2$
                culture = new CultureInfo("en-US"); //$NON-NLS-1$
            }

            final LocalizationResources resources = new LocalizationResources();
            throw new ComparisonException(resources.getString("INCORRECT.PASSWORD", culture)); //$NON-NLS-1$
        }
    }
}
