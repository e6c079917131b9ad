/*
 * Holds a Task condition whose result is the boolean value that task.a returns for cwh.al.a().
 */
package com.belvovio.comparison.internal.c.a.t;

abstract class MPPTaskWriter extends ayy
{
    protected static class FindNullTask implements ICondition<Task>
    {
        @Override
        public final boolean check(Task task)
        {
            return task.a(cwh.al.a()).getValue();
        }
    }
}
