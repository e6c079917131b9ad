/*
 * UCS table reader with no overrides; it uses the base reader's read, object-data and text
 * handling unchanged.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.shared.engines.cad.fileformats.cad.cadtables.CadUcsTableObject;
import com.belvovio.comparison.internal.shared.engines.cad.impl.context.ObjectContext;

public class UcsBasicReader extends UcsTableObjectReader {
    public UcsBasicReader(CadUcsTableObject ucs, int objectType, ObjectContext context) {
        super(ucs, objectType, context);
    }
}
