/* Stand-in server: attachment files (what FileDisplayActivity downloads). */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * GET <path> of every stored file of state "files" ({path, content_type, and text or base64})
 * answers the file's bytes with its content type. Files are public: no signed header needed,
 * as with any static download.
 */
final class FileEndpoints {

    private FileEndpoints() {
    }

    static void register(StubServer s) {
        if (!s.state.has("files")) {
            return;
        }
        for (JsonElement element : s.state.getAsJsonArray("files")) {
            JsonObject file = element.getAsJsonObject();
            String path = file.get("path").getAsString();
            s.route(path, req -> new StubServer.Raw(file.get("content_type").getAsString(), bytes(file)));
        }
    }

    /** The stored content of a file entry. */
    static byte[] bytes(JsonObject file) {
        if (file.has("base64")) {
            return Base64.getDecoder().decode(file.get("base64").getAsString());
        }
        return file.get("text").getAsString().getBytes(StandardCharsets.UTF_8);
    }
}
