/*
 * Fills a SpaceState from child values of the source document: two arrays are read and applied to
 * the left and right space, then a double is read into the available units. Before each read, the
 * first element of the caller's path array is overwritten, so it stays changed after apply
 * returns.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.platform.core.StringHelper;
import com.belvovio.comparison.internal.fields.platform.markup.dom.nodes.SourceDocument;

// Applies two values read from the node and the available units to the target object
class AvailableUnitsSetter extends FunctionBinding
{
    public AvailableUnitsSetter(ProjectModel settings, ErrorHandler errorHandler)
    {
        super(settings, errorHandler);
    }

    @Override
    public void apply(SourceDocument doc, Object target, String[] path)
    {
        // The target must be a SpaceState; any other object makes this cast throw
        // ClassCastException.
        SpaceState entity = (SpaceState) target;
        String objPath = (path)[0];
        (path)[0] = StringHelper.join(new String[]{});

        // Only getValue of the readArray result is applied; the entity and settings are passed
        // along with the child value.
        entity.applyLeftSpace(ValueReader.readArray(entity, EncodedStrings.decode(new byte[]{}),
                CellValueHelper.getChildValue(doc, EncodedStrings.decode(new byte[]{})), settings).getValue());

        (path)[0] = StringHelper.join(new String[]{});
        entity.applyRightSpace(ValueReader.readArray(entity, EncodedStrings.decode(new byte[]{}),
                CellValueHelper.getChildValue(doc, EncodedStrings.decode(new byte[]{})), settings).getValue());

        (path)[0] = StringHelper.join(new String[]{});

        entity.setAvailableUnits(ValueReader.readDoubleField(entity, EncodedStrings.decode(new byte[]{}),
                CellValueHelper.getChildValue(doc, EncodedStrings.decode(new byte[]{})), settings));
    }
}
