/*
 * A consumer that hands out its queued items one at a time under one lock, tagging each with a
 * rising batch number. When its queue runs dry it pulls the pipe's items in through tryFill, and
 * if nothing can be pulled it sleeps until a thread interrupt. An entry with key -1 and a null
 * value means the pipe is finished or aborted.
 */
package com.belvovio.comparison.internal.document.render.engine.pipeline;

import java.util.AbstractMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * <p>Class representing a pipe dequeuer.</p>
 * @param <T> the type of elements in the pipe.
 */
public final class PipeDequeuer<T> extends PipeConsumer<T>
{
  /**
   * Pre-incremented on each hand-out, so the first item gets 1 and the second gets 2.
   */
  private volatile int batchNumber;
  /**
   * Ids of threads that got an item and have not yet gone idle; producers are woken when the last
   * one leaves.
   */
  private LinkedList<Long> activeThreads;
  private Object lock;

  /**
   * <p>Constructor.</p>
   */
  protected PipeDequeuer()
  {
    activeThreads = 
      new LinkedList<Long>();
    lock = new Object();
  }
  
  /**
   * <p>Removes and returns an item from the pipe.</p>
   * @return the item with its corresponding batch number.
   */
  @Override
  public Map.Entry<Integer, T> dequeue()
  {
      long currentThreadId = Thread.currentThread().getId();
      while (!isAborted())
      {
      	synchronized (lock)
      	{
          if (queuedCount() > 0)
          {
              if (!activeThreads.contains(currentThreadId))
                  activeThreads.add(currentThreadId);
              return new AbstractMap.SimpleEntry<Integer, T>(Integer.valueOf(++batchNumber), poll());
          }
          // tryFill sets finished from pipe.hasPending(), so an empty queue after that marks the
          // end of the stream.
          if (isFinished()) return new AbstractMap.SimpleEntry<Integer, T>(-1, null);
          // After a fill, the items sit in this queue, so the loop runs again to hand one out
          // instead of sleeping.
          if (tryFill())
          {
              wakeConsumer();
              continue;
          }
          if (isFinished()) return new AbstractMap.SimpleEntry<Integer, T>(-1, null);

          if (activeThreads.contains(currentThreadId))
          {
              
              // Only the last active thread to go idle wakes producers, so the pipe refills once
              // the queue is drained.
              if (activeThreads.remove(currentThreadId) && activeThreads.size() == 0) { wakeProducer(); }
          }
      	}
      	try
      	{
            PipeLogger.log("suspended at Dequeue() method", this);
            // Runs outside the lock, so other consumers can go on; only an interrupt resumes the
            // loop, which then checks for abort again.
            Thread.sleep(Long.MAX_VALUE);
      	}
      	catch (InterruptedException ex)
      	{
            PipeLogger.log("resumed at Dequeue() method", this);
      	}
      }
      PipeLogger.log("abnormally terminated at Dequeue() method", this);
      return new AbstractMap.SimpleEntry<Integer, T>(-1, null);
  }

}
