// Stand-in for the imaging engine's BMP colour profile (internal.imaging2.formats.bmp.BmpColorProfile),
// which stands nowhere in the tree. The BMP save options hold it; no encoder here reads it.
package com.belvovio.comparison.internal.imaging2.formats.bmp;

public class BmpColorProfile {
}
