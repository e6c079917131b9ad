/*
 * Abstract base for a file-system entry holding a name and a path. Subclasses supply getPath, and
 * getFileName derives the file name from that path through WriteContext2. validatePath lets
 * subclasses check a path before storing it.
 */
package com.belvovio.comparison.internal.c.a.cd.f.files;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.DateTime;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.imaging.system.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.imaging.system.exceptions.ArgumentNullException2;

@CadSerializable
public abstract class FileSystemEntry {
    private static final DateTime defaultDate = new DateTime(1601, 1, 1);
    protected String name;
    protected String path;
    boolean modified = false;

    public abstract String getPath();

    public String getName() {
        return name;
    }

    public String getFileName() {
        return WriteContext2.getFileNameOf(getPath());
    }

    protected FileSystemEntry() {
        name = null;
    }

    /**
     * Rejects null with ArgumentNullException2, and any path for which StringUtils.company returns
     * an empty string with ArgumentException2.
     */
    protected void validatePath(String path) {
        if (path == null) {
            throw new ArgumentNullException2("path");
        }
        if (StringUtils.company(path).length() == 0) {
            throw new ArgumentException2("An empty file name is not valid.");
        }
    }
}
