// Stand-in for the ad SDK's mediation value-set builder
// (com.bytedance.sdk.openadsdk.mediation.bridge.MediationValueSetBuilder): collects code → value pairs.
package com.bytedance.sdk.openadsdk.mediation.bridge;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MediationValueSetBuilder {
    private final Map<Integer, Object> values = new HashMap<>();

    public static MediationValueSetBuilder create() {
        return new MediationValueSetBuilder();
    }

    public MediationValueSetBuilder add(int key, Object value) {
        values.put(key, value);
        return this;
    }

    public Map<Integer, Object> build() {
        return Collections.unmodifiableMap(new HashMap<>(values));
    }
}
