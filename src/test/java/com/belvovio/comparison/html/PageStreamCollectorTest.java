package com.belvovio.comparison.html;

import com.belvovio.comparison.document.PageStreamCollector;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The page selection of HTML previews: pages are buffered, and only the selected ones are written,
 * in page order, when the collector is released.
 */
class PageStreamCollectorTest {

    private static List<String> render(int[] selection, boolean withRelease) throws Exception {
        List<String> written = new ArrayList<>();
        List<Integer> released = new ArrayList<>();
        PageStreamCollector collector = new PageStreamCollector(page -> new ByteArrayOutputStream() {
            @Override
            public void close() {
                written.add(page + ":" + toString());
            }
        }, withRelease ? (page, stream) -> released.add(page) : null, selection);
        for (int page : new int[] {3, 1, 2}) {
            OutputStream stream = collector.e("page", "png", page);
            stream.write(("p" + page).getBytes());
        }
        collector.release();
        if (withRelease) {
            written.add("released " + released);
        }
        return written;
    }

    @Test
    void selectedPagesAreWrittenInPageOrder() throws Exception {
        assertEquals(List.of("1:p1", "3:p3"), render(new int[] {3, 1}, false));
        assertEquals(List.of("1:p1", "2:p2", "3:p3"), render(null, false));
        assertEquals(List.of(), render(new int[0], false));
    }

    @Test
    void aReleaseCallbackTakesTheStreamsInsteadOfClosingThem() throws Exception {
        assertEquals(List.of("released [2]"), render(new int[] {2}, true));
    }
}
