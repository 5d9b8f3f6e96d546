package util;

import org.json.JSONObject;

public final class JsonUtils {
    private JsonUtils() {
    }

    /** The "value" of a status JSON, or -1 when there is none. */
    public static int parseStatus(String content) {
        if (content == null || content.isEmpty()) return -1;
        try {
            return new JSONObject(content).optInt("value", -1);
        } catch (Exception e) {
            return -1;
        }
    }
}
