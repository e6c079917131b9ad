package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.cf2;

/// <summary>
/// Basic instruction codes
/// </summary>
public enum CF2InstructionCodes
{
    /// <summary>
    /// along the paper's wood fibers
    /// </summary>

    AlongDirPaperFibers,

    /// <summary>
    ///  across the wood fibers of paper
    /// </summary>
    CrossDirectionOfPaperFibers,

    /// <summary>
    /// Hole
    /// </summary>
    Hole,

    /// <summary>
    /// cutting along the outer periphery
    /// </summary>
    PeripheralCutting,

    /// <summary>
    /// expanding chamfer
    /// </summary>
    ExpandingChamfer
}
