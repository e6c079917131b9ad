/*
 * Picks one entry out of an entry list and returns its raw bytes, after storing the detected
 * content type on the inherited state; getOptions always answers with the stretch value.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.core.api.mail.compat.io.RandomAccessSource;
import com.belvovio.comparison.internal.core.api.mail.system.globalization.CaseOptions;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

class AttachmentReader extends ZipFormatDetector
{
    @Override
    public byte[] buildArchive(ArchiveEntry header, ArchiveEntryList entries, Storage triggerEvents)
    {
        // The content type is stored before the search, so it is recorded even when no entry
        // matches and null comes back.
        super.setContentType( detectFormat(header, entries, triggerEvents));

        for (ArchiveEntry e : entries)
        {
            // The name match ignores case, and the first matching entry wins, so later entries
            // with the same name are never read.
            if (StringUtils.compare(e.getName(), StringDecoder.decode(new byte[]{}), true, CaseOptions.insensitive()) == 0)
            {
                // The buffer length is the entry's declared size narrowed to int.
                byte[] buffer = new byte[(int)e.getSize()];
                RandomAccessSource s = triggerEvents.open(e.getName());
                s.seek(0, 0); // Begin
                s.read(buffer, 0, (int)e.getSize());
                return buffer;
            }
        }

        // Null means that no entry carried the wanted name.
        return null;
    }

    @Override
    public PropertyValue2 getOptions()
    {
        return PropertyValue2.getStretchValue();
    }
}
