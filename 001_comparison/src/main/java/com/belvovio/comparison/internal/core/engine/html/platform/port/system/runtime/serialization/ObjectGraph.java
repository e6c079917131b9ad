/*
 * Abstract base holding, per instance, an ObjectIndex of objects and a FixupList of fixups. Both
 * are created empty and exposed to subclasses as protected fields.
 */
package com.belvovio.comparison.internal.core.engine.html.platform.port.system.runtime.serialization;

import com.belvovio.comparison.internal.core.engine.html.platform.port.system.ContractMarker;
import com.belvovio.comparison.internal.core.engine.html.platform.port.system.ExposedType;
import com.belvovio.comparison.internal.core.engine.html.platform.port.system.collections.FixupList;

@ContractMarker
@ExposedType
public abstract class ObjectGraph implements HeaderOnlyRecordData {
   protected ObjectIndex objects = new ObjectIndex();
   protected FixupList fixups = new FixupList();

   protected ObjectGraph() {
   }
}
