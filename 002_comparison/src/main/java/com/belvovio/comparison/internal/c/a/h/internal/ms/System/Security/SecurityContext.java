/*
 * Holds two flow-suppression flags for a security context and provides restoreFlow to clear them
 * on the current thread's execution context; dispose does nothing.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Security;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IDisposable;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.InvalidOperationException;

public final class SecurityContext implements IDisposable {
   private boolean windowsIdentityFlowSuppressed;

   private boolean flowSuppressed;

   @Override
   public void dispose() {
   }

   public boolean getFlowSuppressed() {
      return this.flowSuppressed;
   }

   public void setFlowSuppressed(boolean value) {
      this.flowSuppressed = value;
   }

   public boolean getWindowsIdentityFlowSuppressed() {
      return this.windowsIdentityFlowSuppressed;
   }

   public void setWindowsIdentityFlowSuppressed(boolean value) {
      this.windowsIdentityFlowSuppressed = value;
   }

   /**
    * Throws InvalidOperationException when neither flag is set on the current thread's context, so
    * it works only after some suppression. Otherwise it clears both flags together, even if only
    * one was set.
    */
   public static void restoreFlow() {
      com.belvovio.comparison.internal.c.a.h.internal.ms.System.Threading.Thread ct =
            com.belvovio.comparison.internal.c.a.h.internal.ms.System.Threading.Thread.getCurrentThread();
      SecurityContext sc = ct.get_ExecutionContext().getSecurityContext();
      if (!sc.getFlowSuppressed() && !sc.getWindowsIdentityFlowSuppressed()) {
         throw new InvalidOperationException();
      }

      sc.setFlowSuppressed(false);
      sc.setWindowsIdentityFlowSuppressed(false);
   }
}
