/*
 * Tree-walk step that, on entering each node, removes the stored task from that node's children;
 * alg and postAlg do nothing.
 */
package com.belvovio.comparison.internal.c.a.t;

public class RemoveTask implements ITreeAlgorithm<Task>
{
	@Override
	public final void alg(Task task, int currentDepth)
	{
	}
    
    @Override
	public final void postAlg(Task task, int currentDepth)
	{
	}

	@Override
	public final void preAlg(Task task, int currentDepth)
	{
		task.getChildren().removeItem(this.task);
	}
	
	private Task task;
}
