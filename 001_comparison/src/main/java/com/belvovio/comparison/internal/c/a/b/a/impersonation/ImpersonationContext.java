/*
 * Holds a token and a reverted flag and switches back to that token when reverted; dispose reverts
 * only if no earlier revert has succeeded. revert first asks canRevert, then calls switchToken. A
 * false result from switchToken raises SecurityException. Only a successful switch sets reverted
 * and calls Cell.suppressFinalize.
 */
package com.belvovio.comparison.internal.c.a.b.a.impersonation;

import com.belvovio.comparison.internal.runtime.UnsupportedLineEndException;
import com.belvovio.comparison.internal.core.ported.dotnet.system.Cell;
import com.belvovio.comparison.internal.runtime.IDisposable;
import com.belvovio.comparison.internal.runtime.Int64Value;

public class ImpersonationContext implements IDisposable {
        private Int64Value token;
        private boolean reverted;

        @Override
        public void dispose() {
            if (!reverted)
                revert();
        }

        public void revert() {
            if (!canRevert()) {
                // A switch back to the token is still attempted when canRevert says no; its result
                // is ignored, and the SecurityException follows anyway.
                switchToken(token);
                throw new SecurityException("Couldn't switch back to original token.");
            }

            if (!switchToken(token))
                throw new SecurityException("Couldn't switch back to original token.");
            reverted = true;
            Cell.suppressFinalize(this);
        }

        private static boolean switchToken(Int64Value newToken) {
            throw new UnsupportedLineEndException();
        }

        private static boolean canRevert() {
            throw new UnsupportedLineEndException();
        }
}
