/*
 * Accepts a license stream, rejects null, and passes the stream to a new LicenseLoader. Before
 * that, two switch blocks map a fixed Edition.Professional to a license type string. Because the
 * edition is a constant, the Professional branch is always taken, and neither UNSUPPORTED_EDITION
 * exception is thrown with these values.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.embedded.lib.project.private_.Exceptions.InvalidOperationException;

import java.io.InputStream;

public class License {
    /**
     * Sets the license from a stream containing it.
     *
     * @param stream The stream containing the license.
     */
    public void setLicense(InputStream stream) throws Exception {
        Edition edition = Edition.Professional;
        String licenseType = null;
        switch (edition) {
            case Professional:
                licenseType = StringConstants.PROFESSIONAL_LICENSE_TYPE;
                break;
            case Enterprise:
                licenseType = StringConstants.ENTERPRISE_LICENSE_TYPE;
                break;
            default:
                throw new InvalidOperationException(StringConstants.UNSUPPORTED_EDITION);
        }
        Edition edition1 = Edition.Professional;
        String licenseType1 = null;
        switch (edition1) {
            case Professional:
                licenseType1 = StringConstants.PROFESSIONAL_LICENSE_TYPE;
                break;
            case Enterprise:
                licenseType1 = StringConstants.ENTERPRISE_LICENSE_TYPE;
                break;
            default:
                throw new InvalidOperationException(StringConstants.UNSUPPORTED_EDITION);
        }

        // This check runs after both edition lookups, so a null stream fails with
        // NullPointerException carrying NULL_STREAM before load is reached.
        if (stream == null) {
            throw new NullPointerException(StringConstants.NULL_STREAM);
        }
        // Because the method declares throws Exception, any exception from load passes straight to
        // the caller.
        LicenseLoader help = new LicenseLoader();
        help.load(stream);
        String tempLicense = licenseType1;
    }
}
