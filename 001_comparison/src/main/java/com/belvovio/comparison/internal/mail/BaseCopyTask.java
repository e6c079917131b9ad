/*
 * Narrows the generic task and source kept by Connection2 to SourceNode and ServerConnection. Each
 * constructor only forwards to super, and getTask and getTaskSource are overridden to route
 * through the typed getters.
 */
package com.belvovio.comparison.internal.mail;

abstract class BaseCopyTask extends Connection2 {
    public BaseCopyTask(String name, Task session) {
        super(name, session);
    }

    public BaseCopyTask(String name, PropertyKeys options) {
        super(name, options);
    }

    public BaseCopyTask(String name, SourceNode session) {
        super(name, session);
    }

    public BaseCopyTask(String name, HostConnection source) {
        super(name, source);
    }

    public BaseCopyTask(String name, Connection2 source) {
        super(name, source);
    }

    /**
     * Reads super.getTask() rather than this.getTask(), so it does not recurse through the
     * override below. A stored task that is not a SourceNode fails with ClassCastException.
     */
    public SourceNode getSessionHandle() {
        return (SourceNode)super.getTask();
    }

    public void setSessionHandle(SourceNode value) {
        super.setSessionHandle(value);
    }

    /**
     * Uses the same cast pattern over super.getTaskSource().
     */
    public ServerConnection getConnection() {
        return (ServerConnection)super.getTaskSource();
    }

    @Override
    public TaskSource getTaskSource() {
        return this.getConnection();
    }

    @Override
    public Task getTask() {
        return this.getSessionHandle();
    }
}
