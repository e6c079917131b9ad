package com.belvovio.comparison.internal.c.a.cd.f.cadentities;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.c.a.cd.f.cadconvert.AbstractUnderlayConverter;
import com.belvovio.comparison.internal.c.a.cd.f.dgnexport.DgnPageRenderer;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Page2;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.codec.options.UnitType;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadEntityTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.DgnImage;

public class DgnUnderlayGeometry extends AbstractUnderlayConverter {
    /// <summary>
    ///     Return file extension of supporting underlay
    /// </summary>
    /// <value>The file extension.</value>
    @Override
    protected String getFileExtension() {
        return ".dgn";
    }

    /// <summary>
    ///     Gets the name of the supporting entity type
    /// </summary>
    /// <value>The name of the entity type.</value>
    @Override
    public CadEntityTypeName getEntityTypeName() {
        return CadEntityTypeName.DGNUNDERLAY;
    }

    /// <summary>
    ///     Render layout in new canvas
    /// </summary>
    /// <param name="sourcePath">Underlay source object.</param>
    /// <param name="selectedLayout">Selected layout</param>
    /// <returns>
    ///     <see cref="Page2" /> object of selected layout
    /// </returns>
    @Override
    protected Page2 getLayerList(Drawing sourcePath, ExportOptionsBase selectedLayout) {
        // The source must be a DgnImage, or the cast throws.
        DgnPageRenderer renderer = new DgnPageRenderer((DgnImage) sourcePath, 0);

        // No background is drawn, so the rendered underlay does not paint over the drawing it sits
        // in.
        renderer.setNoBackground(true);
        renderer.selectPage(selectedLayout, 1);

        return renderer.getCurrentDrawing();
    }

    /// <summary>
    ///     Gets the image scale.
    /// </summary>
    /// <param name="image">The image.</param>
    /// <returns>Image scale</returns>
    @Override
    protected float getImageScale(Drawing image) {
        // Imperial units give a factor of 12 unless the sub-unit is Custom; every other unit gives
        // 1.
        UnitType unitType = image.getUnitType();
        boolean isInches = unitType == UnitType.Inch
                || unitType == UnitType.MicroInch
                || unitType == UnitType.Mil
                || unitType == UnitType.Foot
                || unitType == UnitType.Yard
                || unitType == UnitType.Mile;

        // The DgnImage cast happens only for imperial units because of short-circuit evaluation.
        // For example, Foot with a non-custom sub-unit returns 12.
        if (isInches && ((DgnImage) image).getSubUnitType() != UnitType.Custom)
            return 12;

        return 1;
    }
}
