package com.esri.gw.logging;

/**
 * Gateway log messages, each formatted with its parameters.
 */
public enum GWLogCode {
    UNABLE_TO_CLEAR_CACHE("Unable to clear the cache: %s"),
    ENTITLEMENTS_SCHEDULER_CANNOT_BE_CONFIGURED("The entitlements scheduler cannot be configured: %s"),
    FAILED_TO_REGISTER_ACCOUNT_EXCEEDED_LICENSE("Failed to register the account of %s (%s): the license has no room for another user."),
    FAILED_TO_SIGN_IN_MEMBER_EXCEEDED_LICENSE("Failed to sign in the member: the license has no room for another user of level %s."),
    FAILED_TO_APPLY_SCHEDULED_ENTITLEMENTS("Failed to apply the scheduled entitlements: %s"),
    ENTITLEMENTS_EFFECTIVE_WERE_SUCCESSFULLY_APPLIED("The entitlements effective %s were successfully applied.");

    private final String message;

    GWLogCode(String message) {
        this.message = message;
    }

    public String params(Object... params) {
        return String.format(message, params);
    }
}
