package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

/**
 * {@code CadSummaryInfo} class contains general information about the {@code CadImage} instance.
 *
 */
public class CadSummaryInfo
{
}
