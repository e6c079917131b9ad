/*
 * Shared base for patch parsers that differ only in createObject. read takes three 3-float vectors
 * through setUKnots, setVKnots and setNormals, then a kind byte in file versions 1215 and later.
 * If kind bit 1 is set it reads the tangents; otherwise buildTransformMatrix derives them from the
 * three vectors. attach adds the patch to the ParseContext on top of the context stack, if there
 * is one, before running the base attach.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import com.belvovio.comparison.internal.geometry.curve.CurveGeometry;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.HoopsParser;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.ParseContext;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsrecords.HoopsRecord;
import com.belvovio.comparison.internal.cad.geometry.solids.PatchBase;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.c.a.cd.f.types.TypeUtils;

abstract class TransformMatrixParser extends RecordParser {
    final int getVectorLength() {
        return 3;
    }

    @Override
    public boolean read(HoopsParser parser, HoopsRecord shape) {
        if (parser == null) {
            return false;
        }

        PatchBase transformMatrixParser = TypeUtils.safeCast(shape, PatchBase.class);
        if (transformMatrixParser == null) {
            return false;
        }

        if (parser.getReader() == null) {
            return false;
        }

        try {
            transformMatrixParser.setUKnots(parser.getReader().readFloats(getVectorLength()));
            transformMatrixParser.setVKnots(parser.getReader().readFloats(getVectorLength()));
            transformMatrixParser.setNormals(parser.getReader().readFloats(getVectorLength()));
            // Older files carry no kind byte, so none is consumed, and kind 0 forces the
            // computed-tangent path.
            if (parser.getFileVersion() >= 1215) {
                transformMatrixParser.setPatchKind(parser.getReader().readBytes(1)[0]);
            } else {
                transformMatrixParser.setPatchKind((byte) 0);
            }

            if ((transformMatrixParser.getPatchKind() & 0xFF & 1) != 0) {
                transformMatrixParser.setTangents(parser.getReader().readFloats(getVectorLength()));
            } else {
                // The one-element array lets buildTransformMatrix work on the record through
                // items[0], and it changes that same object.
                PatchBase[] patchBase = new PatchBase[]{transformMatrixParser};
                buildTransformMatrix(patchBase);
                transformMatrixParser = patchBase[0];
            }

            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    @Override
    public boolean attach(HoopsParser parser, HoopsRecord shape) {
        if (parser == null) {
            return false;
        }

        PatchBase matrixTransformParser = TypeUtils.safeCast(shape, PatchBase.class);
        if (matrixTransformParser == null) {
            return false;
        }

        // With an empty context stack, the patch is attached without being listed in any context.
        if (parser.getContextStack().size() > 0) {
            ((ParseContext) parser.getContextStack().peek()).getPatches().addItem(matrixTransformParser);
        }

        return super.attach(parser, matrixTransformParser);
    }

    private void buildTransformMatrix(PatchBase[] items) {
        // If any of the three vectors is missing or shorter than three floats, no tangents are
        // set, and read still returns true.
        if (items[0].getUKnots() == null) {
            return;
        }

        if (items[0].getUKnots().length < getVectorLength()) {
            return;
        }

        if (items[0].getVKnots() == null) {
            return;
        }

        if (items[0].getVKnots().length < getVectorLength()) {
            return;
        }

        if (items[0].getNormals() == null) {
            return;
        }

        if (items[0].getNormals().length < getVectorLength()) {
            return;
        }

        // Solve the three plane equations by Cramer's rule; a degenerate system falls back to the second midpoint.
        float[] midPoint1 = new float[]{(items[0].getUKnots()[0] + items[0].getVKnots()[0]) / 2, (items[0].getUKnots()[1] + items[0].getVKnots()[1]) / 2, (items[0].getUKnots()[2] + items[0].getVKnots()[2]) / 2};
        float[] cNormal1Priv = CurveGeometry.bisectorPlane(items[0].getUKnots(), items[0].getVKnots(), midPoint1);
        float[] midPoint2 = new float[]{(items[0].getUKnots()[0] + items[0].getNormals()[0]) / 2, (items[0].getUKnots()[1] + items[0].getNormals()[1]) / 2, (items[0].getUKnots()[2] + items[0].getNormals()[2]) / 2};
        float[] cNormal2Priv = CurveGeometry.bisectorPlane(items[0].getUKnots(), items[0].getNormals(), midPoint2);
        float[] cNormal3Priv = CurveGeometry.planeThroughPoints(items[0].getUKnots(), items[0].getVKnots(), items[0].getNormals());
        // Each returned array is treated as the coefficients a, b, c, d of a·x + b·y + c·z + d =
        // 0. These lines take the arrays' columns, and the d column is negated to move it to the
        // right-hand side.
        float[] sNormal1Priv = new float[]{cNormal1Priv[0], cNormal2Priv[0], cNormal3Priv[0]};
        float[] sNormal2Priv = new float[]{cNormal1Priv[1], cNormal2Priv[1], cNormal3Priv[1]};
        float[] sNormal3Priv = new float[]{cNormal1Priv[2], cNormal2Priv[2], cNormal3Priv[2]};
        float[] sNormal4Priv = new float[]{-cNormal1Priv[3], -cNormal2Priv[3], -cNormal3Priv[3]};
        // For the planes x = 1, y = 2 and z = 3, the rows are (1,0,0,-1), (0,1,0,-2) and
        // (0,0,1,-3). That gives d = 1, and the tangents come out as (1, 2, 3).
        float d = CurveGeometry.determinant(sNormal1Priv, sNormal2Priv, sNormal3Priv);
        items[0].setTangents(new float[getVectorLength()]);
        // Float.MIN_VALUE is the smallest positive float, so only a determinant of exactly zero
        // takes this branch, which also marks the patch closed.
        if (MathUtils.abs(d) < Float.MIN_VALUE) {
            items[0].getTangents()[0] = midPoint2[0];
            items[0].getTangents()[1] = midPoint2[1];
            items[0].getTangents()[2] = midPoint2[2];
            items[0].setClosed(true);
        } else {
            items[0].getTangents()[0] = CurveGeometry.determinant(sNormal4Priv, sNormal2Priv, sNormal3Priv) / d;
            items[0].getTangents()[1] = CurveGeometry.determinant(sNormal1Priv, sNormal4Priv, sNormal3Priv) / d;
            items[0].getTangents()[2] = CurveGeometry.determinant(sNormal1Priv, sNormal2Priv, sNormal4Priv) / d;
        }
    }
}
