/*
 * Typed table handler bound to code 22 and a GUID's raw value. It exposes five shared value specs:
 * a default reused from ContentToken, and four built from three integers plus a decoded string.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.types.Guid;

final class PresetConfig extends TypedTableHandler {

	static final ValueSpec defaultSpec =
	ContentToken.labelToken;
	static final ValueSpec shortSpec =
	new ValueSpec(19 , 2 , 6 ,	StringDecoder.decode(new byte[] {}));
	static final ValueSpec mediumSpec =
	new ValueSpec(17 , 4 , 4 ,	StringDecoder.decode(new byte[] {}));
	/**
	 * The only spec whose second value is large (512).
	 */
	static final ValueSpec largeSpec =
	new ValueSpec(
		   1 , 512 , 7 ,	StringDecoder.decode(new byte[] {}));
	static final ValueSpec altSpec =
	new ValueSpec(19 , 2 , 5 ,	StringDecoder.decode(new byte[] {}));

    PresetConfig(Guid guid) {
        super(22 , guid.getRawValue());
    }
}
