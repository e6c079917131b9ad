/*
 * Wraps a key-value map of PostScript objects so an interpreter can look up, store and merge
 * entries, report the entry count and expand the entries into procedure text. Every operation
 * works directly on the one entries map, so writes through acceptPair or accept are seen by any
 * holder of the same instance or map, including results of copy. getLength, apply, acceptPair and
 * accept throw a ParseException when the map is null, which only the map-taking constructor can
 * bring about. Equality is by map identity and ordering is by entry count.
 */
package com.belvovio.comparison.internal.c.a.cd.f.postscript;

import com.belvovio.comparison.internal.core.shared.cad.platform.collections.generic.Dictionary;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.core.shared.cad.platform.collections.generic.KeyValuePair;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStreamWriter;
import com.belvovio.comparison.internal.core.shared.cad.platform.io.Stream;
import com.belvovio.comparison.internal.core.shared.cad.runtime.exceptions.ArgumentException;
import com.belvovio.comparison.internal.core.shared.cad.runtime.exceptions.ParseException;
import com.belvovio.comparison.internal.core.shared.cad.runtime.exceptions.collections.generic.KeyNotFoundException;
import com.belvovio.comparison.internal.postscript.callbacks.LengthProvider;
import com.belvovio.comparison.internal.postscript.callbacks.PairConsumer;
import com.belvovio.comparison.internal.postscript.callbacks.Resolver;
import com.belvovio.comparison.internal.postscript.callbacks.UnaryOperation;
import com.belvovio.comparison.internal.postscript.callbacks.ValueConsumer;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.shared.cad.runtime.types.TypeUtils;

import java.util.Iterator;

/**
 * A wrapper around a PostScript dictionary.
 *
 */
@CadSerializable
public class PsDictionary extends PostScriptObject implements ValueConsumer, Resolver, UnaryOperation, PairConsumer, LengthProvider {
    /**
     * Size of the dictionary.
     */
    private int capacity;
    /**
     * Entries of the dictionary.
     */
    private final Dictionary<PostScriptObject, PostScriptObject> entries;

    /**
     * Initializes a new, empty dictionary.
     */
    public PsDictionary() {
        // capacity stays 0 here, so getCapacity reports just the entry count.
        this.entries = new Dictionary<PostScriptObject, PostScriptObject>(0);
    }

    /**
     * Initializes a new dictionary with the given size.
     *
     * @param capacity
     *            Fixed size of the dictionary.
     */
    public PsDictionary(final int capacity) {
        // Only this constructor records a fixed size; the other two leave it at 0.
        this.capacity = capacity;
        this.entries = new Dictionary<PostScriptObject, PostScriptObject>(capacity);
    }

    /**
     * Initializes a new dictionary around the given entries.
     *
     * @param entries
     *            Custom dictionary object.
     */
    public PsDictionary(final Dictionary<PostScriptObject, PostScriptObject> entries) {
        // The given map is kept as the backing store, so changes made through this dictionary and
        // changes made by the caller to that map affect each other; a null map is accepted here.
        this.entries = entries;
    }

    /**
     * Get capacity of the dictionary.
     *
     * @return The larger of the fixed size and the number of entries.
     */
    public final int getCapacity() {

        // The stored size is a floor, not a limit: with capacity 10 and 3 entries this returns 10,
        // with 12 entries it returns 12, since nothing stops adding past the size.
        return MathUtils.max(this.capacity, this.getEntries().size());
    }

    @Override
    public PostScriptObject getLength() {

        if (this.entries == null) {
            throw new ParseException("Incorrect object in PostScript dictionary.");
        } else {
            // Counts entries, not capacity, so a new PsDictionary(10) has length 0.
            return new PsInteger(this.entries.size());
        }
    }

    @Override
    public final PostScriptObject apply(PostScriptObject inputParameter) {

        if (this.entries == null) {
            throw new ParseException("Incorrect object in PostScript dictionary.");
        }
        if (inputParameter == null) {
            throw new ArgumentException("Incorrect key object for PostScript dictionary.", "inputParameter");
        }
        // Checked before reading so that a missing key is reported as a KeyNotFoundException
        // rather than left to get_Item.
        if (!this.entries.containsKey(inputParameter)) {
            throw new KeyNotFoundException("Incorrect key object for PostScript dictionary");
        }
        return this.entries.get_Item(inputParameter);
    }

    @Override
    public final void acceptPair(PostScriptObject inputParameterKey, PostScriptObject inputParameterValue) {

        if (this.entries == null) {
            throw new ParseException("Incorrect object in PostScript dictionary.");
        }
        if (inputParameterKey == null) {
            throw new ArgumentException("Incorrect key object for PostScript dictionary.", "inputParameter");
        }
        // Insert-or-replace: an existing key has its value overwritten and a new key is added, so
        // repeated stores of one key leave a single entry.
        if (this.entries.containsKey(inputParameterKey)) {
            this.entries.set_Item(inputParameterKey, inputParameterValue);
        } else {
            this.entries.addItem(inputParameterKey, inputParameterValue);
        }
    }

    @Override
    public final void accept(PostScriptObject inputObject) {

        if (this.entries == null) {
            throw new ParseException("Incorrect object in PostScript dictionary.");
        }
        // Only another PsDictionary can be merged; any other object gives an ArgumentException.
        final PsDictionary psDictionary = TypeUtils.asType(inputObject, PsDictionary.class);
        if (psDictionary == null)
        {
            throw new ArgumentException("Incorrect input object for PostScript dictionary.", "inputObject");
        }
        final Dictionary<PostScriptObject, PostScriptObject> dictionary = psDictionary.getEntries();
        if (dictionary == null)
        {
            throw new ArgumentException("Incorrect input object for PostScript dictionary.", "inputObject");
        }

        final Iterator iterator = dictionary.iterator();
        try {
            while (iterator.hasNext()) {
                final KeyValuePair<PostScriptObject, PostScriptObject> item = (KeyValuePair<PostScriptObject, PostScriptObject>) iterator.next();
                // Source entries overwrite same-key entries here and new keys are added; keys
                // present only in this dictionary are kept.
                if (this.entries.containsKey(item.getKey())) {
                    this.entries.set_Item(item.getKey(), item.getValue());
                } else {
                    this.entries.addItem(item.getKey(), item.getValue());
                }
            }
        } finally {
            // Runs even if merging stops partway, disposing the iterator when it supports it;
            // entries already copied stay in place.
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    @Override
    public final Stream resolve(final Procedure inputProcedure) {

        final Dictionary<PostScriptObject, PostScriptObject> dictionary = this.getEntries();
        if (dictionary == null) {
            // A null map yields null instead of a stream, so callers must handle a null result.
            return null;
        }
        final MemoryStream ms = new MemoryStream();
        final MemoryStreamWriter memoryStreamWriter = new MemoryStreamWriter(ms);
        final Iterator iterator = dictionary.iterator();
        try {
            while (iterator.hasNext()) {
                final KeyValuePair<PostScriptObject, PostScriptObject> item = (KeyValuePair<PostScriptObject, PostScriptObject>) iterator.next();
                // Each entry becomes a space, its key, its value and the procedure text; for
                // entries k1 v1 and k2 v2 with procedure text P the stream reads " k1 v1 P k2 v2 P
                // " once the closing space below is added.
                memoryStreamWriter.write(
                        " {0} {1} {2}",
                        item.getKey(),
                        item.getValue(),
                        inputProcedure.getText());
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        memoryStreamWriter.write(" ");
        memoryStreamWriter.flush();
        // Rewinds to the start so the caller reads the generated text from the beginning rather
        // than from the end of what was written.
        ms.seek(0, 0);
        return ms;
    }

    @Override
    public boolean isEqualTo(PostScriptObject inputParameter) {

        final PsDictionary param = TypeUtils.asType(inputParameter, PsDictionary.class);
        if (param == null) {
            return false;
        }
        // Compares map references, not contents: two dictionaries with equal entries in separate
        // maps are unequal, while one built around the same map, or returned by copy, is equal.
        return this.getEntries() == param.getEntries();
    }

    @Override
    public int compareValue(final PostScriptObject inputParameter) {

        boolean isDictionary = TypeUtils.isType(inputParameter, PsDictionary.class);
        if (!isDictionary)
        {
            throw new ParseException("Incorrect type for comparing with dictionary value.");
        }
        // Orders dictionaries only by their entry counts, using PsInteger comparison; a
        // non-dictionary argument throws a ParseException.
        return getLength().compareValue(((PsDictionary) inputParameter).getLength());
    }

    @Override
    public int hashCode() {
        // Hashes the map itself, so dictionaries that isEqualTo finds equal, which share one map,
        // also share a hash code.
        return entries.hashCode();
    }

    /**
     * Return the dictionary object.
     *
     * @return A dictionary object.
     */
    public final Dictionary<PostScriptObject, PostScriptObject> getEntries() {
        return this.entries;
    }

    @Override
    public PostScriptObject copy() {
        // Returns this same instance, so the "copy" shares its entries and later writes through
        // either reference are seen by both.
        return this;
    }

    @Override
    protected String format() {
        final Dictionary<PostScriptObject, PostScriptObject> dictionary = this.getEntries();
        if ((dictionary == null) || (dictionary.size() == 0)) {
            // An empty dictionary formats as an empty string, not as <<>>.
            return StringUtils.EMPTY;
        }
        final ItemList<PostScriptObject> keys = new ItemList<PostScriptObject>();
        for (PostScriptObject item : dictionary.getKeys()) {
            keys.add(item);
        }
        // Keys go into an array so the first pair can follow "<<" with no space and each later
        // pair gets a leading space; two pairs give "<<k1 v1 k2 v2>>".
        final PostScriptObject[] arrayKeys = keys.toArray(new PostScriptObject[0]);
        String result = StringUtils.concatAll(new String[]{"<<", StringUtils.format("{0} {1}", new Object[]{arrayKeys[0], dictionary.get_Item(arrayKeys[0])})});
        for (int i = 1; i < arrayKeys.length; i++) {
            result = StringUtils.concat(result, StringUtils.concatAll(new String[]{
                    " ",
                    StringUtils.format("{0} {1}", new Object[]{arrayKeys[i], dictionary.get_Item(arrayKeys[i])})}));
        }
        result = StringUtils.concat(result, ">>");
        return result;
    }
}
