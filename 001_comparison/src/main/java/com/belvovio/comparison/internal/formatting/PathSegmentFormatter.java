/*
 * Formats a single path segment by dispatching on its integer segment-type code. Each recognised
 * code pairs one typed accessor on the segment with the formatter registered under one specific
 * class key, so the segment's own text comes from that nested formatter. Codes outside the handled
 * set produce the empty-string constant instead of an error. The nested lookups receive only the
 * converted segment; this call's context is not forwarded.
 */
package com.belvovio.comparison.internal.formatting;

import com.belvovio.comparison.internal.external.graphics.svg.core.runtime.system.StringUtils;
import com.belvovio.comparison.internal.external.graphics.svg.core.serialization.FormatContext;
import com.belvovio.comparison.internal.external.graphics.svg.core.serialization.Formatter2;
import com.belvovio.comparison.internal.external.graphics.svg.core.serialization.Formatters;
import com.belvovio.comparison.internal.c.a.h.f.keys.TypeKey;
import com.belvovio.comparison.internal.drawing.shapes.Anchor;
import com.belvovio.comparison.internal.drawing.shapes.ArcSegment;
import com.belvovio.comparison.internal.drawing.shapes.ClosePathSegment;
import com.belvovio.comparison.internal.drawing.shapes.CubicCurveSegment;
import com.belvovio.comparison.internal.drawing.shapes.Ellipse2;
import com.belvovio.comparison.internal.drawing.shapes.LineSegment;
import com.belvovio.comparison.internal.drawing.shapes.Location;
import com.belvovio.comparison.internal.drawing.shapes.PathSegment;
import com.belvovio.comparison.internal.drawing.shapes.Position;
import com.belvovio.comparison.internal.drawing.shapes.Rectangle2;
import com.belvovio.comparison.internal.drawing.shapes.RelativeArcSegment;
import com.belvovio.comparison.internal.drawing.shapes.RelativeCubicCurveSegment;
import com.belvovio.comparison.internal.drawing.shapes.Scale2;
import com.belvovio.comparison.internal.drawing.shapes.SmoothCurveSegment;
import com.belvovio.comparison.internal.drawing.shapes.Translation;
import com.belvovio.comparison.internal.drawing.shapes.Vertex;
import com.belvovio.comparison.internal.drawing.shapes.XCoordinate;
import com.belvovio.comparison.internal.drawing.shapes.XOffset;
import com.belvovio.comparison.internal.drawing.shapes.YCoordinate;
import com.belvovio.comparison.internal.drawing.shapes.YOffset;

public class PathSegmentFormatter
    extends Formatter2<PathSegment>
{

    @Override
    public String format( final PathSegment input, final FormatContext context )
    {
        // The code alone decides which accessor is called, so the code and the segment's actual
        // shape must agree. Calling an accessor that does not fit the segment depends on how
        // PathSegment implements it. Cases are listed in no numeric order, but because every
        // branch returns, order does not matter.
        switch ( input.getPathSegType() )
        {
            // For example, a segment reporting code 17 is converted by asLineSegment() and
            // formatted by whatever formatter is registered under the LineSegment type key.
            case 17:
                return Formatters.getFormatter( TypeKey.forType( LineSegment.class ) ).formatValue( input.asLineSegment() );
            case 15:
                return Formatters.getFormatter( TypeKey.forType( YOffset.class ) ).formatValue( input.asLineToRel() );
            case 14:
                return Formatters.getFormatter( TypeKey.forType( YCoordinate.class ) ).formatValue( input.asLineTo() );
            case 13:
                return Formatters.getFormatter( TypeKey.forType( XOffset.class ) ).formatValue( input.asVerticalLineToRel() );
            case 12:
                return Formatters.getFormatter( TypeKey.forType( XCoordinate.class ) ).formatValue( input.asVerticalLineTo() );
            case 11:
                return Formatters.getFormatter( TypeKey.forType( RelativeArcSegment.class ) ).formatValue( input.asRelativeArcSegment() );
            case 10:
                return Formatters.getFormatter( TypeKey.forType( ArcSegment.class ) ).formatValue( input.asArcSegment() );
            case 9:
                // The formatter key and the accessor are fixed per case independently of each
                // other. Changing one without the other sends the converted value to a different
                // formatter.
                return Formatters.getFormatter( TypeKey.forType( Ellipse2.class ) ).formatValue( input.asSmoothQuadTo() );
            case 8:
                return Formatters.getFormatter( TypeKey.forType( Rectangle2.class ) ).formatValue( input.asSmoothQuadToRel() );
            case 7:
                return Formatters.getFormatter( TypeKey.forType( RelativeCubicCurveSegment.class ) ).formatValue( input.asRelativeCubicCurveSegment() );
            case 6:
                return Formatters.getFormatter( TypeKey.forType( CubicCurveSegment.class ) ).formatValue( input.asCubicCurveSegment() );
            case 5:
                return Formatters.getFormatter( TypeKey.forType( Location.class ) ).formatValue( input.asHorizontalLineToRel() );
            case 4:
                return Formatters.getFormatter( TypeKey.forType( Position.class ) ).formatValue( input.asHorizontalLineTo() );
            case 3:
                return Formatters.getFormatter( TypeKey.forType( Scale2.class ) ).formatValue( input.asMoveToRel() );
            case 2:
                return Formatters.getFormatter( TypeKey.forType( Translation.class ) ).formatValue( input.asMoveTo() );
            // With code 1, the segment is converted by asClosePathSegment() and passed to the
            // formatter keyed by ClosePathSegment.
            case 1:
                return Formatters.getFormatter( TypeKey.forType( ClosePathSegment.class ) ).formatValue( input.asClosePathSegment() );
            // Codes 19, 18 and 16 are placed after code 1, but they are ordinary cases like the
            // others.
            case 19:
                return Formatters.getFormatter( TypeKey.forType( Anchor.class ) ).formatValue( input.asQuadTo() );
            case 18:
                return Formatters.getFormatter( TypeKey.forType( Vertex.class ) ).formatValue( input.asQuadToRel() );
            case 16:
                return Formatters.getFormatter( TypeKey.forType( SmoothCurveSegment.class ) ).formatValue( input.asSmoothCurveTo() );
            // Any code not listed above, including 0, negative values or values above 19, yields
            // StringUtils.EMPTY rather than throwing.
            default:
                return StringUtils.EMPTY;
        }
    }

}
