// Stand-in for com.crashlytics.android.answers.PurchaseEvent (Answers analytics for Fabric), which is
// not served to this build.
package com.crashlytics.android.answers;

public class PurchaseEvent extends AnswersEvent<PurchaseEvent> {

    @Override
    public String toString() {
        return "{type:\"purchase\", customAttributes:" + customAttributes + "}";
    }
}
