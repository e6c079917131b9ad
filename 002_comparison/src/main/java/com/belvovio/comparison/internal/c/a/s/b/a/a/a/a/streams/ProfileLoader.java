/*
 * Creates ICC color profiles: a SWOP profile from a bundled resource, and an sRGB profile from the
 * Java runtime's built-in one. Each call builds a new profile object.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams;

import com.belvovio.comparison.internal.vendor.ported.runtime.support.common.resources.ResourcesLoader;
import com.belvovio.comparison.internal.vendor.ported.runtime.system.core.io.InputOutputStream;
import com.belvovio.comparison.internal.vendor.ported.runtime.system.drawing.imaging.raster.common.streams.profiles.IccColorProfile;

import java.awt.color.ColorSpace;
import java.awt.color.ICC_Profile;
import java.io.ByteArrayInputStream;

public class ProfileLoader {
  public static IccColorProfile loadSwopProfile() {
    return new IccColorProfile(readResource("rswop.icm"));
  }

  public static IccColorProfile loadSrgbProfile() {
    // getData serializes the built-in sRGB profile to its ICC bytes, which are then wrapped as a
    // stream for IccColorProfile.
    ICC_Profile profile = ICC_Profile.getInstance(ColorSpace.CS_sRGB);

    InputOutputStream stream =
        InputOutputStream.fromInputStream(new ByteArrayInputStream(profile.getData()));

    return new IccColorProfile(stream);
  }

  private static InputOutputStream readResource(String name) {
    return ResourcesLoader.loadResource("System.Drawing", name);
  }
}
