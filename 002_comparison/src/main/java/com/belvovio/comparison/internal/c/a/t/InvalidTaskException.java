package com.belvovio.comparison.internal.c.a.t;

/**
 * Exception thrown in case of an invalid task.
 */
@Deprecated
public class InvalidTaskException extends TasksException
{
    private final int taskId;
    /**
     * Initializes a new instance of the
     * InvalidTaskException class with the specified
     * task id and error message.
     *
     * @param taskId task id
     * @param message error message
     */
    InvalidTaskException(int taskId, String message)
    {
        super(message);
        this.taskId = taskId;
    }

    /**
     * Gets task id.
     */
    public final int getTaskId()
    {
        return taskId;
    }
}
