/*
 * Final exception type extending XmpInvalidOperationException that declares no members.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.XmpInvalidOperationException;

public final class PdfWrapper extends XmpInvalidOperationException
{
}
