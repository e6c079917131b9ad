package com.belvovio.comparison.internal.c.a.t;

/**
 * Describes PDF document encryption details.
 * 
 */
public class PdfEncryptionDetails
{
}
