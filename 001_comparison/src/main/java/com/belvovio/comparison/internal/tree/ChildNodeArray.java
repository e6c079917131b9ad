/*
 * Writes a type's layout and data using its serializable members, fetched once at construction and
 * walked in the same order by every method. visitLeaves reports the assembly of each member's
 * innermost element type. writeNodes writes the member count and names, and for child types also
 * type codes and then type specs. assignValues pulls the object's member values and writes each
 * with its member's type.
 */
package com.belvovio.comparison.internal.tree;

import com.belvovio.comparison.internal.core.base.types.system.io.AccessorAnnotation;
import com.belvovio.comparison.internal.core.base.types.system.runtime.Layer;
import com.belvovio.comparison.internal.core.base.types.system.reflection.EncodingHelper;
import com.belvovio.comparison.internal.core.base.types.system.reflection.Member;
import com.belvovio.comparison.internal.core.base.types.system.serialization.LayoutRenderer;
import com.belvovio.comparison.internal.core.base.types.system.serialization.RenderingSettings;

class ChildNodeArray extends TypeMetadata {
    /**
     * Order here drives every method, so names, type codes, specs and values line up by index.
     */
    private Member[] members;

    public ChildNodeArray(Layer info, RenderingSettings options) {
        super(info);
        this.members = LayoutRenderer.getSerializableMembers(info, options);
    }

    @Override
    public void visitLeaves(HeaderOnlyRecordData callback, AccessorAnnotation accessor) {
        for (Member node : this.members) {
            Layer leaf;
            // unwrap nested array types down to the innermost element type
            for (leaf = ((EncodingHelper) node).getMemberType(); leaf.isArray(); leaf = leaf.getElementType()) {
            }
            // For a member typed as an array of arrays of X, the assembly of X is reported.
            callback.writeAssembly(accessor, leaf.getAssembly());
        }
    }

    @Override
    public void writeNodes(HeaderOnlyRecordData source, AccessorAnnotation dest, boolean isChild) {
        dest.writeInt(this.members.length);
        for (Member node : this.members) {
            dest.writeString(node.getName());
        }

        if (isChild) {
            for (Member node : this.members) {
                HeaderOnlyRecordData.writeTypeCode(dest, ((EncodingHelper) node).getMemberType());
            }

            // All type codes precede any type spec, so a reader consumes them in two separate
            // passes.
            for (Member node : this.members) {
                source.writeTypeSpec(dest, ((EncodingHelper) node).getMemberType());
            }
        }
    }

    @Override
    public void assignValues(HeaderOnlyRecordData callback, AccessorAnnotation array, Object value) {
        Object[] vals = LayoutRenderer.getObjectData(value, this.members);

        // Index i pairs each value with members[i], so vals must not be longer than members.
        for (int i = 0; i < vals.length; ++i) {
            callback.writeValue(array, ((EncodingHelper) this.members[i]).getMemberType(), vals[i]);
        }

    }
}
