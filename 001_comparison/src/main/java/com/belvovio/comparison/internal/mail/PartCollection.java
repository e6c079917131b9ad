/*
 * Keeps an ordered collection of MailPart objects, stamps each stored part with a running
 * partIndex and fires changeHandler after every set or insert. Both paths reject null parts and
 * any use after dispose. Disposing disposes every part and empties the collection, and later
 * dispose calls return at once.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.common.lang.ObjectNames;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.enumsupport.DelegateList;
import com.belvovio.comparison.internal.enumsupport.Disposable;
import com.belvovio.comparison.internal.enumsupport.EmptyToken;
import com.belvovio.comparison.internal.enumsupport.ExecutableDelegate;
import com.belvovio.comparison.internal.mail.runtime.collections.model.CollectionBase;
import com.belvovio.comparison.internal.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.mail.runtime.exceptions.ObjectDisposedException;

import java.io.Closeable;
import java.util.Iterator;

public final class PartCollection extends CollectionBase implements Disposable, Closeable {
	/**
	 * Grows with every set or insert and is never reset or reused, so three inserts number the
	 * parts 0, 1 and 2, and replacing one of them then gives it 3.
	 */
	private int nextIndex;
	private boolean disposed;

	PartCollection() {
	}

	@Override
	public final void dispose() {
		if (disposed) {
			return;
		}

		// Parts are disposed before the list is cleared, so the collection owns the parts stored
		// in it.
		Iterator iterator = iterator();
		while (iterator.hasNext()) {
			((MailPart) iterator.next()).dispose();
		}

		super.clear();
		disposed = true;
	}

	@Override
	public void close() {
		this.dispose();
	}

	@Override
	protected void setItem(int index, Object value) {
		assignItem(index, (MailPart) value);
	}

	protected void assignItem(int index, MailPart part) {
		if (disposed) {
			throw new ObjectDisposedException(ObjectNames.typeNameOf(this).fullName());
		}

		if (part == null) {
			throw new ArgumentNullException2(StringDecoder.decode(new byte[] {}));
		}

		super.setItem(index, part);
		part.partIndex = nextIndex++;
		notifyChanged();
	}

	@Override
	public void insertItem(int index, Object value) {
		insertChecked(index, (MailPart) value);
	}

	public void insertChecked(int index, MailPart part) {
		if (disposed) {
			throw new ObjectDisposedException(ObjectNames.typeNameOf(this).fullName());
		}

		if (part == null) {
			throw new ArgumentNullException2(StringDecoder.decode(new byte[] {}));
		}

		super.insertItem(index, part);
		part.partIndex = nextIndex++;
		notifyChanged();
	}

	/**
	 * Matches the content id case-insensitively and stops at the first hit.
	 */
	final boolean containsContentId(String cid) {
		Iterator iterator = iterator();
		while (iterator.hasNext()) {
			if (StringUtils.equalsIgnoreCase(((MailPart) iterator.next()).getContentId(), cid)) {
				return true;
			}
		}

		return false;
	}

	ExecutableDelegate<PartChangeArgs> itemListener;
	final DelegateList<ExecutableDelegate<PartChangeArgs>> itemNotifier = new DelegateList<ExecutableDelegate<PartChangeArgs>>() {
		{
			itemListener = new ForwardingListener2(this);
		}
	};

	private void notifyChanged() {
		ExecutableDelegate handler = this.changeHandler;
		if (handler != null) {
			handler.execute(this, EmptyToken.EMPTY);
		}
	}

	/**
	 * Assigned by the instance initializer of changeHandlerNotifier during construction; an
	 * initializer on this field placed after that one would overwrite it.
	 */
	ExecutableDelegate changeHandler;

	final DelegateList<ExecutableDelegate> changeHandlerNotifier = new DelegateList<ExecutableDelegate>() {
		{
			changeHandler = new BroadcastListener(this);
		}
	};
}
