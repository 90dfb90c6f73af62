/*
 * Opens a push preview that the server sealed with the installation secret: AES-256-GCM whose
 * key is the 32 bytes the 64-hex secret spells, input base64 of a 12-byte nonce followed by the
 * ciphertext and tag, and associated data binding, event id and route joined by newlines.
 */
package crypto;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class PayloadBuilder {
    private PayloadBuilder() {
    }

    public static String decryptPreview(String secret, String binding, String eventId, String route, String sealed)
            throws GeneralSecurityException {
        if (!secret.matches("[0-9a-f]{64}")) {
            throw new GeneralSecurityException("Bad secret");
        }
        byte[] key = new byte[32];
        for (int i = 0; i < 32; i++) {
            key[i] = (byte) Integer.parseInt(secret.substring(i * 2, i * 2 + 2), 16);
        }
        byte[] input = Base64.getDecoder().decode(sealed);
        if (input.length < 12 + 16) {
            throw new GeneralSecurityException("Preview too short");
        }
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, input, 0, 12));
        cipher.updateAAD((binding + "\n" + eventId + "\n" + route).getBytes(StandardCharsets.UTF_8));
        return new String(cipher.doFinal(input, 12, input.length - 12), StandardCharsets.UTF_8);
    }
}
