/*
 * Carries no data; readers that need no input receive the shared EMPTY instance.
 */
package com.belvovio.comparison.internal.c.a.n.b.elementreaders;

    /**
     * Empty parser request.
     */
    public class EmptyRequest
    {
        public static final EmptyRequest EMPTY = new EmptyRequest();

		public EmptyRequest() {
			
		}
    }
