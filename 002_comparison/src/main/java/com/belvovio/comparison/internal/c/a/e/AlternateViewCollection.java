/*
 * Holds the AlternateView objects, rejects null items, and refuses changes once disposed. Four
 * event objects are built during construction, and each writes its adapter into the matching
 * handler field. The raise methods call a handler only when it is set. Inserting or setting a view
 * subscribes to that view's linked-resource removed event, so a removal inside any view is passed
 * on as this collection's linkedResourceRemoved event. dispose disposes every view, then clears
 * the list, then marks the collection disposed.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.internal.b.ObjectComparer;
import com.belvovio.comparison.internal.c.a.e.internal.b.StringHelper;
import com.belvovio.comparison.internal.c.a.e.system.Event;
import com.belvovio.comparison.internal.c.a.e.system.EventArgs;
import com.belvovio.comparison.internal.c.a.e.system.EventHandler;
import com.belvovio.comparison.internal.c.a.e.system.IDisposable;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.collections.objectmodel.Collection;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions.ObjectDisposedException;

import java.io.Closeable;

/**
 * Contains a collection of {@link AlternateView} objects.This class cannot be
 * inherited.
 */

public final class AlternateViewCollection extends Collection<AlternateView>
		implements
			IDisposable,
			Closeable {

	/**
	 * Declared without an initializer, so nothing overwrites the adapter that insertedEvent's
	 * constructor assigns here during field setup. The other three handler fields follow the same
	 * pattern.
	 */
	EventHandler insertedHandler;

	final Event<EventHandler> insertedEvent = new AlternateViewCollection$1(this);

	EventHandler clearedHandler;

	final Event<EventHandler> clearedEvent = new AlternateViewCollection$2(this);

	EventHandler<AlternateViewRemovedEventArgs> removedHandler;

	final Event<EventHandler<AlternateViewRemovedEventArgs>> removedEvent = new AlternateViewCollection$3(this);

	EventHandler<LinkedResourceRemovedEventArgs> linkedResourceRemovedHandler;

	final Event<EventHandler<LinkedResourceRemovedEventArgs>> linkedResourceRemovedEvent = new AlternateViewCollection$4(this);

	AlternateViewCollection() {
	}

	private boolean disposed;

	@Override
	public final void dispose() {
		// Repeated dispose or close calls do nothing after the first.
		if (disposed) {
			return;
		}

		// For each view, a handler is passed to the linked-resource removed event's remove before
		// the view is disposed.
		for (AlternateView av : this) {
			av.getLinkedResources().removedEvent.remove(new EventHandler() {
				@Override
				public String getDelegateId() {
					return System.identityHashCode(this) + StringDecoder.decode(new byte[] {});
				}

				@Override
				public void invoke(Object sender, EventArgs e) {
					onLinkedResourceRemoved(sender, (LinkedResourceRemovedEventArgs) e);
				}
			});
			av.dispose();
		}
		// clear must run before disposed is set, because clear throws ObjectDisposedException once
		// the flag is true. clear also raises the cleared event.
		clear();

		disposed = true;
	}

	@Override
	public void close() {
		dispose();
	}

	/**
	 * Removes <b>all</b> objects from the collection.
	 **/
	@Override
	public void clear() {
		if (disposed) {
			throw new ObjectDisposedException(ObjectComparer.typeOf(this).getName());
		}
		// Only the cleared event fires after the items are gone; no removed event is raised per
		// view.
		super.clear();
		ensureSyncRoot();
	}

	/**
	 * Removes the element at the specified index of the collection.
	 *
	 * @param index - The zero-based index at which item should be removed.
	 **/
	@Override
	public void removeAt(int index) {
		if (disposed) {
			throw new ObjectDisposedException(ObjectComparer.typeOf(this).getName());
		}
		// The view is read before removal so the removed event can carry it. The event fires after
		// super.removeAt, so handlers see the list without that view.
		AlternateView av = get_Item(index);
		super.removeAt(index);
		raiseRemoved(av);
	}

	@Override
	protected void setItem(int index, AlternateView item) {
		if (disposed) {
			throw new ObjectDisposedException(ObjectComparer.typeOf(this).getName());
		}
		if (item == null) {
			throw new ArgumentNullException(StringDecoder.decode(new byte[] {}));
		}

		// Replacing a view raises no inserted event. getLinkedResources creates the new view's
		// collection if needed and throws if that view is already disposed.
		super.setItem(index, item);
		item.getLinkedResources().removedEvent.add(new EventHandler() {
			@Override
			public String getDelegateId() {
				return System.identityHashCode(this) + StringDecoder.decode(new byte[] {});
			}

			@Override
			public void invoke(Object sender, EventArgs e) {
				onLinkedResourceRemoved(sender, (LinkedResourceRemovedEventArgs) e);
			}
		});
	}

	/**
	 * Inserts an element into the collection at the specified index.
	 *
	 * @param index - The zero-based index at which item should be inserted.
	 * @param item  - The object to insert.
	 **/
	@Override
	public void insertItem(int index, AlternateView item) {
		if (disposed) {
			throw new ObjectDisposedException(ObjectComparer.typeOf(this).getName());
		}
		if (item == null) {
			throw new ArgumentNullException(StringDecoder.decode(new byte[] {}));
		}

		// The view is stored and subscribed before the inserted event fires, so handlers already
		// see it in the list.
		super.insertItem(index, item);
		item.getLinkedResources().removedEvent.add(new EventHandler() {
			@Override
			public String getDelegateId() {
				return System.identityHashCode(this) + StringDecoder.decode(new byte[] {});
			}

			@Override
			public void invoke(Object sender, EventArgs e) {
				onLinkedResourceRemoved(sender, (LinkedResourceRemovedEventArgs) e);
			}
		});
		raiseInserted();
	}

	/**
	 * The original sender is dropped; the event is re-raised with this collection as sender and
	 * the same arguments.
	 */
	private void onLinkedResourceRemoved(Object sender, LinkedResourceRemovedEventArgs e) {
		raiseLinkedResourceRemoved(e);
	}

	/**
	 * Views with a null content type are skipped. Returns true on the first view whose media type
	 * matches by StringHelper.areEqual, and false for an empty collection.
	 */
	final boolean hasMediaType(String mediaType) {
		for (AlternateView v : this) {
			if (v.getContentType() != null
					&& StringHelper.areEqual(v.getContentType().getMediaType(), mediaType)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Same matching as hasMediaType, but returns the first matching view in list order, or null
	 * when none matches.
	 */
	final AlternateView findByMediaType(String mediaType) {
		for (AlternateView v : this) {
			if (v.getContentType() != null
					&& StringHelper.areEqual(v.getContentType().getMediaType(), mediaType)) {
				return v;
			}
		}
		return null;
	}

	private void raiseLinkedResourceRemoved(LinkedResourceRemovedEventArgs item) {
		if (linkedResourceRemovedHandler != null) {
			linkedResourceRemovedHandler.invoke(this, item);
		}
	}

	/**
	 * Despite its name, this raises the cleared event with EventArgs.Empty and does nothing else.
	 */
	private void ensureSyncRoot() {
		if (clearedHandler != null) {
			clearedHandler.invoke(this, com.belvovio.comparison.internal.c.a.e.system.EventArgs.Empty);
		}
	}

	private void raiseRemoved(AlternateView e) {
		// The argument object is built even when no handler is set.
		AlternateViewRemovedEventArgs ent = new AlternateViewRemovedEventArgs(e);

		if (removedHandler != null) {
			removedHandler.invoke(this, ent);
		}
	}

	private void raiseInserted() {
		if (insertedHandler != null) {
			insertedHandler.invoke(this, com.belvovio.comparison.internal.c.a.e.system.EventArgs.Empty);
		}
	}

}
