/*
 * Reader contract: canRead checks a BinaryStream against LoadOptions2, and readObject turns a
 * stream into a Drawing using those options.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.imaging.LoadOptions2;

public interface ObjectReader {
	boolean canRead(BinaryStream data, LoadOptions2 parameters);

	Drawing readObject(BinaryStream buffer, LoadOptions2 options);
	
}
