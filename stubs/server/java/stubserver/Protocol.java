/*
 * Server side of the app's request-header protocol (see the app's tools/encrypt/TMEncryptBean):
 * the header key is MD5(BASE64(MD5(timestamp) + random) + random); request bodies are AES/CBC
 * with the key and iv TMEncryptBean.encrypt derives, answers with those TMEncryptBean.decrypt derives.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class Protocol {

    private Protocol() {
    }

    /** True when the request carries the new-style header triple and its key matches. */
    public static boolean validHeader(StubServer.Request req) {
        String ts = req.header("tmtimestampnew");
        String rnd = req.header("tmrandomnumnew");
        String key = req.header("tmencryptkeynew");
        if (ts == null || rnd == null || key == null) {
            return false;
        }
        return key.equals(md5(b64(md5(ts) + rnd) + rnd));
    }

    /**
     * Checks the request header and, for a body the app encrypted ("tmencrypt: 1"), opens it and
     * adds its JSON fields to the request's params.
     */
    public static boolean open(StubServer.Request req) throws Exception {
        if (!validHeader(req)) {
            return false;
        }
        if ("1".equals(req.header("tmencrypt")) && !req.body.trim().startsWith("{") && !req.body.isEmpty()) {
            String plain = openRequest(req.body, req.header("tmtimestamp"), req.header("tmrandomnum"));
            JsonObject json = JsonParser.parseString(plain).getAsJsonObject();
            json.entrySet().forEach(e -> req.params.put(e.getKey(),
                    e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
        }
        return true;
    }

    /** Opens a body the app encrypted with TMEncryptBean.encrypt(text, ts, random). */
    public static String openRequest(String cipherText, String ts, String rnd) throws Exception {
        String key = md5(b64(ts) + md5(rnd)).substring(0, 16);
        String iv = md5(b64(rnd) + md5(ts)).substring(0, 16);
        return aes(Cipher.DECRYPT_MODE, cipherText, key, iv);
    }

    /** Seals an answer the app opens with TMEncryptBean.decrypt(text, ts, random). */
    public static String sealAnswer(String plain, String ts, String rnd) throws Exception {
        String key = md5(b64(ts) + md5(ts)).substring(0, 16);
        String iv = md5(rnd).substring(0, 16);
        return aes(Cipher.ENCRYPT_MODE, plain, key, iv);
    }

    private static String aes(int mode, String text, String key, String iv) throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        return new String(c.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
