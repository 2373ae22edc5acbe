// Stand-in for com.crashlytics.android.answers.StartCheckoutEvent (Answers analytics for Fabric),
// which is not served to this build.
package com.crashlytics.android.answers;

public class StartCheckoutEvent extends AnswersEvent<StartCheckoutEvent> {

    @Override
    public String toString() {
        return "{type:\"startCheckout\", customAttributes:" + customAttributes + "}";
    }
}
