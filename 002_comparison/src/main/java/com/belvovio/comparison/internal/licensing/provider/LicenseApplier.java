/*
 * Applies one license, already decoded to bytes, to eight bundled components in a fixed order.
 * applyLicense reads the stream once into a byte array. Each helper then builds a new component
 * instance and gives it a fresh ByteArrayInputStream over that same array, so no component
 * receives a stream another one has already consumed.
 */
package com.belvovio.comparison.internal.licensing.provider;

import com.belvovio.comparison.internal.chart.layout.bP;
import com.belvovio.comparison.internal.markup.License;
import com.belvovio.comparison.internal.c.a.i.q;
import com.belvovio.comparison.internal.pdf.annotation2.bc;
import com.belvovio.comparison.internal.shapes.iR;
import com.belvovio.comparison.internal.fields.O;
import com.belvovio.comparison.internal.fields2.dc;
import com.belvovio.comparison.internal.utils.stream.ReadOnlyStream;

import java.io.ByteArrayInputStream;

/**
 * License applier
 *
 */
public class LicenseApplier 
{
    public static void applyLicense(ReadOnlyStream stream) throws Exception
    {
        // The stream is read only once here; all helpers share this array.
        byte[] licenseBytes = stream.toBytes();

        // Apply the license to each bundled component
        applyLicense1(licenseBytes);
        // No call is wrapped in a try, so an exception from any component skips the later ones and
        // propagates to the caller; in LicenseLoader it ends with validateLicense returning false.
        applyLicense2(licenseBytes);
        applyLicense3(licenseBytes);
        applyLicense4(licenseBytes);
        applyLicense5(licenseBytes);
        applyLicense6(licenseBytes);
        applyLicense7(licenseBytes);
        applyLicense8(licenseBytes);
    }

    /**
     * Each helper creates its own stream over licenseBytes, because a ByteArrayInputStream read to
     * its end by one setLicense would give the next one nothing.
     */
    private static void applyLicense1(byte[] licenseBytes)
    {
        new bP().setLicense(new ByteArrayInputStream(licenseBytes));
    }

    private static void applyLicense2(byte[] licenseBytes) throws Exception
    {
    	new bc().setLicense(new ByteArrayInputStream(licenseBytes));
    }

    private static void applyLicense3(byte[] licenseBytes)
    {
        new iR().setLicense(new ByteArrayInputStream(licenseBytes));
    }

    private static void applyLicense4(byte[] licenseBytes) throws Exception
    {
    	new dc().setLicense(new ByteArrayInputStream(licenseBytes));
    }

    private static void applyLicense5(byte[] licenseBytes) throws Exception
    {
    	new License().setLicense(new ByteArrayInputStream(licenseBytes));
    }

    private static void applyLicense6(byte[] licenseBytes)
    {
        new com.belvovio.comparison.internal.c.a.e.a_2().setLicense(new ByteArrayInputStream(licenseBytes));
    }

    private static void applyLicense7(byte[] licenseBytes) throws Exception
    {
    	new O().setLicense(new ByteArrayInputStream(licenseBytes));
    }

    private static void applyLicense8(byte[] licenseBytes) throws Exception
    {
    	new q().setLicense(new ByteArrayInputStream(licenseBytes));
    }
}
