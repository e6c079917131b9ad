package com.belvovio.comparison.internal.c.a.pd.facades;

/**
 * 
 * 
 * This class extends basic features of PdfFileEditor class
 * 
 **/
public final class PdfFileEditorWeb extends APdfFileEditor implements IPdfFileEditor
{
}
