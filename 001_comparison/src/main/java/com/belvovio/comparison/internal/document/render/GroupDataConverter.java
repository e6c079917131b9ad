/*
 * Builds a GroupElement from a NumberingProperties node by copying its id, level and extra data,
 * then converting each numbering child through the type resolver, which gives a provider per
 * child.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.Element2;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.NumberingProperties;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.TableProperties;

class GroupDataConverter extends ModelBuilder {
    private final TypeResolver typeResolver;

    public GroupDataConverter(TypeResolver typeResolver, Context context, NumberingProperties group) {
        super(context, group);
        this.typeResolver = typeResolver;
    }

    public GroupElement createGroupData() {
        GroupElement groupData = new GroupElement();
        groupData.setId(((NumberingProperties) getHierarchy()).getId());
        groupData.setKind(((NumberingProperties) getHierarchy()).getLevel());
        // The extra data is assigned as is here, while GroupObjectConverter calls copy() on the
        // fill style when converting back.
        groupData.setFillStyle(((NumberingProperties) getHierarchy()).getExtraData());
        for (Element2 item : ((NumberingProperties) getHierarchy()).getNumbering()) {
            // Node type 1 recurses as a nested NumberingProperties and type 3 as TableProperties;
            // children of any other type are skipped and do not appear in the result.
            switch (item.getNodeType()) {
                case 1:
                    groupData.addChild((VisualElement) this.typeResolver
                            .resolve(getContext(), (NumberingProperties) item).provide());
                    break;
                case 3:
                    groupData.addChild((VisualElement) this.typeResolver
                            .resolve(getContext(), (TableProperties) item).provide());
                    break;
            }
        }
        return groupData;
    }

    @Override
    public Object provide() {
        return createGroupData();
    }
}
