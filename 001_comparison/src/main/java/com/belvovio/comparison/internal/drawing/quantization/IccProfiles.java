package com.belvovio.comparison.internal.drawing.quantization;

import com.belvovio.comparison.internal.drawing.quantization.icc.IccProfile;
import com.belvovio.comparison.internal.resources.ContentSource;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.BinaryWriter;

import java.awt.color.ICC_ColorSpace;
import java.awt.color.ICC_Profile;
import java.io.ByteArrayInputStream;

/// <summary>
/// Provides access to common ICC profiles.
/// </summary>
public class IccProfiles
  {
    /// <summary>
    /// Loads the bundled rswop.icm profile.
    /// </summary>
    /// <returns>The SWOP color profile.</returns>
    public static IccProfile createRswopProfile()
    {
      // Loaded from the bundled "System.Drawing" resource group rather than from the platform.
      return new IccProfile(loadIccProfile("rswop.icm"));
    }

    /// <summary>
    /// Creates the sRGB profile.
    /// </summary>
    /// <returns>The sRGB profile.</returns>
    public static IccProfile createSystemProfile()
    {
        
      // The JDK's built-in sRGB profile serves as the system profile.
      ICC_Profile p = ICC_Profile.getInstance(ICC_ColorSpace.CS_sRGB);
      
      // The profile bytes are wrapped as a BinaryWriter, so IccProfile gets the same input type as
      // for bundled resources.
      BinaryWriter ms = BinaryWriter.fromInputStream(new ByteArrayInputStream(p.getData()));

      IccProfile iccProfile = new IccProfile(ms);

      return iccProfile;
    }

    private static BinaryWriter loadIccProfile(String resName)
    {
      return ContentSource.loadResource("System.Drawing", resName);
    }
  }
