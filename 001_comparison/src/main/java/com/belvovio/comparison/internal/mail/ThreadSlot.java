package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.shaded.vendor.mail.system.threading.ContentSource;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Assigns and stores a unique identifier (index) for the current thread.
 */
class ThreadSlot
{
   /**
    * Represents a barrier, blocking the related threads on passing if the value is not turned to signaled state yet.
    */
   private static final ContentSource gate = new ContentSource(false);

   /**
    * Holds next index available.
    */
   private static final AtomicInteger nextId = new AtomicInteger(0);

   /**
    * Holds a sequence number of the current thread.
    */
   private static final ThreadLocal<Integer> threadId = new ThreadLocal()
   {
      protected Integer allocate()
      {
         return nextId.getAndIncrement();
      }

      @Override
      protected Object initialValue()
      {
         return allocate();
      }
   };

   /**
    * Returns current thread identifier
    *
    * @return a value containing identifier of current thread
    */
   public static int current()
   {
      return threadId.get();
   }

   /**
    * Waits for a given timeout until the waitable event occurs.
    *
    * @param timeout a value specifying time to wait for completion.
    */
   public static void await(int timeout)
   {
      gate.waitOne(timeout);
   }
}
