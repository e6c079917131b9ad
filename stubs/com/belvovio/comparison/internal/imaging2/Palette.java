// Stand-in for the imaging engine's color palette (internal.imaging2.Palette), which stands nowhere
// in the tree. The save options hand it on; no encoder here reads it.
package com.belvovio.comparison.internal.imaging2;

public class Palette {
}
