/*
 * Contract for writing one property value as FBX text; addSpace asks for a leading space, which
 * implementations may ignore.
 */
package com.belvovio.comparison.internal.fbx.properties;

import com.belvovio.comparison.internal.common.imaging.cad.core.fbxascii.FbxTextWriter;

public abstract interface ValueWriter {
  public abstract void write(FbxTextWriter writer, boolean addSpace);
}
