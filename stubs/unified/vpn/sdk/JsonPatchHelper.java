// Stand-in for the host SDK's JsonPatchHelper: top-level edits of a JSON config.
package unified.vpn.sdk;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class JsonPatchHelper {
    private final JsonObject json;

    public JsonPatchHelper(String json) {
        this.json = JsonParser.parseString(json).getAsJsonObject();
    }

    public void put(String key, String value) {
        json.addProperty(key, value);
    }

    public String getPatched() {
        return json.toString();
    }
}
