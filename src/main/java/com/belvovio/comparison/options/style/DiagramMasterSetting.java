package com.belvovio.comparison.options.style;

import com.belvovio.comparison.common.tempfiles.TemporaryFileManagerProvider;
import com.belvovio.comparison.internal.a.a.a.b.q;
import com.belvovio.comparison.logging.ComparisonLogger;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Path;

public class DiagramMasterSetting {

    private boolean useSourceMaster;

    private static String defaultMasterPath = null;

    private String masterPath;

    public DiagramMasterSetting(){
        setUseSourceMaster(true);
        // May be null when the default pack could not be extracted. getMasterPath then tries the
        // extraction again.
        masterPath = extractDefaultMasterPath();
    }

    /**
     * Gets a value indicating whether to use master packs stored in source document.
     *
     * @return {@code true} if packs stored in source document are used; otherwise, {@code false}.
     */
    public final boolean isUseSourceMaster() {
        return useSourceMaster;
    }

    /**
     * Returns the same flag as isUseSourceMaster.
     */
    @Deprecated
    public final boolean getUseSourceMaster() {
        return useSourceMaster;
    }

    /**
     * Sets a value indicating whether to use master packs stored in source document.
     */
    public final void setUseSourceMaster(boolean value) {
        this.useSourceMaster = value;
    }

    /**
     * Gets a value indicating path to a master document.
     * <p>
     * If {@code masterPath} is not set or empty, default masters pack is used.
     * </p>
     */
    public final String getMasterPath() {
        // Null or empty falls back to the default pack, whose path can itself be null.
        if (masterPath != null && !masterPath.isEmpty()) {
            return masterPath;
        } else {
            return extractDefaultMasterPath();
        }
    }

    /**
     * Sets a value indicating path to a master document and turns off use of source masters.
     * <p>
     * If the given path is null or empty, the default masters pack path is restored instead.
     * </p>
     */
    public final void setMasterPath(String value) {
        if (value == null || value.isEmpty()) {
            this.masterPath = extractDefaultMasterPath();
        } else {
            setUseSourceMaster(false);
            this.masterPath = value;
        }
    }

    // Copies the bundled masters pack to a temporary file once and caches its path
    private static String extractDefaultMasterPath() {
        // The bundled pack is copied to a temporary file once and its path is shared by all
        // instances. If the resource is missing or the copy fails, the error is logged and null is
        // returned. The next call then tries again with a new temporary path.
        if (defaultMasterPath == null) {
            Path tempFile = TemporaryFileManagerProvider.getInstance().createTempFile("temp.vssx");
            try {
                try (InputStream is = DiagramMasterSetting.class.getClassLoader().getResourceAsStream("com/belvovio/comparison/BasicShapes.vssx")) {
                    if (is == null) {
                        throw new IllegalStateException("Can't load default master page");
                    }
                    try (FileOutputStream out = new FileOutputStream(tempFile.toFile())) {
                        q.f(is, out);
                    }
                    // Assigned only after the copy has finished, so a failed copy never leaves a
                    // cached path behind.
                    defaultMasterPath = tempFile.toAbsolutePath().normalize().toString();
                }
            } catch (Exception e) {
                ComparisonLogger.error(e, "10dbd3089efd");
            }
        }
        return defaultMasterPath;
    }

    /**
     * The builder class for DiagramMasterSetting
     */
    public static class Builder
    {
        private DiagramMasterSetting instance = new DiagramMasterSetting();

        /**
         * Sets {@code useSourceMaster} value
         */
        public DiagramMasterSetting.Builder setUseSourceMaster(boolean value) {
            instance.setUseSourceMaster(value);
            return this;
        }

        /**
         * Sets {@code masterPath} value
         */
        public DiagramMasterSetting.Builder setMasterPath(String value) {
            instance.setMasterPath(value);
            return this;
        }
        
        /**
         * Returns configured DiagramMasterSetting
         */
        public final DiagramMasterSetting build() {
            // Single-use: a second build returns null and setters called after build throw
            // NullPointerException.
            try {
                return instance;
            } finally {
                instance = null;
            }
        }
    }
}
