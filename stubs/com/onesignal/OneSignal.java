/*
 * Stand-in for the OneSignal push SDK: initialisation is accepted and its settings kept, no push
 * service is reached.
 */
package com.onesignal;

import android.content.Context;

public class OneSignal {

    public enum OSInFocusDisplayOption {
        None, InAppAlert, Notification
    }

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        final Context context;
        boolean gmsMissingPromptDisabled;
        OSInFocusDisplayOption displayOption = OSInFocusDisplayOption.InAppAlert;

        Builder(Context context) {
            this.context = context;
        }

        public Builder disableGmsMissingPrompt(boolean disable) {
            gmsMissingPromptDisabled = disable;
            return this;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            displayOption = option;
            return this;
        }

        public void init() {
        }
    }
}
