/*
 * A ByteArrayFile that also reports a name and a last-modified value through getters marked
 * @Exposed; the no-argument constructor starts from an empty array and an empty type.
 */
package com.belvovio.comparison.internal.storage;

import com.belvovio.comparison.internal.thirdparty.core.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.thirdparty.core.html.dom.annotations.Internal;

@Internal
@Exposed
public class StoredFile extends ByteArrayFile implements FileMetadata {
    private String name;
    private long lastModified;

    public StoredFile() {
    }

    @Exposed
    public String getName() {
        return name;
    }

    @Exposed
    public long getLastModified() {
        return lastModified;
    }
}
