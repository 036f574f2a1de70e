/*
 * Checks TMEncryptBean against the StubServer's Protocol helper with fixed inputs. With
 * tempEncrypt on, a body that encrypt seals must open with Protocol.openRequest. An answer sealed
 * with Protocol.sealAnswer must open with decrypt. With the flag left unset, both directions
 * return the body unchanged.
 */
package com.pelnelix.ventures.tools.encrypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Protocol;

@RunWith(RobolectricTestRunner.class)
public class TMEncryptBeanTest {

    /**
     * The timestamp and random string are fixed, so both sides derive the same sealing from
     * identical inputs in every run.
     */
    private static final String TS = "1765700000000";
    private static final String RND = "a1B2c3D4e5F6g7H8";
    private static final String BODY = "{\"phone\":\"13800000000\",\"type\":\"login\"}";

    /** A body the app seals opens on the server; an answer the server seals opens in the app. */
    @Test
    public void encryptedBodiesRoundTripWithTheServer() throws Exception {
        TMEncryptBean bean = new TMEncryptBean();
        // Set directly on the field before encrypt, because the bean starts with encryption off.
        bean.tempEncrypt = true;
        String sealed = bean.encrypt(BODY, TS, RND);
        // Proves the body was actually changed, so the round trip below cannot pass by passing
        // text straight through.
        assertNotEquals(BODY, sealed);
        assertEquals(BODY, Protocol.openRequest(sealed, TS, RND));
        assertEquals(BODY, bean.decrypt(Protocol.sealAnswer(BODY, TS, RND), TS, RND));
    }

    /** With encryption off (the default) bodies pass as they are. */
    @Test
    public void bodiesPassPlainWhenEncryptionIsOff() {
        TMEncryptBean bean = new TMEncryptBean();
        assertEquals(BODY, bean.encrypt(BODY, TS, RND));
        assertEquals(BODY, bean.decrypt(BODY, TS, RND));
    }
}
