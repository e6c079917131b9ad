/*
 * Scores how much two PDF elements overlap. It first rules out pairs whose centres are too far
 * apart on either axis and then measures their intersection rectangle.
 */
package com.belvovio.comparison.pdf.diff;

import com.belvovio.comparison.internal.c.a.ms.a.aB;
import com.belvovio.comparison.pdf.contracts.IPdfElement;

/// <summary>
/// Overlap Calculator
/// </summary>
public class OverlapCalculator
{
    /// <summary>
    /// Overlapped area
    /// </summary>
    /// <param name="first">The first element</param>
    /// <param name="second">The second element</param>
    /// <returns>Overlap Area</returns>
    public static double overlapArea(IPdfElement first, IPdfElement second)
    {
        double x1 = (first.getLLX() + first.getURX()) / 2.0;
        double x2 = (second.getLLX() + second.getURX()) / 2.0;

        // dy holds half of first's horizontal extent (URX minus LLX) and serves as the tolerance
        // for the X test below, while dx plays the same role for Y using the vertical extent.
        double dy = (first.getURX() - first.getLLX()) / 2.0;

        boolean coincidentX;

        // Coincidenta pe X?
        coincidentX = aB.abs(x1 - second.getLLX()) <= dy || aB.abs(x1 - second.getURX()) <= dy || aB.abs(x1 - x2) <= dy
                || (x1 >= second.getLLX() && x1 <= second.getURX());

        double y1 = (first.getLLY() + first.getURY()) / 2.0;
        double y2 = (second.getLLY() + second.getURY()) / 2.0;

        double dx = (first.getURY() - first.getLLY()) / 2.0;

        boolean incidentY;

        // Coincidenta pe Y?
        incidentY = aB.abs(y1 - second.getLLY()) <= dx || aB.abs(y1 - second.getURY()) <= dx || aB.abs(y1 - y2) <= dx
                || (y1 >= second.getLLY() && y1 <= second.getURY());

        // Both axes must pass, otherwise the score is 0. An axis passes when aB.abs of the gap
        // between first's centre and second's low edge, high edge or centre is at most the
        // half-size tolerance, or when that centre lies between second's edges.
        if (!coincidentX || !incidentY)
            return 0;

        // max(x1,x2)
        double maxx;

        if (first.getLLX() > second.getLLX())
        {
            maxx = first.getLLX();
        }

        else
        {
            maxx = second.getLLX();
        }

        double maxy;
        if (first.getLLY() > second.getLLY())
        {
            maxy = first.getLLY();
        }

        else
        {
            maxy = second.getLLY();
        }

        double minx;

        if (first.getURX() < second.getURX())
        {
            minx = first.getURX();
        }

        else
        {
            minx = second.getURX();
        }

        double miny;
        if (first.getURY() < second.getURY())
        {
            miny = first.getURY();
        }

        else
        {
            miny = second.getURY();
        }

        // The intersection runs from the larger LLX/LLY to the smaller URX/URY, and its area is
        // divided by first.getWidth() and multiplied by first.getHeight(). For example, first
        // (0,0)-(10,10) and second (5,5)-(15,15) give a 5 by 5 intersection, so the result is 25 /
        // 10 * 10 = 25 when width and height report 10.
        return (double)(((miny - maxy) * (minx - maxx) / first.getWidth()) * first.getHeight());
    }
}
