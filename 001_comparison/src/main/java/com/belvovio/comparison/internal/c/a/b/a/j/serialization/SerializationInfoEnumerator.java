package com.belvovio.comparison.internal.c.a.b.a.j.serialization;

import com.belvovio.comparison.internal.porting.dotnet.framework.runtime.TypeInfo;
import com.belvovio.comparison.internal.runtime.UnsupportedFormatException;

/**
 * Enumerates the entries of a {@link SerializationInfo}.
 */
public final class SerializationInfoEnumerator implements com.belvovio.comparison.internal.porting.dotnet.framework.runtime.collections.ByteConverter {

    private com.belvovio.comparison.internal.porting.dotnet.framework.runtime.collections.ByteConverter enumerator;

    /**
     * Package-private. Instances come from SerializationInfo.getEnumerator, which passes its
     * ordered collection.
     */
    SerializationInfoEnumerator(com.belvovio.comparison.internal.porting.dotnet.framework.runtime.collections.ByteStreamWrapper stream) {
        this.enumerator = stream.getEnumerator();
    }

    /// <summary>
    /// Returns the data item <see cref="SerializedEntry"/> currently being examined.
    /// </summary>
    /// <returns>The item in the collection currently being examined.</returns>
    public SerializedEntry currentEntry() {
        // Each call advances the underlying enumerator. So getName, getType, getValue and next
        // each consume one entry.
        return (SerializedEntry) enumerator.next();
    }

    /// <summary>
    /// Returns the name of the currently examined data item.
    /// </summary>
    /// <returns>The name of the item in the collection currently being examined.</returns>
    public String getName() {
        return currentEntry().getName();
    }

    /// <summary>
    /// Returns the type of the currently examined item.
    /// </summary>
    /// <returns>
    /// A <see cref="System.Type"/> containing the type of the item in the collection
    /// currently being examined.
    /// </returns>
    public TypeInfo getType() {
        return currentEntry().getType();
    }

    /// <summary>
    /// Returns the value of the currently examined item.
    /// </summary>
    /// <returns>The value of the item in the collection currently being examined.</returns>
    public Object getValue() {
        return currentEntry().getValue();
    }

    /// <summary>
    /// Advances the enumerator to the next element of the collection.
    /// </summary>
    /// <returns>
    /// <b>true</b> if the enumerator was successfully advanced to the next element, <b>false</b> if
    /// the enumerator has passed the end of the collection.
    /// </returns>
    @Override
    public boolean hasNext() {
        // Delegates directly, so the end of the collection is reported by the wrapped enumerator.
        return enumerator.hasNext();
    }

    /// <summary>
    /// Sets the enumerator to its initial position, which is before the first element in the collection.
    /// </summary>
    @Override
    public void reset() {
        enumerator.reset();
    }

    /// <summary>
    /// Removes the current enumerator item.
    /// </summary>
    /// <remarks>Not supported.</remarks>
    @Override
    public void remove() {
        // Removal always throws. Entries are added only through SerializationInfo.
        throw new UnsupportedFormatException();
    }

    /// <summary>
    /// Gets the current element in the collection.
    /// </summary>
    /// <value> returns the current element in the collection.</value>
    @Override
    public Object next() {
        return currentEntry();
    }


}
