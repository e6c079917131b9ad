/*
 * Reads and writes a project held in a compound storage as three kinds of streams: the
 * _VBA_PROJECT stream, the dir stream and one stream per module. Reading goes in that order
 * because the module stream names come from the dir stream's module list, and each module is
 * decoded with that DirStream; writing follows the same order. Module streams sit in a dictionary
 * keyed by stream name, which writeModules walks to recreate each stream. A project built from a
 * locale and an encoding starts with no module streams.
 */
package com.belvovio.comparison.internal.vba;

import com.belvovio.comparison.internal.core.runtime.lib.collections.generic.Dictionary;
import com.belvovio.comparison.internal.core.runtime.lib.collections.generic.MapEntry;
import com.belvovio.comparison.internal.core.runtime.lib.system.base.LicenseException;
import com.belvovio.comparison.internal.core.runtime.lib.system.base.NullArgumentException;
import com.belvovio.comparison.internal.core.runtime.lib.storage.CompoundStorage;
import com.belvovio.comparison.internal.core.runtime.lib.storage.StorageEntry;
import com.belvovio.comparison.internal.core.runtime.lib.storage.StreamEntry;

import java.util.Iterator;

public class VbaProject2
{
    private VbaProjectHeader projectStorage;
    private DirStream dirStream;
    /**
     * Keyed by the stream name from each module's name record; writeModules emits whatever this
     * dictionary holds, so entries added through getModuleStreams are written too.
     */
    private Dictionary<String, EncodedText> moduleStreams;
    
    VbaProject2(final int lcid, final String streamEncoding) {
        this.moduleStreams = new Dictionary<String, EncodedText>();
        this.projectStorage = new VbaProjectHeader();
        this.dirStream = new DirStream(lcid, streamEncoding);
    }
    
    VbaProject2(final CompoundStorage storage) {
        this.moduleStreams = new Dictionary<String, EncodedText>();
        if (storage == null) {
            throw new NullArgumentException();
        }
        // The storage itself must be named VBA; any other name throws LicenseException before any
        // stream is read.
        if (!"VBA".equals(storage.getName())) {
            throw new LicenseException();
        }
        // Order matters: readModules uses dirStream, which only readDirStream sets on this path.
        this.readProjectStorage(storage);
        this.readDirStream(storage);
        this.readModules(storage);
    }
    
    /**
     * Creates new stream entries and adds them to the given storage; the boolean returned by
     * addEntry is not acted on.
     */
    void write(final CompoundStorage storage) {
        this.writeProjectStorage(storage);
        this.writeDirStream(storage);
        this.writeModules(storage);
    }
    
    private void readProjectStorage(final CompoundStorage storage) {
        final StorageEntry entry = storage.getEntry("_VBA_PROJECT");
        // An absent entry and an entry that is not a stream are both treated as missing.
        final StreamEntry stream = (entry instanceof StreamEntry) ? ((StreamEntry)entry) : null;
        if (stream == null) {
            throw new VbaProjectException("Can't read VBA project");
        }
        this.projectStorage = new VbaProjectHeader(stream);
    }
    
    private void writeProjectStorage(final CompoundStorage storage) {
        final StreamEntry stream = new StreamEntry("_VBA_PROJECT");
        this.projectStorage.write(stream);
        if (!storage.addEntry(stream)) {}
    }
    
    private void readDirStream(final CompoundStorage storage) {
        final StorageEntry entry = storage.getEntry("dir");
        final StreamEntry stream = (entry instanceof StreamEntry) ? ((StreamEntry)entry) : null;
        if (stream == null) {
            throw new VbaProjectException("Can't read VBA project");
        }
        this.dirStream = new DirStream(stream);
    }
    
    private void writeDirStream(final CompoundStorage storage) {
        final StreamEntry stream = new StreamEntry("dir");
        this.dirStream.writeStream(stream);
        if (!storage.addEntry(stream)) {}
    }
    
    /**
     * A missing module stream throws LicenseException, whereas a missing _VBA_PROJECT or dir
     * stream throws VbaProjectException.
     */
    private void readModules(final CompoundStorage storage) {
        for (final CompositeRecord item : this.dirStream.getModules().getReferenceItems()) {
            final StorageEntry entry = storage.getEntry(item.getNameRecord().getEntryValue());
            final StreamEntry stream = (entry instanceof StreamEntry) ? ((StreamEntry)entry) : null;
            if (stream == null) {
                throw new LicenseException();
            }
            final EncodedText moduleStream = new EncodedText(stream, item, this.dirStream);
            this.moduleStreams.addItem(item.getNameRecord().getEntryValue(), moduleStream);
        }
    }
    
    private void writeModules(final CompoundStorage storage) {
        for (final Iterator iterator = this.moduleStreams.iterator(); iterator.hasNext(); ) {
            final MapEntry entry = (MapEntry) iterator.next();
            // Each new stream takes its name from the dictionary key, so a module's stream name
            // changes only with its key.
            final StreamEntry stream = new StreamEntry((String) entry.getKey());
            ((EncodedText) entry.getValue()).writeTo(stream);
            storage.addEntry(stream);
        }
    }
    
    public DirStream getDirStream() {
        return dirStream;
    }
    
    public Dictionary<String, EncodedText> getModuleStreams() {
        return moduleStreams;
    }
}
