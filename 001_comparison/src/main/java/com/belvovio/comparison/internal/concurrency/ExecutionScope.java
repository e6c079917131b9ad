package com.belvovio.comparison.internal.concurrency;

public class ExecutionScope {

	/**
	 * Variable for tracking current execution scope
	 */
	static ThreadLocal<ExecutionScope> current = new ThreadLocal<ExecutionScope>();

	/**
	 * Gets the current Execution Scope.
	 */
	public static ExecutionScope getCurrent() {
		return current.get();
	}

	public void onEnter() {
	}

	public void onExit() {
	}

	/**
	 * Runs the given action on a pooled thread with the given context.
	 * 
	 * @param action The action
	 * @param context The user context
	 * 
	 */
	public void runOn(final ObjectScopeAction action, Object context) {
		// Runs on the TaskDispatcher pool, with context passed through as the state.
		TaskDispatcher.runWithState(new ObjectCallback() {
			
			@Override
			public void invoke(Object t) {
				action.invoke(t);								
			}
		}, context);
	}
	
	/**
	 * Sets current execution scope for tracking execution scopes
	 * 
	 * @param value
	 */
	public static void setCurrent(ExecutionScope value) {
		current.set(value);
	}

}
