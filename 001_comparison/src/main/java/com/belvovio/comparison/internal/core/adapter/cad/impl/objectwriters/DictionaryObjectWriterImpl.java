/*
 * Dictionary object writer whose owner-handle section is a single zero long rather than any real
 * owner handles.
 */
package com.belvovio.comparison.internal.core.adapter.cad.impl.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.core.adapter.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.cad.objects.PlaceholderObject2;

public class DictionaryObjectWriterImpl extends DictionaryObjectWriter {
    public DictionaryObjectWriterImpl(CadBitStream stream, PlaceholderObject2 dictionary, ObjectContext context) {
        super(stream, dictionary, context);
    }

    @Override
    protected void writeOwnerHandles() {
        // The same zero long is written whatever the dictionary holds, so this section never
        // varies between dictionaries.
        writeLong(0L);
    }
}
