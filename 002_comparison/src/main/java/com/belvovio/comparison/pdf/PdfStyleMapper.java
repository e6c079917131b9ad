/*
 * Static helpers with no state, so calls may come in any order. parseSpec turns a spec string into
 * a page number, a reference id and an element kind, ranking the leading token of each later item
 * with getElementKind. The two tryGetColor overloads walk a fixed chain of ten types, one chain
 * for drawing operations and one for page objects tagged by marker interfaces. Each returns the
 * color through a one-element array.
 */
package com.belvovio.comparison.pdf;

import com.belvovio.comparison.internal.c.a.ms.a.am;
import com.belvovio.comparison.internal.c.a.ms.a.o;
import com.belvovio.comparison.internal.c.a.ms.c.b;
import com.belvovio.comparison.internal.pdf.annotation2.bw;
import com.belvovio.comparison.pdf.contracts.objects.PageObject;
import com.belvovio.comparison.pdf.contracts.markers.FontMarker;
import com.belvovio.comparison.pdf.contracts.markers.FormMarker;
import com.belvovio.comparison.pdf.contracts.markers.GroupMarker;
import com.belvovio.comparison.pdf.contracts.markers.ImageMarker;
import com.belvovio.comparison.pdf.contracts.markers.LineMarker;
import com.belvovio.comparison.pdf.contracts.markers.LinkMarker;
import com.belvovio.comparison.pdf.contracts.markers.PathMarker;
import com.belvovio.comparison.pdf.contracts.markers.ShapeMarker;
import com.belvovio.comparison.pdf.contracts.markers.TableMarker;
import com.belvovio.comparison.pdf.contracts.markers.TextMarker;

public class PdfStyleMapper {

	/**
	 * pageNumber and referenceId are one-element output arrays. The result is the kind of the last
	 * item handled, or 0 when there is at most one item. Every item must yield at least two
	 * tokens, because tokens[1] is read without a length check and a shorter array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static int parseSpec(String spec, int[] pageNumber, String[] referenceId) {
		String[] items = am.split(spec, '|');
		int index = 0;

		// These defaults remain when there are no items: pageNumber stays -1 and referenceId stays
		// empty.
		pageNumber[0] = -1;
		referenceId[0] = "";

		// The "Page" token should be first
		if (items.length > 0) {
			// The first item's leading token is never compared with anything; its second token
			// always fills pageNumber.
			String[] tokens = am.split(items[0], '-');
			pageNumber[0] = o.hK(tokens[1]);
			index = 0;
		}

		// Parse the remaining identifiers
		for (int i = 1; i < items.length; i++) {
			String[] tokens = am.split(items[i], '-');
			index = getElementKind(tokens[0]);

			// Only kind 2 ("Image") sets referenceId, while kinds 0, 1 and 3 overwrite pageNumber,
			// so the last non-Image item decides the page. Example: items Page, Image,
			// TextFragment return 1, with referenceId from the Image item and pageNumber from the
			// TextFragment item.
			if (index == 2) {
				referenceId[0] = tokens[1];
			} else {
				pageNumber[0] = o.hK(tokens[1]);
			}
		}

		return index;
	}

    /**
     * The match is exact and case-sensitive, so null, "page" or any unknown name falls through to
     * 3.
     */
    public static int getElementKind(String typeName) {
        if ("Page".equals(typeName)) {
            return 0;
        }
        if ("TextFragment".equals(typeName)) {
            return 1;
        }
        if ("Image".equals(typeName)) {
            return 2;
        }
        return 3;
    }

    public static int getDefaultMode() {
        return 2;
    }

    public static String combinePath(String folder, String path) {
        return am.format("{0}/{1}", folder, path);
    }	
    
	/**
	 * color is cleared to null first, so a false return leaves it null. The types are tested in
	 * order and the first match wins. The ai and aj branches return true but leave color null, so
	 * callers must check for null even on success.
	 */
	public static boolean tryGetColor(bw operation, com.belvovio.comparison.internal.c.a.ms.a.c.a_2[] color) 
	{
		color[0] = null;
		if (b.j(operation, bw.S.class)) {
			color[0] = com.belvovio.comparison.internal.c.a.ms.a.c.a_2.g(b.g(operation, bw.S.class).getColor());
			return true;
		} else if (b.j(operation, bw.T.class)) {
			color[0] = com.belvovio.comparison.internal.c.a.ms.a.c.a_2.g(b.g(operation, bw.T.class).getColor());
			return true;
		} else if (b.j(operation, bw.U.class)) {
			color[0] = com.belvovio.comparison.internal.c.a.ms.a.c.a_2.g(b.g(operation, bw.U.class).getColor());
			return true;
		} else if (b.j(operation, bw.V.class)) {
			color[0] = com.belvovio.comparison.internal.c.a.ms.a.c.a_2.g(b.g(operation, bw.V.class).getColor());
			return true;
		} else if (b.j(operation, bw.ap.class)) {
			color[0] = com.belvovio.comparison.internal.c.a.ms.a.c.a_2.g(b.g(operation, bw.ap.class).getColor());
			return true;
		} else if (b.j(operation, bw.aq.class)) {
			color[0] = com.belvovio.comparison.internal.c.a.ms.a.c.a_2.g(b.g(operation, bw.aq.class).getColor());
			return true;
		} else if (b.j(operation, bw.ai.class)) {
			return true;
		} else if (b.j(operation, bw.aj.class)) {
			return true;
		} else if (b.j(operation, bw.Z.class)) {
			color[0] = com.belvovio.comparison.internal.c.a.ms.a.c.a_2.g(b.g(operation, bw.Z.class).getColor());
			return true;
		} else if (b.j(operation, bw.ae.class)) {
			color[0] = com.belvovio.comparison.internal.c.a.ms.a.c.a_2.g(b.g(operation, bw.ae.class).getColor());
			return true;
		}
		return false;
	}

	/**
	 * Each marker here is paired with the bw type at the same position in the operation overload,
	 * and the color is read through that type. Group and Table markers return true with color
	 * still null.
	 */
	public static boolean tryGetColor(PageObject drawing, com.belvovio.comparison.internal.c.a.ms.a.c.a_2[] color) 
	{
		color[0] = null;
		if (b.j(drawing, ShapeMarker.class)) {
			color[0] = com.belvovio.comparison.internal.c.a.ms.a.c.a_2.g(b.g(drawing, bw.S.class).getColor());
			return true;
		} else if (b.j(drawing, TextMarker.class)) {
			color[0] = com.belvovio.comparison.internal.c.a.ms.a.c.a_2.g(b.g(drawing, bw.T.class).getColor());
			return true;
		} else if (b.j(drawing, ImageMarker.class)) {
			color[0] = com.belvovio.comparison.internal.c.a.ms.a.c.a_2.g(b.g(drawing, bw.U.class).getColor());
			return true;
		} else if (b.j(drawing, LineMarker.class)) {
			color[0] = com.belvovio.comparison.internal.c.a.ms.a.c.a_2.g(b.g(drawing, bw.V.class).getColor());
			return true;
		} else if (b.j(drawing, FormMarker.class)) {
			color[0] = com.belvovio.comparison.internal.c.a.ms.a.c.a_2.g(b.g(drawing, bw.ap.class).getColor());
			return true;
		} else if (b.j(drawing, LinkMarker.class)) {
			color[0] = com.belvovio.comparison.internal.c.a.ms.a.c.a_2.g(b.g(drawing, bw.aq.class).getColor());
			return true;
		} else if (b.j(drawing, GroupMarker.class)) {
			return true;
		} else if (b.j(drawing, TableMarker.class)) {
			return true;
		} else if (b.j(drawing, PathMarker.class)) {
			color[0] = com.belvovio.comparison.internal.c.a.ms.a.c.a_2.g(b.g(drawing, bw.Z.class).getColor());
			return true;
		} else if (b.j(drawing, FontMarker.class)) {
			color[0] = com.belvovio.comparison.internal.c.a.ms.a.c.a_2.g(b.g(drawing, bw.ae.class).getColor());
			return true;
		}
		return false;
	}	

}
