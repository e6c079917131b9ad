/*
 * Read-only view of one conversion run: the target format and document, whether conversion is
 * enabled and whether strict mode applies, the options, and the converter, provider, target,
 * registry and form field and form output converters that take part in the run. Only getters are
 * declared, so each implementation decides where these values come from and whether they may
 * change during a run.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.compliance;

import com.belvovio.comparison.internal.pdf.PdfDocument;
import com.belvovio.comparison.internal.pdf.PdfFormat;
import com.belvovio.comparison.internal.pdf.PdfOptions;
import com.belvovio.comparison.internal.c.a.pd.internal.conversion.ConversionRegistry;
import com.belvovio.comparison.internal.c.a.pd.internal.conversion.FormFieldConverter;
import com.belvovio.comparison.internal.c.a.pd.internal.conversion.FormOutputConverter;
import com.belvovio.comparison.internal.c.a.pd.internal.providers.ConversionProvider;
import com.belvovio.comparison.internal.c.a.pd.internal.targets.ConversionTarget;

/**
 * Conversion context.
 */
public interface ConversionContext {

    /**
     * PDF format
     */
    PdfFormat getFormat();

    /**
     * PDF document
     */
    PdfDocument getDocument();

    /**
     * Flag that defines if conversion is enabled
     */
    boolean isEnabled();

    /**
     * Flag that defines if strict mode enabled
     */
    boolean isStrict();

    ConversionProvider getProvider();

    /**
     * Conversion options
     */
    PdfOptions getOptions();

    AbstractPdfaConverter getConverter();

    ConversionTarget getTarget();

    ConversionRegistry getRegistry();

    FormFieldConverter getFormField();

    FormOutputConverter getFormOutput();
}
