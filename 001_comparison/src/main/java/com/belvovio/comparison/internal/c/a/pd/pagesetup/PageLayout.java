/*
 * Configures one PageSetupEngine per instance at a 150 by 150 resolution with flags 0, then serves
 * margins and paper size read from that engine. Each getter call wraps the engine's result in a
 * new object.
 */
package com.belvovio.comparison.internal.c.a.pd.pagesetup;

import com.belvovio.comparison.internal.c.a.pd.internal.printing.PageSetupEngine;
import com.belvovio.comparison.internal.c.a.pd.internal.printing.PrintResolution;

public class PageLayout {
	private PageSetupEngine engine = new PageSetupEngine();
	
	public PageLayout() {
		PrintResolution resolution = new PrintResolution();
		resolution.setHorizontal(150);
		resolution.setVertical(150);
		resolution.setFlags(0);
		// This runs in the constructor, before any getter can be called, so every read sees a
		// configured engine.
		this.engine.configure(resolution);
	}
	
	public Margins getMargins() {
		return new Margins(this.engine.getMargins());
	}
	
	public PaperSize2 getPaperSize() {
		return new PaperSize2(this.engine.getPaperSize());
	}
	
}
