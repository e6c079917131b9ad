/*
 * Runnable that replays a stored value and completion flag into its CompletionHandler owner.
 */
package com.belvovio.comparison.internal.c.a.n.b.threading;

class DeferredTask implements Runnable {
    private CompletionHandler owner;
    private boolean completed;
    private Object value;
    private boolean done;

    @Override
    public void run() {
        if (owner != null) {
            owner.invoke(value, completed);
            completed = true;
        }
    }

    void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public boolean isDone() {
        return done;
    }
}
