/*
 * Concrete dictionary record writer that adds nothing of its own: it only passes its constructor
 * arguments up and inherits the header, string and position handling of DictionaryRecordWriterBase
 * unchanged.
 */
package com.belvovio.comparison.internal.core.adapter.cad.impl.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.core.adapter.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.cad.objects.PlaceholderObject2;

public class DictionaryRecordWriterImpl extends DictionaryRecordWriterBase {


    public DictionaryRecordWriterImpl(CadBitStream stream, PlaceholderObject2 placeholderObject2, ObjectContext context) {
        super(stream, placeholderObject2, context);
    }


}
