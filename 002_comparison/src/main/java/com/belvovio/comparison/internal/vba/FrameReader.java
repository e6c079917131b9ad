package com.belvovio.comparison.internal.vba;

import com.belvovio.comparison.internal.core.runtime.lib.system.base.LicenseException;
import com.belvovio.comparison.internal.core.runtime.lib.system.base.NullArgumentException;
import com.belvovio.comparison.internal.core.runtime.lib.storage.CompoundStorage;
import com.belvovio.comparison.internal.core.runtime.lib.storage.StorageEntry;
import com.belvovio.comparison.internal.core.runtime.lib.storage.StreamEntry;

public class FrameReader
{
    private final int codePage;
    private final CompoundStorage storage;
    private String frameText;
    
    public FrameReader(final CompoundStorage storage, final int codePage) {
        if (storage == null) {
            throw new NullArgumentException();
        }
        this.codePage = codePage;
        this.storage = storage;
        this.readFrame();
    }
    
    public void writeTo(final CompoundStorage storage) {
        if (!storage.addEntry(this.storage)) {}
    }
    
    private void readFrame() {
        final StorageEntry entry = this.storage.getEntry("\u0003VBFrame");
        final StreamEntry stream = (entry instanceof StreamEntry) ? ((StreamEntry)entry) : null;
        if (stream == null) {
            throw new LicenseException();
        }
        this.frameText = TextDecoder.decodeWithCodePage(stream.getBytes(), this.codePage);
    }
}
