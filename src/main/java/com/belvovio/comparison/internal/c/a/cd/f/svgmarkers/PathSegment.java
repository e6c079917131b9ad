/*
 * Pairs a path command string with its coordinate array, both stored as given.
 */
package com.belvovio.comparison.internal.c.a.cd.f.svgmarkers;

class PathSegment {
    String command;
    float[] coordinates;

    public PathSegment(String command, float[] coordinates) {
        this.command = command;
        this.coordinates = coordinates;
    }
}
