package com.crypto;

/**
 * Decrypts the one address the app keeps encrypted. Its key is not part of this source, so
 * nothing can be decrypted: every call throws.
 */
public class AesCipher {

    public byte[] decrypt(String encrypted) throws Exception {
        throw new Exception("no key to decrypt " + encrypted);
    }
}
