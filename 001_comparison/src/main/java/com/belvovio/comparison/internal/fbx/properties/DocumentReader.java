/*
 * Contract for reading an FBX document; results come back through single-element array parameters.
 */
package com.belvovio.comparison.internal.fbx.properties;

import com.belvovio.comparison.internal.collections3.Dictionary2;

public abstract interface DocumentReader {
  public abstract boolean readVersion(int[] version);
  
  public abstract void readNodes(Dictionary2<String, FbxNode>[] result, int[] version);
}
