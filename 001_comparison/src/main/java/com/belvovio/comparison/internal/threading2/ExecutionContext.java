/*
 * Holds a per-thread execution context and hands work to the thread pool: invokeWithState wraps
 * the WaitCallback in a StateCallback and queues it, with its state, on ThreadPoolDispatcher.
 */
package com.belvovio.comparison.internal.threading2;

public class ExecutionContext {
    static ThreadLocal<ExecutionContext> current = new ThreadLocal<ExecutionContext>();  
    
    /**
     * Returns null on any thread where setCurrent has not been called.
     */
    public static ExecutionContext getCurrent(){return current.get();}
    
    public void onEnter(){}
    
    public void onExit(){}
    
    public void invokeWithState(final WaitCallback action,
            Object state) {
        ThreadPoolDispatcher.queueWorkItem(
        		new StateCallback()
                {
        			@Override
        			public void invoke(Object obj)
                    {
        				action.invoke(obj);
                    }
                }, state);
    }
    
    public static void setCurrent(ExecutionContext out) {
        current.set(out);
    }

}
