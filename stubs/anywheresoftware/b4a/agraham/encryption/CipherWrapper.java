// Stand-in for the Encryption library's Cipher (agraham): encrypts and decrypts bytes with a
// javax.crypto.Cipher of the given transformation (e.g. "DESede/ECB/PKCS5Padding"), and its
// KeyGeneratorWrapper that makes a secret key from raw bytes.
package anywheresoftware.b4a.agraham.encryption;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherWrapper {
    private Cipher cipher;
    private byte[] iv = new byte[0];

    public void Initialize(String transformation) throws Exception {
        cipher = Cipher.getInstance(transformation);
    }

    /** The initialisation vector; an empty array means none. */
    public void setInitialisationVector(byte[] value) {
        iv = value == null ? new byte[0] : value;
    }

    /** Encrypts data with key (a java.security.Key), using the vector when useIV is true and one is set. */
    public byte[] Encrypt(byte[] data, Object key, boolean useIV) throws Exception {
        return run(Cipher.ENCRYPT_MODE, data, key, useIV);
    }

    public byte[] Decrypt(byte[] data, Object key, boolean useIV) throws Exception {
        return run(Cipher.DECRYPT_MODE, data, key, useIV);
    }

    private byte[] run(int mode, byte[] data, Object key, boolean useIV) throws Exception {
        if (cipher == null)
            throw new RuntimeException("Object should first be initialized (Cipher).");
        if (useIV && iv.length > 0)
            cipher.init(mode, (Key) key, new IvParameterSpec(iv));
        else
            cipher.init(mode, (Key) key);
        return cipher.doFinal(data);
    }

    /** Makes the secret key of an algorithm ("DESEDE", "AES", ...) from bytes. */
    public static class KeyGeneratorWrapper {
        private String algorithm;
        private Key key;

        public void Initialize(String algorithm) {
            this.algorithm = algorithm;
        }

        public void KeyFromBytes(byte[] bytes) {
            if (algorithm == null)
                throw new RuntimeException("Object should first be initialized (KeyGenerator).");
            key = new SecretKeySpec(bytes, algorithm);
        }

        public Object getKey() {
            return key;
        }
    }
}
