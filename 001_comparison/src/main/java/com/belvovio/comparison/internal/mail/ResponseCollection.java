/*
 * Abstract response that is also an iterable collection of responses of one type, backed by a
 * private EmptyList. iterator is final and returns that list's resettable iterator, so subclasses
 * cannot change how it iterates.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.collections.dictionary.IResettableIterator;
import com.belvovio.comparison.internal.lib.core.mail.enumsupport.collections.dictionary.IterableCollection;

public abstract class ResponseCollection<TResponse extends ApiResponse> extends ApiResponse implements IterableCollection<TResponse> {
    private final EmptyList<TResponse> responses = new EmptyList<TResponse>();

    protected ResponseCollection() {
    }

    @Override
    public final IResettableIterator<TResponse> iterator() {
        return responses.iterator();
    }
}
