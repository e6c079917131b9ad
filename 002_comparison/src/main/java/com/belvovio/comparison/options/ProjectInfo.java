package com.belvovio.comparison.options;

import com.belvovio.comparison.exceptions.ComparisonRuntimeException;
import com.belvovio.comparison.internal.engine.core.runtime.system.DateTimeHelper;
import com.belvovio.comparison.internal.engine.core.runtime.system.diagnostics.Stopwatch;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.utils.io.StreamHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

/**
 * Contains information about the product, such as timing report,
 * messages, source path, start time and current version.
 */
public class ProjectInfo {
    /**
     * The version is read once here, so a read failure makes the constructor throw
     * ComparisonRuntimeException.
     */
    public ProjectInfo() {
        this.version = this.readVersion();
    }

    /**
     * Reads version from `project.properties` file.
     *
     * @return The version read.
     * @throws ComparisonRuntimeException Throws if it is not possible to read the version.
     */
    private String readVersion() {
        final Properties properties = new Properties();
        InputStream inputStream = null;
        try {
            inputStream = ProjectInfo.class.getClassLoader().getResourceAsStream("com/belvovio/comparison/project.properties");
            properties.load(inputStream);
        } catch (IOException e) {
            ComparisonLogger.error(e,"8fd7c4eade16");
            throw new ComparisonRuntimeException(e);
        } finally {
            // Closing happens in finally, so the stream is closed whether loading succeeds or
            // fails.
            StreamHelper.closeQuietly(inputStream);
        }

        // Returns null if the properties have no project.version key.
        return properties.getProperty("project.version");
    }

    /**
     * Reset info.
     */
    public void reset() {
        // Only the stopwatch is reset. The start time, messages and source path keep their values.
        this.tracker.reset();
    }

    /**
     * Starts tracking the timing.
     */
    public void start() {
        this.tracker.start();
        // The start time stays null until start is first called.
        this.startTime = DateTimeHelper.toDate(DateTimeHelper.now());
    }

    /**
     * Gets the timing report.
     *
     * @return The timing report.
     */
    public String getTimingReport() {
        return this.tracker.getElapsed().toString();
    }

    /**
     * Gets the source path.
     *
     * @return The source path.
     */
    public String getSourcePath() {
        return this.sourcePath;
    }

    /**
     * Sets the source path.
     *
     * @param aSourcePath Path to source.
     */
    public void setSourcePath(String aSourcePath) {
        this.sourcePath = aSourcePath;
    }

    /**
     * Gets the list of messages.
     *
     * @return The list of messages.
     */
    public List<String> getMessages() {
        // Returns the live list, so messages added by callers are kept here.
        return this.messages;
    }

    /**
     * Gets the start time.
     *
     * @return The start time.
     */
    public Date getStartTime() {
        return this.startTime;
    }

    /**
     * Gets the version.
     *
     * @return String represents the version.
     */
    public String getVersion() {
        return this.version;
    }

    private String sourcePath;
    private List<String> messages = new ArrayList<>();
    private Stopwatch tracker = new Stopwatch();
    private Date startTime;
    private String version;
}
