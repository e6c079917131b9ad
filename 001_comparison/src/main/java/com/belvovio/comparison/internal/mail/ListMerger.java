/*
 * Request that collects dictionary entries read from a text response into the merged dictionary.
 * write always sends the number 10000 as a parameter, and sends a second parameter holding first
 * whenever first is non-null. read lets TypedObjectReader.readMapEntries replace first and second
 * and produce a dictionary of entries. It then appends those entries to merged and finishes the
 * request only when first is still non-null.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;
import com.belvovio.comparison.internal.mail.enumsupport.collections.dictionary.KeyValuePair;
import com.belvovio.comparison.internal.mail.enumsupport.io.TextReader;
import com.belvovio.comparison.internal.mail.system.collections.NameValueCollection;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.IntFormatter;
import com.belvovio.comparison.internal.mail.system.text.ParamBuilder;

import java.util.Iterator;

class ListMerger extends RequestBase
{
    private Dictionary2<String, String> merged;
    private String first;
    private String second;
    
    @Override
	protected void write(final NameValueCollection w) {
        w.add(StringDecoder.decode(new byte[] {}), IntFormatter.format(10000));
        if (this.first != null) {
            w.add(StringDecoder.decode(new byte[] {}), this.first);
        }
    }
    
    @Override
	protected void read(final TextReader tr, final ParamBuilder sb) {
        // The one-element arrays act as out parameters: readMapEntries fills result[0] and may
        // overwrite first[0] and second[0], which are copied back into the fields right after.
        final Dictionary2[] result = new Dictionary2[1];
        final String[] first = { this.first };
        final String[] second = { this.second };
        final TypedObjectReader reader = new TypedObjectReader();
        reader.readMapEntries(tr, result, first, second);
        this.first = first[0];
        this.second = second[0];
        // Entries are added to merged rather than replacing it, so entries from successive reads
        // accumulate in one dictionary.
        for (final Iterator iterator = result[0].iterator(); iterator.hasNext();) {
            final KeyValuePair entry = (KeyValuePair) iterator.next();
            ((Dictionary2) this.merged).addItem(entry.getKey(), entry.getValue());
        }
        // complete runs only when the reader left a non-null first value; with null, this read
        // ends without completing the request.
        if (this.first != null) {
            this.complete();
        }
    }
}
