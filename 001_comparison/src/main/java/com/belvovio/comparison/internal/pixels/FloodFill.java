/*
 * Marks the pixels of a bit mask that connect to a reference point through set pixels, within an
 * area of interest. The constructor validates the area, where an empty rectangle means the whole
 * image, then checks the point and seeds the queue. fill runs a breadth-first search that sets a
 * result bit for each set pixel it dequeues and queues its four or eight neighbours. The visited
 * mask is marked at enqueue time, so the search does not revisit coordinates.
 */
package com.belvovio.comparison.internal.pixels;

import com.belvovio.comparison.internal.imaging2.Point2;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.collections.Queue;
import com.belvovio.comparison.internal.c.a.i.q.mask.BitMask;

/**
 * Collects all set pixels of a mask that are connected to a starting point.
 */
public class FloodFill
{
    private final BitMask image;
    /**
     * 1 selects eight-way connectivity; any other value gives four-way.
     */
    private final int connectivity;
    private final Queue<Point2> queue;
    /**
     * Same size as the image; a bit is set as soon as its coordinate is queued.
     */
    private final BitMask visited;
    /**
     * Holds the validated area; isInArea reads it for the reference point and for every neighbour.
     */
    private final Rectangle2 area = new Rectangle2();

    /**
     * Initializes a new instance of the {@link FloodFill} class.
     *
     * @param image          The source image.
     * @param referencePoint The starting point of flood fill.
     * @param connectivity   The pixel connectivity type.
     */
    protected FloodFill(BitMask image, Point2 referencePoint, int connectivity)
    {
        // An empty area makes the search cover the whole image.
        this(image, referencePoint, connectivity, Rectangle2.empty());
    }

    private FloodFill(BitMask image, Point2 referencePoint, int connectivity, Rectangle2 areaOfInterest)
    {
        this.image = image;
        Rectangle2 area = areaOfInterest;
        if (area.isEmpty())
        {
            area = new Rectangle2(0, 0, this.image.getWidth(), this.image.getHeight());
        }
        else if (area.getLeft() < 0 || area.getTop() < 0 ||
            area.getRight() > this.image.getWidth() ||
            area.getBottom() > this.image.getHeight())
        {
            // An area reaching past any image edge is rejected rather than clipped.
            throw new ArgumentOutOfRangeException(
                "The specification of selection area cannot exceed the size of an image.",
                new ArgumentOutOfRangeException("areaOfInterest"));
        }

        // The copy has to come before the isInArea check below, which reads this field.
        area.copyTo(this.area);
        this.connectivity = connectivity;
        if (isInArea(referencePoint.getX(), referencePoint.getY()))
        {
            this.visited = new BitMask(image.getWidth(), image.getHeight());
            this.queue = new Queue<Point2>();
            this.queue.enqueue(referencePoint.copy());
        }
        else
        {
            // A reference point outside the area is rejected before any queue or visited mask is
            // created.
            throw new ArgumentOutOfRangeException("referencePoint");
        }
    }

    /**
     * Fills the connected area starting at the reference point.
     *
     * @param image          The source image.
     * @param referencePoint The starting point.
     * @param connectivity   The pixel connectivity.
     * @param areaOfInterest The image area bounds for processing.
     * @return The mask of the filled pixels.
     */
    public static BitMask fill(BitMask image, Point2 referencePoint, int connectivity, Rectangle2 areaOfInterest)
    {
        FloodFill experiment = new FloodFill(image, referencePoint, connectivity, areaOfInterest);
        BitMask result = BitMask.fromRegion(experiment.image);
        while (experiment.queue.size() > 0)
        {
            Point2 point = experiment.queue.dequeue();
            // A dequeued pixel that is not set is dropped without queuing its neighbours, so the
            // search stops at the edge of the set region; it stays marked as visited, so enqueue
            // never queues it again.
            if (!experiment.image.containsPoint(point.getX(), point.getY()))
            {
                continue;
            }

            result.setBit(point.getX(), point.getY(), true);
            // The four edge neighbours are always queued, so pixels touching only at a corner are
            // joined only under eight-way connectivity.
            experiment.enqueue(point.getX() - 1, point.getY());
            experiment.enqueue(point.getX(), point.getY() - 1);
            experiment.enqueue(point.getX(), point.getY() + 1);
            experiment.enqueue(point.getX() + 1, point.getY());
            // 1 selects eight-way connectivity: diagonal neighbours are added too
            if (experiment.connectivity == 1)
            {
                experiment.enqueue(point.getX() - 1, point.getY() - 1);
                experiment.enqueue(point.getX() + 1, point.getY() - 1);
                experiment.enqueue(point.getX() + 1, point.getY() + 1);
                experiment.enqueue(point.getX() - 1, point.getY() + 1);
            }
        }

        return result;
    }

    /**
     * Runs the same search as fill on this instance's queue, with neighbour expansion delegated to
     * enqueueNeighbors.
     */
    private BitMask fillQueued()
    {
        BitMask result = BitMask.fromRegion(image);
        while (queue.size() > 0)
        {
            Point2 point = queue.dequeue();
            if (!image.containsPoint(point.getX(), point.getY()))
            {
                continue;
            }

            result.setBit(point.getX(), point.getY(), true);
            enqueueNeighbors(point);
        }

        return result;
    }

    private void enqueueNeighbors(Point2 point)
    {
        enqueue(point.getX() - 1, point.getY());
        enqueue(point.getX(), point.getY() - 1);
        enqueue(point.getX(), point.getY() + 1);
        enqueue(point.getX() + 1, point.getY());
        if (connectivity == 1)
        {
            enqueue(point.getX() - 1, point.getY() - 1);
            enqueue(point.getX() + 1, point.getY() - 1);
            enqueue(point.getX() + 1, point.getY() + 1);
            enqueue(point.getX() - 1, point.getY() + 1);
        }
    }

    private void enqueue(int x, int y)
    {
        // Marking at enqueue time rather than at dequeue means that a coordinate reached from
        // several neighbours is queued only once here.
        if (isInArea(x, y) && !visited.containsPoint(x, y))
        {
            queue.enqueue(new Point2(x, y));
            visited.setBit(x, y, true);
        }
    }

    /**
     * Left and top are inclusive, right and bottom exclusive.
     */
    private boolean isInArea(int x, int y)
    {
        return x >= area.getLeft() && x < area.getRight()
            && y >= area.getTop() && y < area.getBottom();
    }

    /**
     * Applies the same rules as the constructor: an empty area means the whole image, and an area
     * past an image edge is rejected; a non-empty area is returned as given.
     */
    private static Rectangle2 clipArea(BitMask image, Rectangle2 areaOfInterest)
    {
        Rectangle2 area = areaOfInterest;
        if (area.isEmpty())
        {
            area = new Rectangle2(0, 0, image.getWidth(), image.getHeight());
        }
        else if (area.getLeft() < 0 || area.getTop() < 0 ||
            area.getRight() > image.getWidth() ||
            area.getBottom() > image.getHeight())
        {
            throw new ArgumentOutOfRangeException(
                "The specification of selection area cannot exceed the size of an image.",
                new ArgumentOutOfRangeException("areaOfInterest"));
        }

        return area;
    }
}
