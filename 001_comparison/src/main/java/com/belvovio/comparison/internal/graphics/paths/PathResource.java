/*
 * Holds one path entry: a short id, a display name and a point list, as PathConverter produces and
 * consumes them. Points are stored as an ObjectList. getPoints and setPoints convert to and from
 * java.util.List, while the raw accessors pass the stored list through unchanged.
 */
package com.belvovio.comparison.internal.graphics.paths;

import com.belvovio.comparison.internal.core.lib.imaging.system.collections.generic.ObjectList;
import com.belvovio.comparison.internal.core.lib.imaging.formats.common.points.PathPoint;

import java.util.List;

public class PathResource
{
    private short pathId;

    public final short getPathId()
    {
        return this.pathId;
    }

    public final void setPathId(short value)
    {
        this.pathId = value;
    }

    private String name;

    public final String getName()
    {
        return this.name;
    }

    public final void setName(String value)
    {
        this.name = value;
    }

    private ObjectList<PathPoint> points;

    public final List<PathPoint> getPoints()
    {
        return ObjectList.toJava(this.points);
    }
    
    /**
     * PathConverter checks this for null to decide whether the resource becomes a figure.
     */
    public final ObjectList<PathPoint> getPointsRaw()
    {
        return this.points;
    }

    public final void setPoints(List<PathPoint> value)
    {
        this.points = ObjectList.fromJava(value);
    }
    
    public final void setPointsRaw(ObjectList<PathPoint> value)
    {
        this.points = value;
    }
}
