package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Security.Principal;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IDisposable;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IntPtr;
import com.belvovio.comparison.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Runtime.Serialization.IDeserializationCallback;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Runtime.Serialization.ISerializable;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Runtime.Serialization.SerializationException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Runtime.Serialization.SerializationInfo;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Runtime.Serialization.StreamingContext;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;

/// <summary>
/// Represents the Windows user. Provides information about the user on whose behalf the code
/// is running, and it also provides information about the user on whose behalf a
/// particular thread is running.
/// </summary>
public class WindowsIdentity implements IDisposable, IDeserializationCallback, ISerializable, IIdentity {
    private IntPtr userToken;
    private String authenticationType;
    private int accountType;
    private boolean isAuthenticated;
    private String name;
    /**
     * Only onDeserialization reads this field, and it must be set before that call.
     */
    private SerializationInfo serializationInfo;

    /// <summary>
    /// Disposes of the resources held by an instance of WindowsIdentity.
    /// </summary>
    public void dispose() {
        // Only the token is cleared. The name, the types and the authentication flag keep their
        // values.
        this.userToken = IntPtr.Zero;
    }

    /// <summary>
    /// Called after all the fields in a WindowsIdentity instance have been deserialized.
    /// </summary>
    /// <param name="sender">The object that initiated the callback. The functionality for this
    /// parameter is not currently implemented.</param>
    public void onDeserialization(Object sender) {
        // A stored name, when present, must match the user behind the token. Without one, the name
        // comes from the token, and a token with no user fails. Either failure throws
        // SerializationException before the remaining fields are read.
        this.userToken = (IntPtr) this.serializationInfo.getValue("m_userToken", Operators.typeOf(IntPtr.class));
        this.name = this.serializationInfo.getString("m_name");

        if (this.name != null) {
            if (!StringExtensions.equals(getUserName(this.userToken), this.name)) {
                throw new SerializationException("Token-Name mismatch.");
            }
        } else {
            this.name = getUserName(this.userToken);
            if (this.name == null) {
                throw new SerializationException("Token doesn't match a user.");
            }
        }

        this.authenticationType = this.serializationInfo.getString("m_type");
        this.accountType = (Integer) this.serializationInfo.getValue("m_acctType", Operators.typeOf(WindowsAccountType.class));
        this.isAuthenticated = this.serializationInfo.getBoolean("m_isAuthenticated");
    }

    /// <summary>
    /// Populates the SerializationInfo with the data needed to serialize this identity.
    /// </summary>
    /// <param name="info">The SerializationInfo object.</param>
    /// <param name="context">The StreamingContext object.</param>
    public void getObjectData(SerializationInfo info, StreamingContext context) {
        // These keys must match the ones read in onDeserialization. accountType is written as an
        // int and read back as WindowsAccountType.
        info.addValue("m_userToken", this.userToken);
        info.addValue("m_name", this.name);
        info.addValue("m_type", this.authenticationType);
        info.addValue("m_acctType", this.accountType);
        info.addValue("m_isAuthenticated", this.isAuthenticated);
    }

    private static IntPtr nullToken = IntPtr.Zero;

    private static String getUserName(IntPtr userToken) {
        throw new NotImplementedException();
    }
}
