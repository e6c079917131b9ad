/*
 * Declares two filter conditions under ayy. LookupUidCondition accepts an
 * ExtendedAttributeDefinition whose lookup UID, wrapped in an ai, satisfies ai.a against its own
 * lookupUid. GetByValueId accepts an OutlineValue whose value id equals valueId.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.ai;

abstract class MPPOutlineCodeDefinitionWriter extends ayy
{
	private static final byte[] keyBytes;
	private static final byte[] emptyBytes;
	static
	{
		keyBytes = ai.b().a();
		emptyBytes = new byte[] {};
	}

	private static class LookupUidCondition implements ICondition
	{
		private ai lookupUid;

		public final boolean matches(ExtendedAttributeDefinition d)
		{
			// A definition with no lookup UID never matches, so no ai is built from null.
			if (d.getLookupUid() == null)
			{
				return false;
			}

			return ai.a(lookupUid, (new ai(d.getLookupUid())));
		}

		@Override
		public boolean check(Object obj) {
			return this.matches((ExtendedAttributeDefinition) obj);
		}
	}

    protected static class GetByValueId implements ICondition<OutlineValue>
    {
        private int valueId;
        @Override
        public final boolean check(OutlineValue o)
        {
            return o.getValueId() == valueId;
        }
    }
}
