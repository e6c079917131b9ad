/*
 * Geometry shape that adds a picture frame lock and a picture fill format.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface IPictureFrame extends IGeometryShape {
    IPictureFrameLock getPictureFrameLock();
    IPictureFillFormat getPictureFormat();
}
