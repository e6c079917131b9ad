package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.a.a.Dictionary2;
import com.belvovio.comparison.internal.c.a.s.c.drawing.Bitmap;
import com.belvovio.comparison.internal.c.a.s.c.io.ImageResource;
import com.belvovio.comparison.internal.c.a.s.c.media.MemoryMonitor;
import com.belvovio.comparison.internal.c.a.s.c.media.StreamHelper;
import com.belvovio.comparison.internal.c.a.s.c.threading.ThreadInfo;
import com.belvovio.comparison.internal.system.array.Identifier;

/// <summary>
/// Area tracker
/// </summary>
class AreaTracker
{
    
    /// <summary>
    ///     Known areas
    /// </summary>
    private static final Dictionary2<Long, Identifier> areaCache = new Dictionary2<Long, Identifier>();
    
    /// <summary>
    ///     Synch
    /// </summary>
    private static final Object cacheLock = new Object();
    
    /// <summary>
    ///     Broadcast area allocation.
    /// </summary>
    /// <param name="guid">The guid</param>
    public static void registerArea(Identifier guid)
    {
        // Areas are keyed by thread id, so each thread holds at most one pending area.
        long key = ThreadInfo.current().getId();
        synchronized (cacheLock)
        {
            // The first registration on a thread wins. Later ones are ignored until that area is
            // removed.
            if (!areaCache.containsKey(key))
            {
                areaCache.addItem(key, guid.copy());
            }
        }
    }
    
    /// <summary>
    ///     Broadcast area allocation.
    /// </summary>
    /// <param name="guid">The guid</param>
    /// <param name="stream">The area memory stream.</param>
    /// <returns>How many mb</returns>
    public static double trackLength(Identifier guid, ImageResource stream)
    {
        double length = lengthOf(stream);
        // An allocation is reported only when the guid matches this thread's pending area, so each
        // registration is reported at most once. The length is returned either way.
        if (removeArea(guid.copy()))
            MemoryMonitor.getInstance().reportAllocation(length);
        return length;
    }
    
    /// <summary>
    ///     Broadcast area allocation.
    /// </summary>
    /// <param name="guid">The guid</param>
    /// <param name="bitmap">The area bitmap.</param>
    public static void trackArea(Identifier guid, Bitmap bitmap)
    {
        // Reports only when the guid matches this thread's pending registration.
        if (removeArea(guid.copy()))
            MemoryMonitor.getInstance().reportAllocation(areaOf(bitmap));
    }
    
    /// <summary>
    ///     Broadcast area cessation.
    /// </summary>
    /// <param name="guid">The guid</param>
    /// <returns>True if the area was known</returns>
    public static boolean removeArea(Identifier guid)
    {
        boolean isScoreCounted = false;
        long key = ThreadInfo.current().getId();
        synchronized (cacheLock)
        {
            Identifier[] refArguments2 = new Identifier[] { new Identifier() };
            // The one-element array receives the out value from tryGetValue.
            if (areaCache.tryGetValue(key, refArguments2)
                && Identifier.areEqual(refArguments2[0], guid))
            {
                // remove from cache
                areaCache.removeItemByKey(key);
                isScoreCounted = true;
            }
            refArguments2[0].copyTo(new Identifier());
        }
        return isScoreCounted;
    }
    
    /// <summary>
    ///     Estimate the memory size of an image
    /// </summary>
    /// <param name="stream">The stream</param>
    /// <returns>Size in mb</returns>
    private static double lengthOf(ImageResource stream)
    {
        if (stream == null) return 0;
        ImageResource converted = StreamHelper.wrap(stream);
        // The result is in megabytes: 2,097,152 bytes gives 2.0.
        double bytes = converted.getLength() / (1024.0 * 1024.0);
        // Only the wrapper made by wrap is disposed. The caller's stream stays open.
        if (converted != stream)
        {
            converted.dispose();
        }
        return bytes;
    }
    
    /// <summary>
    ///     Estimate the memory size of an area (a bitmap)
    /// </summary>
    /// <param name="bitmap">The bitmap</param>
    /// <returns>Area descriptor in mb</returns>
    private static double areaOf(Bitmap bitmap)
    {
        if (bitmap != null)
            return (double) bitmap.getWidth() * bitmap.getHeight() * (32 / 8) / (1024.0 * 1024.0);
        return 0;
    }
}
