/*
 * Writes one DXF section from the image's ACDS objects, using only each object's type name and
 * xdata values. Nothing is written when that collection is null or empty. The first object's type
 * name goes under code 2, so it also serves as the section name, and later objects start new
 * records under code 0. Every xdata value is written with its own attribute code. Code-310 values
 * are split into parts of at most 254 characters.
 */
package com.belvovio.comparison.internal.cad.dxf.sections;

import com.belvovio.comparison.internal.c.a.cd.f.eb.d;
import com.belvovio.comparison.internal.cad.dxf.sections.k;
import com.belvovio.comparison.internal.cad.dxf.sections.n;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ar;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadCodeValue;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseAcds;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadXdata;

import java.util.Iterator;

public class ObjectsSectionWriter implements n {
    @Override
    public final void a(CadImage image, k writer)  {
        if(image.getCadAcds() == null || image.getCadAcds().size() <= 0) {
            return;
        }

        writer.M(0, "SECTION");

        boolean isFirst = true;
        for (CadBaseAcds acds : (Iterable<CadBaseAcds>) image.getCadAcds()) {
            // Only the first object is written under code 2; the flag makes every later one open a
            // record under code 0.
            if (isFirst) {
                writer.M(2, acds.getTypeName().toString());
                isFirst = false;
            } else {
                writer.M(0, acds.getTypeName().toString());
            }

            // An object with no xdata still gets its type-name line, just with nothing after it.
            if (acds.getXdataContainer().a().size() > 0) {
                Iterator xdataIterator = acds.getXdataContainer().a().iterator();
                try {
                    while (xdataIterator.hasNext()) {
                        Iterator valueIterator = ((CadXdata) xdataIterator.next()).a().iterator();
                        try {
                            while (valueIterator.hasNext()) {
                                CadCodeValue value = (CadCodeValue) valueIterator.next();
                                if (value.getAttribute() == 310) {
                                    // binary chunk values are written in parts of at most 254 characters
                                    int startIndex = 0;
                                    int length = 254;
                                    for (int i = 0; i < value.getValue().length(); i++) {
                                        // safeLentgh is the smaller of 254 and the characters left
                                        // after startIndex. For a 600-character value it runs 254,
                                        // 254, 92, then 0 once startIndex reaches 600.
                                        int safeLentgh = (length > (value.getValue().length() - startIndex)) ? (value.getValue().length() - startIndex) : length;
                                        String part = Y.b(value.getValue(), startIndex, safeLentgh);
                                        // The loop bound is the full value length, but each pass
                                        // can advance up to 254 characters. An empty part
                                        // therefore ends the loop well before that bound.
                                        if (part.length() == 0) {
                                            break;
                                        }

                                        writer.L(value.getAttribute(), part);

                                        startIndex += part.length();
                                    }
                                } else {
                                    // Values under any other code are written whole, whatever
                                    // their length.
                                    writer.L(value.getAttribute(), value.getValue());
                                }
                            }
                        } finally {
                            if (d.a(valueIterator, ar.class)) {
                                ((ar) valueIterator).dispose();
                            }
                        }
                    }
                } finally {
                    if (d.a(xdataIterator, ar.class)) {
                        ((ar) xdataIterator).dispose();
                    }
                }
            }
        }

        writer.M(0, "ENDSEC");
    }

}
