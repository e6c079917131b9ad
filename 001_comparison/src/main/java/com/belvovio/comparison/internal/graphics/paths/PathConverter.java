/*
 * Converts between a GraphicsPath2 and an array of PathResource entries, one entry per figure.
 * toPathResources adds one figure per resource through FigureConverter and then applies a matrix
 * built from the image width and height. toGraphicsPath goes the other way: it passes each figure
 * and the image size to FigureConverter, then numbers and names the results. Both methods are
 * static and keep no state.
 */
package com.belvovio.comparison.internal.graphics.paths;

import com.belvovio.comparison.internal.core.lib.imaging.system.Disposable;
import com.belvovio.comparison.internal.core.lib.imaging.system.collections.generic.ItemCollection;
import com.belvovio.comparison.internal.imaging2.GraphicsPath;
import com.belvovio.comparison.internal.imaging2.GraphicsPath2;
import com.belvovio.comparison.internal.imaging2.Matrix2;
import com.belvovio.comparison.internal.core.lib.imaging.Size2;
import com.belvovio.comparison.internal.core.lib.imaging.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.i.internal.shapes.FigureConverter;
import com.belvovio.comparison.internal.core.lib.imaging.internal.runtime.StringFormatter;
import com.belvovio.comparison.internal.core.lib.imaging.internal.runtime.ArrayHelper;
import com.belvovio.comparison.internal.core.lib.imaging.internal.types.TypeCaster;

import java.util.Iterator;

public final class PathConverter
{
    /**
     * First id that toGraphicsPath assigns; figure i gets id BASE_PATH_ID + i.
     */
    private static final short BASE_PATH_ID = 2000;

    public static GraphicsPath2 toPathResources(PathResource[] pathResources, Size2 imageSize)
    {
        if (pathResources == null)
            throw new ArgumentNullException("pathResources");

        GraphicsPath2 path = new GraphicsPath2();
        // Resources whose raw points are null are skipped, so the path can hold fewer figures than
        // the array has entries.
        appendResources(path, ArrayHelper.asList(pathResources));
        // The matrix is applied once, after every figure has been added, so it covers the whole
        // path. Width and height go in as the first and fourth elements, and the last two elements
        // are zero.
        path.accept(new Matrix2(imageSize.getWidth(), 0, 0, imageSize.getHeight(), 0, 0));
        return path;
    }

    public static PathResource[] toGraphicsPath(GraphicsPath2 graphicsPath, Size2 imageSize)
    {
        if (graphicsPath == null)
            throw new ArgumentNullException("graphicsPath");

        GraphicsPath[] figures = graphicsPath.getFigures();
        PathResource[] resources = new PathResource[figures.length];
        for (int i = 0; i < figures.length; i++)
        {
            PathResource resource = FigureConverter.toResource(figures[i], imageSize);
            // Example: the third figure (i = 2) gets id 2002 and the name "Path 3". Ids stay
            // within short range while i is at most 30767.
            resource.setPathId((short) (BASE_PATH_ID + i));
            resource.setName(StringFormatter.format("Path {0}", new Object[] { i + 1 }));
            resources[i] = resource;
        }

        return resources;
    }

    private static void appendResources(GraphicsPath2 path, ItemCollection<PathResource> resources)
    {
        Iterator iterator = resources.iterator();
        try
        {
            while (iterator.hasNext())
            {
                // A null entry in the collection throws when getPointsRaw is called on it.
                PathResource resource = (PathResource) iterator.next();
                if (resource.getPointsRaw() != null)
                {
                    path.addFigure(FigureConverter.fromResource(resource));
                }
            }
        }
        finally
        {
            // Release the iterator when it is disposable.
            if (TypeCaster.is(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }
    }

    private PathConverter()
    {
    }
}
