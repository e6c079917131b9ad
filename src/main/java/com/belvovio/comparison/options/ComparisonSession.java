/*
 * Holds the bookkeeping for one comparison run: the source path, live lists of target paths and
 * messages, a stopwatch started and stopped around the run, the finish date, and the product
 * version. The version is loaded from a classpath properties file each time an instance is
 * constructed, so creating a session fails with BaseComparisonException if that file cannot be
 * read. Call startComparison before finishComparison; only the latter sets the date.
 */
package com.belvovio.comparison.options;

import com.belvovio.comparison.errors.BaseComparisonException;
import com.belvovio.comparison.internal.shared.platform.base.system.DateTimeUtils;
import com.belvovio.comparison.internal.process.Stopwatch;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.utils.common.CollectionUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

public class ComparisonSession {
    private String sourcePath;
    private List<String> messages = new ArrayList<String>();
    private List<String> targetPaths = new ArrayList<String>();
    private Stopwatch log = new Stopwatch();
    private Date createdAt;
    private String version;

    {
        // Runs on every construction before any constructor body, so a load failure means no
        // session object is created.
        version = readVersion();
    }

    private String readVersion() {
        final Properties properties = new Properties();
        InputStream input = null;

        try {
            input = ComparisonSession.class.getClassLoader().getResourceAsStream("com/belvovio/comparison/project.properties");
            properties.load(input);

        } catch (IOException e) {
            ComparisonLogger.error(e, "8fd7c4eade16");
            throw new BaseComparisonException(e);
        } finally {
            // Closes the stream whether the load succeeded or failed.
            CollectionUtils.closeQuietly(input);
        }

        // Properties.getProperty yields null when the key is absent, so the version may be null.
        return properties.getProperty("project.version");
    }

    public void startComparison() {
        log.start();
    }

    public void finishComparison() {
        log.stop();
        // createdAt stays null until finishComparison() runs.
        createdAt = DateTimeUtils.toDate(DateTimeUtils.now());
    }

    public String getComparisonTime() {
        return log.elapsed().toString();
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    /**
     * Returns the held list itself, not a copy; with no setter, callers add paths to it directly.
     */
    public List<String> getTargetPaths() {
        return targetPaths;
    }

    public List<String> getMessages() {
        return messages;
    }

    public Date getComparisonDate() {
        return createdAt;
    }

    public String getComparisonVersion() {
        return version;
    }
}
