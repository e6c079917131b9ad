package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.cad.geometry;

import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.cad.CadLineTypesDictionary;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.cad.CadStylesList;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.cad.apstocad.geometry.CadTargetMode;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.imaging.engine.cad.system.collections.generic.GenericList;

import java.util.List;

/// <summary>
/// Interface for generic geometry
/// </summary>
public interface ICadGeometry {
    /**
     * Handle of this geometry, exchanged as a plain int and paired with setStartHandle.
     */
    int getStartHandle();

    void setStartHandle(int value);

    /// <summary>
    /// Converts this instance of ICadGeometry to a list of CadEntityBase.
    /// </summary>
    /// <param name="target">The target.</param>
    List<CadEntityBase> convertGeometryToCadEntities(CadTargetMode target);

    /// <summary>
    /// Converts this instance of ICadGeometry to a list of CadEntityBase.
    /// </summary>
    /// <param name="target">The target.</param>
    GenericList<CadEntityBase> convertGeometryToGenericList(CadTargetMode target);

    /// <summary>
    /// Calculates how many entities would be created if this geometry entity would be decompposed to cad entities.
    /// </summary>
    int calculateGeometryCadEntities();

    /// <summary>
    /// Processes geometry line type.
    /// </summary>
    /// <param name="linetypesDictionary">The linetypes dictionary.</param>
    void processGeometryLineType(CadLineTypesDictionary linetypesDictionary);

    /// <summary>
    /// Processes geometry text style.
    /// </summary>
    /// <param name="textstylesList">The textstyles list.</param>
    void processGeometryTextStyle(CadStylesList textstylesList);
}
