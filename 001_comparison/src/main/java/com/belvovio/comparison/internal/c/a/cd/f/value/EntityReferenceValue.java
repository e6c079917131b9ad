/*
 * Pairs a ReferenceList with an EntityListValue and takes its position from the reference list.
 * Matching is structural: both parts must match the other value's corresponding parts. This is
 * delegated to ReferenceList.matches and EntityListValue.matches, which compare their lists
 * through Value.equalLists.
 */
package com.belvovio.comparison.internal.c.a.cd.f.value;

import com.belvovio.comparison.internal.engine.core.model.format.types.TypeUtils;
import com.belvovio.comparison.internal.engine.core.model.format.errors.OverflowException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.c.a.cd.f.token.Token;

public class EntityReferenceValue extends Value {
    private ReferenceList referenceList;

    public final ReferenceList getReferenceList() {
        return this.referenceList;
    }

    private EntityListValue entityList;

    public final EntityListValue getEntityList() {
        return this.entityList;
    }

    public int getKind() {
        return 0;
    }

    public EntityReferenceValue(ReferenceList referenceList, EntityListValue entityList) {
        // referenceList must be non-null here, because its line and column are read before any
        // field is set.
        super(referenceList.getLine(), referenceList.getColumn());
        this.referenceList = referenceList;
        this.entityList = entityList;
    }

    public java.util.List<Token> getTokens() {
        // Always throws OverflowException2, so this value cannot be flattened to tokens.
        throw new OverflowException2();
    }

    public boolean matches(Value node) {
        if (ObjectUtils.areEqual(this, node)) {
            return true;
        }
        if (TypeUtils.isInstance(node, EntityReferenceValue.class) && (getReferenceList()).matches(((EntityReferenceValue) node).getReferenceList()) && (getEntityList()).matches(((EntityReferenceValue) node).getEntityList())) {
            return true;
        }
        return false;
    }
}
