package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.drawing.commands.Message2;

final class FlaggedState extends Message2 {
	private boolean enabled;
	public final boolean getEnabled() {
		return this.enabled;
	}
}
