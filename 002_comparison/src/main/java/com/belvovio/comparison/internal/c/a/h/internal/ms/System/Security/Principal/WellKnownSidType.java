/*
 * Registers the well-known SID kinds as named integer constants during static initialization, in
 * ascending value order starting at 0. The private constructor prevents instances, so the class
 * only carries these registered names and values. Values run without gaps from NullSid at 0 to
 * WinBuiltinTerminalServerLicenseServersSid at 60, so every integer from 0 through 60 has a name.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Security.Principal;

/// <summary>
/// Defines a set of commonly used security identifiers, or SIDs.
/// </summary>
public final class WellKnownSidType extends com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum {
    private WellKnownSidType() {
    }

    static {
        register(new SimpleEnum(WellKnownSidType.class, Integer.class) {
            {
                // NullSid takes 0, so a default int value maps to a named constant.
                addConstant("NullSid", 0L);
                addConstant("WorldSid", 1L);
                addConstant("LocalSid", 2L);
                addConstant("CreatorOwnerSid", 3L);
                addConstant("CreatorGroupSid", 4L);
                addConstant("CreatorOwnerServerSid", 5L);
                addConstant("CreatorGroupServerSid", 6L);
                addConstant("NTAuthoritySid", 7L);
                addConstant("DialupSid", 8L);
                addConstant("NetworkSid", 9L);
                addConstant("BatchSid", 10L);
                addConstant("InteractiveSid", 11L);
                addConstant("ServiceSid", 12L);
                addConstant("AnonymousSid", 13L);
                addConstant("ProxySid", 14L);
                addConstant("EnterpriseControllersSid", 15L);
                addConstant("SelfSid", 16L);
                addConstant("AuthenticatedUserSid", 17L);
                addConstant("RestrictedCodeSid", 18L);
                addConstant("TerminalServerSid", 19L);
                addConstant("RemoteLogonIdSid", 20L);
                addConstant("LogonIdsSid", 21L);
                addConstant("LocalSystemSid", 22L);
                addConstant("LocalServiceSid", 23L);
                addConstant("NetworkServiceSid", 24L);
                addConstant("BuiltinDomainSid", 25L);
                addConstant("BuiltinAdministratorsSid", 26L);
                // Builtin constants start here at 25 and run to 37. More Builtin kinds come back
                // later at 56 to 59, after the account, authentication and organization ranges.
                addConstant("BuiltinUsersSid", 27L);
                addConstant("BuiltinGuestsSid", 28L);
                addConstant("BuiltinPowerUsersSid", 29L);
                addConstant("BuiltinAccountOperatorsSid", 30L);
                addConstant("BuiltinSystemOperatorsSid", 31L);
                addConstant("BuiltinPrintOperatorsSid", 32L);
                addConstant("BuiltinBackupOperatorsSid", 33L);
                addConstant("BuiltinReplicatorSid", 34L);
                addConstant("BuiltinPreWindows2000CompatibleAccessSid", 35L);
                addConstant("BuiltinRemoteDesktopUsersSid", 36L);
                addConstant("BuiltinNetworkConfigurationOperatorsSid", 37L);
                // Account constants fill 38 to 50 as one contiguous block, so a range check
                // between those two values picks out exactly the account kinds.
                addConstant("AccountAdministratorSid", 38L);
                addConstant("AccountGuestSid", 39L);
                addConstant("AccountKrbtgtSid", 40L);
                addConstant("AccountDomainAdminsSid", 41L);
                addConstant("AccountDomainUsersSid", 42L);
                addConstant("AccountDomainGuestsSid", 43L);
                addConstant("AccountComputersSid", 44L);
                addConstant("AccountControllersSid", 45L);
                addConstant("AccountCertAdminsSid", 46L);
                addConstant("AccountSchemaAdminsSid", 47L);
                addConstant("AccountEnterpriseAdminsSid", 48L);
                addConstant("AccountPolicyAdminsSid", 49L);
                addConstant("AccountRasAndIasServersSid", 50L);
                // Three authentication kinds take 51 to 53, followed by two organization kinds at
                // 54 and 55.
                addConstant("NtlmAuthenticationSid", 51L);
                addConstant("DigestAuthenticationSid", 52L);
                addConstant("SChannelAuthenticationSid", 53L);
                addConstant("ThisOrganizationSid", 54L);
                addConstant("OtherOrganizationSid", 55L);
                addConstant("BuiltinIncomingForestTrustBuildersSid", 56L);
                addConstant("BuiltinPerformanceMonitoringUsersSid", 57L);
                addConstant("BuiltinPerformanceLoggingUsersSid", 58L);
                addConstant("BuiltinAuthorizationAccessSid", 59L);
                addConstant("WinBuiltinTerminalServerLicenseServersSid", 60L);
                // MaxDefined repeats 60, the value of the constant just above, so two names share
                // one value. It marks the highest value defined here, and a value of 60 alone does
                // not say which of the two names was meant.
                addConstant("MaxDefined", 60L);
            }
        });
    }
}
