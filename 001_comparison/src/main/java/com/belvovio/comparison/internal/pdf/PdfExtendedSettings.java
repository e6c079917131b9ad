/*
 * AnnotationBase2 subclass that adds one public AsymmetricKey field.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.revocation.AsymmetricKey;

public class PdfExtendedSettings extends AnnotationBase2
{
    public AsymmetricKey settings2;
}
