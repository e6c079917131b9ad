package com.belvovio.comparison.internal.core.lib.shared.impl.xmldiff;

import com.belvovio.comparison.internal.system.array.CssUtils;
import com.belvovio.comparison.internal.system.array.EnumNameUtils;
import com.belvovio.comparison.internal.core.lib.shared.system.array.EnumNodeType;
import com.belvovio.comparison.internal.system.array.StringUtil;

/// <summary>
/// Difference Node Pair
/// </summary>

public class DiffNodePair {
    /// <summary>
    /// Type of difference
    /// </summary>
    private int type;

    /// <summary>
    /// Control document Node
    /// </summary>
    private int controlNode;

    /// <summary>
    /// Test document Node
    /// </summary>
    private int testNode;

    /// <summary>
    /// Returns a string representation of the diff nodes pair
    /// </summary>
    /// <returns>String with general information about difference</returns>

    @Override
    public String toString() {
        // Output starts with Object's default text, then the type name. Both node fields are ints,
        // so they are printed as names from EnumNodeType.ItemType, not as node contents.
        return StringUtil.concat(super.toString(), " type: ", CssUtils.toTypeName(this.type), ", control Node: ", EnumNameUtils.nameOf(EnumNodeType.ItemType.class, this.controlNode), ", test Node: ", EnumNameUtils.nameOf(EnumNodeType.ItemType.class, this.testNode));
    }
}
