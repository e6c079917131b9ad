/*
 * Collects per-page output and writes it out later. e returns a new F for each page but keeps it
 * only when the page is selected. release then asks createStream for an OutputStream for each kept
 * page in ascending page order, writes the bytes, and passes the stream to releaseStream or closes
 * it. The map is cleared after release even when a write fails, so a second call writes nothing.
 */
package com.belvovio.comparison.document;

import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.common.function.CreatePageStreamFunction;
import com.belvovio.comparison.common.function.ReleasePageStreamFunction;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.F;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.O;
import com.belvovio.comparison.internal.storage.c;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.utils.common.CollectionUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.TreeMap;

public final class PageStreamCollector implements c {
	
	private final CreatePageStreamFunction createStream;
	private final ReleasePageStreamFunction releaseStream;
	private final int[] pageNumbers;
	private final Map<Integer, F> pageBuffers;
	
	public PageStreamCollector(CreatePageStreamFunction createStream,
							   ReleasePageStreamFunction releaseStream,
							   int[] pageNumbers) {
		this.pageBuffers = new TreeMap<>();
		this.createStream = createStream;
		this.releaseStream = releaseStream;
		this.pageNumbers = pageNumbers;
	}
	
	@Override
	public O E(String path, String ext) {
		return e(path, ext, 1);
	}
	
	@Override
	public O e(String path, String ext, int num) {
		F buffer = new F();
		if (isPageSelected(num)) {
			// A page number given twice keeps only the latest F. Unselected pages still receive an
			// F, but nothing put into it is ever written.
			pageBuffers.put(num, buffer);
		}
		
		return buffer;
	}
	
	@Override
	public void a(O stream) {
	}
	
	public void release() {
		try {
			for (final Map.Entry<Integer, F> entry : pageBuffers.entrySet()) {
				OutputStream os = createStream.invoke(entry.getKey());
				try {
					os.write(entry.getValue().toArray());
					os.flush();
				} catch (IOException ex) {
					ComparisonLogger.error(ex, "5b1e0d7c94a2");
					throw new ComparisonException(ex);
				}
				
				if (releaseStream != null) {
					releaseStream.invoke(entry.getKey(), os);
				} else {
					CollectionUtils.closeQuietly(os);
				}
			}
		} finally {
			pageBuffers.clear();
		}
	}
	
	@Override
	public void dispose() {
		pageBuffers.clear();
	}
	
	private boolean isPageSelected(int pageNumber) {
		// Null selects every page, while an empty array selects none. With {2, 5}, page 5 is kept
		// and page 3 is not.
		if (pageNumbers == null) {
			return true;
		} else {
			for (int sel : pageNumbers) {
				if (sel == pageNumber) {
					return true;
				}
			}
			
			return false;
		}
	}
}
