package com.belvovio.comparison.internal.c.a.cd.f.imaging;

import com.belvovio.comparison.internal.shaded.graphics.cad.core.exceptions.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.shaded.graphics.cad.core.exceptions.ImageException;
import com.belvovio.comparison.internal.shaded.graphics.cad.core.system.EventArgs;
import com.belvovio.comparison.internal.shaded.graphics.cad.core.system.EventHandler;
import com.belvovio.comparison.internal.shaded.graphics.cad.lang.Delegate;
import com.belvovio.comparison.internal.shaded.graphics.cad.lang.Event;

/**
 * Array allocation helpers that retry with smaller sizes when memory runs out.
 */
public class ArrayAllocator {

    /**
     * the listener
     */
    static EventHandler listener;

    /**
     * Event source for allocation notifications.
     */
    public static final Event<EventHandler> listenerSource = new ListenerHolder();

    static {
        choose(null, null, 0, null, null, null, null, null);
    }

    /**
     * the max items; 0 means no limit
     */
    private static int maxItems = 0;

    /**
     * Gets the maximum items.
     *
     * @return The maximum items.
     */
    public static int getMaxItems() {
        return maxItems;
    }

    /**
     * Allocates a new array of bytes with the specified size.
     *
     * @param elementsCount Number of elements to allocate.
     * @return The resulting byte array.
     */
    public static byte[] allocateBytes(long elementsCount) {
        return runAllocation(new ByteArrayTask(), elementsCount, false)[0];
    }

    /**
     * Notifies the listener with the caller's class and method name, then runs the task.
     *
     * @param t The task to run.
     * @param itemsCount Number of items to allocate.
     * @param areStrict whether a failed allocation is rethrown instead of retried
     * @param <T> The element type.
     * @return The task's result.
     */
    private static <T> T[] runAllocation(ArrayAllocator.AllocationTask<T> t, long itemsCount, boolean areStrict) {
        if (listener != null) {
            String className;
            String callerMemberName;
            Throwable throwable = new Throwable();
            className = throwable.getStackTrace()[2].getClassName();
            callerMemberName = throwable.getStackTrace()[2].getMethodName();
            listener.invoke(new String[]{className, callerMemberName},
                    EventArgs.EMPTY);
        }
        return t.allocate(itemsCount, areStrict);
    }

    /**
     * Allocates a byte array; unless strict, halves the size on each OutOfMemoryError.
     *
     * @param itemsCount Number of items to allocate.
     * @param areStrict whether an OutOfMemoryError is rethrown at once
     * @return The allocated array.
     */
    static byte[] newByteArray(long itemsCount, boolean areStrict) {
        byte[] itemsData = null;
        long curItemsCount = itemsCount;
        int divideCoeff = 2;
        int tempMaxItems = 0;
        if (itemsCount <= 0) {
            throw new ArgumentOutOfRangeException2("itemsCount",
                    "Expected positive number of bytes.");
        }
        while (itemsData == null) {
            try {
                tempMaxItems = getMaxItems();
                if (tempMaxItems != 0) {
                    if (curItemsCount > tempMaxItems) {
                        throw new ImageException();
                    }
                }
                itemsData = new byte[(int) curItemsCount];
            } catch (OutOfMemoryError error) {
                if (areStrict) {
                    throw error;
                }
                long newItemsCount = curItemsCount / divideCoeff;
                if (curItemsCount > 1 && newItemsCount == 0) {
                    newItemsCount = 1;
                }
                curItemsCount = newItemsCount;
                divideCoeff <<= 1;
                if (curItemsCount == 0) {
                    throw error;
                }
            }
        }
        return itemsData;
    }

    /**
     * Allocates an int array; unless strict, halves the size on each OutOfMemoryError.
     *
     * @param itemsCount Number of items to allocate.
     * @param areStrict whether an OutOfMemoryError is rethrown at once
     * @return The allocated array.
     */
    static int[] newIntArray(long itemsCount, boolean areStrict) {
        int[] items = null;
        int tempMaxItems = 0;
        long curItemsCount = itemsCount;
        int divideCoeff = 2;
        if (itemsCount <= 0) {
            throw new ArgumentOutOfRangeException2("itemsCount",
                    "Expected positive number of bytes.");
        }
        while (items == null) {
            try {
                tempMaxItems = getMaxItems();
                if (tempMaxItems != 0) {
                    if (curItemsCount > tempMaxItems) {
                        throw new OutOfMemoryError();
                    }
                }
                items = new int[(int) curItemsCount];
            } catch (OutOfMemoryError error) {
                if (areStrict) {
                    throw error;
                }
                long newItemsCount = curItemsCount / divideCoeff;
                if (curItemsCount > 1 && newItemsCount == 0) {
                    newItemsCount = 1;
                }
                curItemsCount = newItemsCount;
                divideCoeff <<= 1;
                if (curItemsCount == 0) {
                    throw error;
                }
            }
        }
        return items;
    }

    /**
     * Returns {@code strict} when {@code pixelData} is null, otherwise {@code transp};
     * the other arguments are ignored.
     */
    private static ArrayAllocator choose(int[] packet, ArrayAllocator inputStream, double frameTimeSeconds,
                                           ArrayAllocator receiver, String format, ArrayAllocator strict, Object[] pixelData,
                                           ArrayAllocator transp) {
        if (pixelData == null) {
            return strict;
        }
        return transp;
    }

    /**
     * Allocation task; subclasses perform the actual allocation.
     */
    abstract static class AllocationTask<T> extends Delegate {

        public abstract T[] allocate(long itemsCount, boolean areStrict);
    }

}
