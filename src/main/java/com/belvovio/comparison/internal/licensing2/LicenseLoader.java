/*
 * Reads a license stream twice. The first pass chooses the variant from the first licensed
 * product; then, after rewinding, the full check runs with keys[variant] as the blacklist resource
 * path.
 */
package com.belvovio.comparison.internal.licensing2;

import com.belvovio.comparison.errors.ComparisonStateException;
import com.belvovio.comparison.internal.io.Stream2;

public class LicenseLoader {
    public void loadLicense(Stream2 stream, String... keys) throws Exception {
        if (stream == null) {
            throw new IllegalArgumentException("stream");
        }

        License2 lic = new License2();
        lic.variant = lic.getProductIndex(stream);
		// variant must index keys, so variant 1 with a single key throws.
		if (lic.variant >= keys.length)
			throw new ComparisonStateException("b244d6f4731f");

		stream.setPosition(0);
        lic.checkLicense(stream.toInputStream(), keys[lic.variant]);
    }
	
	// exposes the protected call stack of SecurityManager
	private class ClassContextProbe extends SecurityManager {	

		@Override
		public Class<?>[] getClassContext () {
			return super.getClassContext();
		}
	}
}
