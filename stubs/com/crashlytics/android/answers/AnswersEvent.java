// Stand-in for com.crashlytics.android.answers.AnswersEvent (Answers analytics for Fabric), which is
// not served to this build: the base of the events handed to Answers, keeping their attributes.
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class AnswersEvent<T extends AnswersEvent> {

    final Map<String, Object> customAttributes = new LinkedHashMap<String, Object>();

    @SuppressWarnings("unchecked")
    public T putCustomAttribute(String key, String value) {
        // Null keys and values are stored here; the real event drops them.
        customAttributes.put(key, value);
        return (T) this;
    }
}
