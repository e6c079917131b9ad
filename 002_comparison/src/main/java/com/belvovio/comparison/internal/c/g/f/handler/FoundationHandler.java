/*
 * Records whether a license was applied successfully, from a file path, a stream or a metered
 * setup, and exposes the outcome through isValidLicense. The path overload opens the file, wraps
 * it in a LicenseStream and hands it to the stream overload, which rewinds it and passes it to a
 * new BelvoVioLicense; runtime failures there are logged and set the flag false.
 */
package com.belvovio.comparison.internal.c.g.f.handler;

import com.belvovio.comparison.internal.c.a.ms.System.IO.FileStream;
import com.belvovio.comparison.internal.c.g.f.l.AssemblyConstants;
import com.belvovio.comparison.internal.c.g.f.l.BelvoVioLicense;
import com.belvovio.comparison.utils.io.streams.LicenseStream;
import com.belvovio.comparison.utils.ComparisonLogger2;

import java.util.logging.Logger;

public class FoundationHandler {
    private static final Object LockFileAccess = new Object();
    private boolean auto_IsValidLicense;

    public boolean isValidLicense() {
        return auto_IsValidLicense;
    }

    private void setValidLicense(boolean value) {
        auto_IsValidLicense = value;
    }

    public void setLicense(String path, AssemblyConstants assemblyConstants) {
        // The lock is static, so file opening is serialized across all handler instances; calling
        // the stream overload directly takes no lock.
        synchronized (LockFileAccess) {
            if (path == null) {
                setLicense((LicenseStream) null, assemblyConstants);
                return;
            }
            // 3 = open an existing file
            FileStream fileStream = new FileStream(path, 3);
            try {
                setLicense(new LicenseStream(fileStream.toInputStream()), assemblyConstants);
            } finally {
                // Disposed in finally so the file is released even if applying the license throws.
                fileStream.dispose();
            }
        }
    }

    public void setLicense(LicenseStream stream, AssemblyConstants assemblyConstants) {
        BelvoVioLicense licenseAccessor = new BelvoVioLicense();
        try {
            if (stream != null) {
                stream.setPosition(0L);
            }
            setValidLicense(stream != null && licenseAccessor.setLicense(stream, assemblyConstants));
        } catch (RuntimeException exception) {
            ComparisonLogger2.getLogger(getClass()).error("235f4371-f4ab-442e-85d6-318f6cc0db65", exception);
            Logger.getAnonymousLogger().warning(exception.getMessage());
            setValidLicense(false);
        }
    }

    public void setMeteredLicense(AssemblyConstants assemblyConstants) throws java.lang.Exception {
        BelvoVioLicense licenseAccessor = new BelvoVioLicense();
        licenseAccessor.setAsposeLicense(assemblyConstants);
        // Reached only when the metered setup returns normally; an exception propagates and leaves
        // the previous flag value.
        setValidLicense(true);
    }
}
