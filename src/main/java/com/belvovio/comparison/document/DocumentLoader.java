/*
 * Creates p instances from a stream, from a source string, or empty, each with settings made by
 * buildSettings. Every settings object gets akN(167). When cachePerformance is true, buildSettings
 * also removes handlers of type c and of the nested b type from the chain that T(b.class).iJo()
 * returns.
 */
package com.belvovio.comparison.document;

import com.belvovio.comparison.internal.net.request.transfer.c;
import com.belvovio.comparison.internal.http2.i;
import com.belvovio.comparison.internal.http2.j;
import com.belvovio.comparison.internal.jsmap.b;
import com.belvovio.comparison.internal.html.p;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class DocumentLoader {
	private DocumentLoader() {
	}
	
	private static com.belvovio.comparison.internal.c.a.h.a_2 buildSettings(boolean cachePerformance) {
		com.belvovio.comparison.internal.c.a.h.a_2 settings;
		settings = new com.belvovio.comparison.internal.c.a.h.a_2();
		settings.akN(167);
		if (!cachePerformance) {
			return settings;
		}
		
		j chain = settings.T(b.class).iJo();
		// Matches are collected first and removed in a second loop, so the chain never changes
		// while it is walked by index. Removing inside the first loop would shift later items down
		// and skip the item after each removal.
		List<i> converted = new ArrayList<>();
		
		for (int i = 0; i < chain.size(); ++i) {
			i handler = (i) chain.get_Item(i);
			if (handler instanceof c || handler instanceof com.belvovio.comparison.internal.c.a.h.i.c.b) {
				converted.add(handler);
			}
		}
		
		for (i item : converted) {
			chain.removeItem(item);
		}
		
		return settings;
	}
	
	public static p load(InputStream stream, String encoding, boolean cachePerformance) {
		return new p(stream, encoding, buildSettings(cachePerformance));
	}
	
	public static p loadFromPath(String source, String encoding, boolean cachePerformance) {
		return new p(source, encoding, buildSettings(cachePerformance));
	}
	
	public static p createEmpty() {
		return new p(buildSettings(true));
	}
}
