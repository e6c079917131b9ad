/*
 * Holds diagram master options: a flag and a user master path, with a stencil resource from the
 * classpath as the fallback. The fallback is copied to a temporary file whose path is cached in an
 * instance field. The copy is made again only when that cache is null or its file is gone, and an
 * empty user path selects the cached copy.
 */
package com.belvovio.comparison.common.comparisonsettings;

import com.belvovio.comparison.internal.com.aspose.ms.System.StringExtensions;
import com.belvovio.comparison.internal.org.apache.commons.io.IOUtils;
import com.belvovio.comparison.utils.ComparisonLogger2;
import com.belvovio.comparison.utils.common.Public;
import com.belvovio.comparison.utils.common.StreamCloser;

public class DiagramMasterSetting {

    private boolean useSourceMaster;
    private String masterPath;

    public DiagramMasterSetting() {
        this.setUseSourceMaster(false);
        // An empty string, not null, means no user path; the getter compares against it.
        masterPath = StringExtensions.Empty;
    }

    @Public
    public final boolean getUseSourceMaster() {
        return useSourceMaster;
    }

    @Public
    public final void setUseSourceMaster(boolean useSourceMaster) {
        this.useSourceMaster = useSourceMaster;
    }
    
    private String masterPathCache = null;

    /**
     * Returns the user's master path if set, otherwise the bundled master,
     * extracted to a temporary file when no extracted copy exists yet.
     */
    @Public
    public final String getMasterPath() {
        
        // The copy runs on every call whose cache is missing, even when a user path is set.
        if (masterPathCache == null || !new java.io.File(masterPathCache).exists()) {
            java.io.InputStream inputStream = null;
            java.io.OutputStream outputStream = null;
            
            try {                
                inputStream = getClass().getClassLoader().getResourceAsStream("com/belvovio/comparison/BasicShapes.vssx");
                java.io.File temporaryFile = java.io.File.createTempFile("BasicShapes-", ".vssx");
                outputStream = new java.io.FileOutputStream(temporaryFile);
                IOUtils.copy(inputStream, outputStream);
                // The cache is set only after the copy finishes; if any step throws, the error is
                // logged and the cache keeps its earlier value.
                masterPathCache = temporaryFile.getAbsolutePath();
            } catch (Exception ex) {
                ComparisonLogger2.forClass(getClass()).error("0cb65541-7e48-4082-accc-10dbd3089efd", ex);
            } finally {
                StreamCloser.closeStreams(inputStream, outputStream);
            }
        }
        
        // With masterPath "" the temporary copy's path is returned; with "a.vssx", "a.vssx" is
        // returned.
        return StringExtensions.equals(masterPath, StringExtensions.Empty) ? masterPathCache : masterPath;
    }

    @Public
    public final void setMasterPath(String masterPath) {
        this.masterPath = masterPath;
    }
}
