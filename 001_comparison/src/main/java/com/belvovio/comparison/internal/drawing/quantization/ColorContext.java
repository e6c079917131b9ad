package com.belvovio.comparison.internal.drawing.quantization;

import com.belvovio.comparison.internal.drawing.quantization.pipeline.ColorPalette;

///<summary>
///Represents iCC color profile
///</summary>
public abstract class ColorContext
{

    ///<summary>
    ///The source color model
    ///</summary>
    public ColorPalette getColorModel()
    {
        // Starts null until setColorModel is called.
        return colorModel;
    }

    ///<summary>
    ///The source color model
    ///</summary>
    public void setColorModel(ColorPalette value)
    {
        // The reference is stored as given, null included, without validation.
        colorModel = value;
    }

    ///<summary>
    ///The profile details
    ///</summary>
    public Placeholder getProfile()
    {
        return profile;
    }

    ///<summary>
    ///The profile details
    ///</summary>
    public void setProfile(Placeholder value)
    {
        // Stored as given; profile and color model are set independently of each other.
        profile = value;
    }

    ///<summary>
    /// Constructor
    ///</summary>
    protected ColorContext()
    {
        
    }

    ///<summary>
    ///The source color model
    ///</summary>
    private ColorPalette colorModel;

    ///<summary>
    ///The profile details
    ///</summary>
    private Placeholder profile;
}
