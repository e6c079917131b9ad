/*
 * Records one frame's security state: the app domain, the method, and the assert, deny and
 * permit-only permission sets. It provides a printable summary and field-by-field copy, equality
 * and hashing. A new frame takes the current app domain, no method and three fresh empty
 * permission sets. Clone builds such a frame and then overwrites every field through CloneTo.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Security;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.AppDomain;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Environment;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ObjectExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Reflection.Assembly;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Reflection.MethodInfo;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Text.msStringBuilder;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Struct;

public class SecurityFrame extends Struct<SecurityFrame> {
    private AppDomain appDomain;
    private MethodInfo method;
    private PermissionSet assertPermissions;
    private PermissionSet denyPermissions;
    private PermissionSet permitOnlyPermissions;

    public SecurityFrame() {
        appDomain = AppDomain.getCurrentDomain();
        method = null;
        assertPermissions = new PermissionSet();
        denyPermissions = new PermissionSet();
        permitOnlyPermissions = new PermissionSet();
    }

    /**
     * Needs method to be non-null; on a new frame, where method is null, this throws
     * NullPointerException.
     */
    public Assembly getAssembly() {
        return method.getReflectedType().getAssembly();
    }

    public AppDomain getDomain() {
        return appDomain;
    }

    @Override
    public String toString() {
        msStringBuilder sb = new msStringBuilder();
        // Calls getAssembly, so it shares that precondition. Permission lines appear only for
        // non-null sets, each followed by Environment.NewLine.
        sb.appendFormat("Frame: {0}{1}", method, Environment.NewLine);
        sb.appendFormat("\tAppDomain: {0}{1}", getDomain(), Environment.NewLine);
        sb.appendFormat("\tAssembly: {0}{1}", getAssembly(), Environment.NewLine);

        if (assertPermissions != null)
            sb.appendFormat("\tAssert: {0}{1}", assertPermissions, Environment.NewLine);

        if (denyPermissions != null)
            sb.appendFormat("\tDeny: {0}{1}", denyPermissions, Environment.NewLine);

        if (permitOnlyPermissions != null)
            sb.appendFormat("\tPermitOnly: {0}{1}", permitOnlyPermissions, Environment.NewLine);

        return sb.toString();
    }

    /**
     * Shallow copy: both frames end up sharing the same AppDomain, MethodInfo and PermissionSet
     * objects rather than copies of them.
     */
    public void CloneTo(SecurityFrame that) {
        that.appDomain = appDomain;
        that.method = method;
        that.assertPermissions = assertPermissions;
        that.denyPermissions = denyPermissions;
        that.permitOnlyPermissions = permitOnlyPermissions;
    }

    @Override
    public SecurityFrame Clone() {
        // CloneTo overwrites the constructor's domain lookup and fresh sets at once.
        SecurityFrame that = new SecurityFrame();
        CloneTo(that);
        return that;
    }

    @Override
    public Object clone() {
        return Clone();
    }

    private boolean equalsFrame(SecurityFrame that) {
        return ObjectExtensions.equals(that.appDomain, appDomain)
                && (ObjectExtensions.equals(that.method, method))
                && (ObjectExtensions.equals(that.assertPermissions, assertPermissions))
                && (ObjectExtensions.equals(that.denyPermissions, denyPermissions))
                && (ObjectExtensions.equals(that.permitOnlyPermissions, permitOnlyPermissions));
    }

    @Override
    public boolean equals(Object obj) {
        // With assertions enabled, a null argument fails here with AssertionError; otherwise the
        // next check returns false.
        assert obj != null;
        if (ObjectExtensions.referenceEquals(null, obj))
            return false;
        if (ObjectExtensions.referenceEquals(this, obj))
            return true;
        if (!(obj instanceof SecurityFrame))
            return false;
        return equalsFrame((SecurityFrame) obj);
    }

    @Override
    public int hashCode() {
        // Combines the five fields that equals compares, in the same order, with 31 as the
        // multiplier and 0 for a null field, so equal frames hash alike.
        int result = 0;
        result = 31 * result + (appDomain != null ? appDomain.hashCode() : 0);
        result = 31 * result + (method != null ? method.hashCode() : 0);
        result = 31 * result + (assertPermissions != null ? assertPermissions.hashCode() : 0);
        result = 31 * result + (denyPermissions != null ? denyPermissions.hashCode() : 0);
        result = 31 * result + (permitOnlyPermissions != null ? permitOnlyPermissions.hashCode() : 0);
        return result;
    }
}
