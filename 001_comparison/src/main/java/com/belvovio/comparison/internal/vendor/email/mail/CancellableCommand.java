package com.belvovio.comparison.internal.vendor.email.mail;

import com.belvovio.comparison.internal.enumsupport.DelegateList;
import com.belvovio.comparison.internal.enumsupport.EmptyToken;
import com.belvovio.comparison.internal.enumsupport.ExecutableDelegate;

import java.util.Collection;

/**
 * Base cancellable command.
 */
abstract class CancellableCommand extends AsyncOperation {

	/**
	 * Lock object for thread safety.
	 */
	private final Object lock = new Object();

	/**
	 * Active.
	 */
	protected boolean active;

	/**
	 * Executable delegate.
	 */
	ExecutableDelegate changeHandler;

	/**
	 * Listeners.
	 */
	private final DelegateList<ExecutableDelegate> listeners =
		new ListenerList(this);

	/**
	 * Base constructor.
	 *
	 * @param protocol Command protocol name.
	 * @param connection Socket connection
	 */
	protected CancellableCommand(final String protocol,
		final SocketConnection connection) {
		super(protocol, connection);
	}

	/**
	 * Base constructor.
	 *
	 * @param protocol Command protocol name.
	 * @param task Connection task.
	 */
	protected CancellableCommand(final String protocol, final Task task) {
		super(protocol, task);
	}

	/**
	 * Base constructor.
	 *
	 * @param protocol Command protocol name.
	 * @param connection Source connection
	 */
	protected CancellableCommand(final String protocol,
		final HostConnection connection) {
		super(protocol, connection);
	}

	/**
	 * Base constructor.
	 *
	 * @param protocol Command protocol name.
	 * @param source Source command
	 */
	protected CancellableCommand(final String protocol,
		final CancellableCommand source) {
		super(protocol, source);
	}

	/**
	 * Initialize request.
	 */
	abstract void sendRequest();

	/**
	 * Adds listener value.
	 *
	 * @param listener Listener value.
	 */
	public void addListener(final ExecutableDelegate listener) {
		synchronized(this.lock) {
			this.listeners.add(listener);
		}
	}

	/**
	 * Gets active value.
	 *
	 * @return Active value.
	 */
	final boolean isActive() {
		return this.active;
	}

	/**
	 * Sets active value.
	 *
	 * @param value State value.
	 */
	final void setActive(final boolean value) {
		this.active = value;
	}

	/**
	 * Cancels operation
	 */
	@Override
	public void cancel() {
		if (isCanceled()) {
			return;
		}

		setCanceled(true);

		synchronized(this.lock) {
			this.changeHandler.execute(this, new EmptyToken());
		}

		getTask().enqueue(this);
	}

	/**
	 * Calculates whether there are any items in the enumeration.
	 *
	 * @param enumeration Enumeration.
	 * @return True in case of having items in enumeration, otherwise - false.
	 */
	protected boolean hasItems(final Iterable<?> enumeration) {
		if (enumeration instanceof Collection<?>) {
			return ((Collection<?>)enumeration).size() > 0;
		}

		if (enumeration.iterator().hasNext()) {
			return true;
		} else {
			return false;
		}
	}
}
