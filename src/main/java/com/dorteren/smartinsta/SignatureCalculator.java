/*
 * Computes the 11-character app hash used with the SMS Retriever API. All the work is in the
 * static SignatureHasher.hash, which needs no Context; the outer class only wraps a base context.
 */
package com.dorteren.smartinsta;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * Works out the app hash that the SMS Retriever API expects at the end of a code message.
 */
public final class SignatureCalculator extends ContextWrapper {

    public SignatureCalculator(Context base) {
        super(base);
    }

    public static final class SignatureHasher {
        /** SHA-256 of "package signature", its first 9 bytes in Base64: 11 characters. */
        public static String hash(String packageName, String signature) {
            try {
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                // The package name and signature are joined by a single space and encoded as UTF-8
                // before hashing.
                byte[] bytes = digest.digest((packageName + " " + signature).getBytes(StandardCharsets.UTF_8));
                // Nine bytes are 72 bits, which is exactly 12 Base64 characters, so no padding
                // would appear anyway. NO_WRAP keeps a trailing newline out.
                String encoded = Base64.encodeToString(Arrays.copyOfRange(bytes, 0, 9), Base64.NO_PADDING | Base64.NO_WRAP);
                // Keeps the first 11 of those 12 characters.
                return encoded.substring(0, 11);
            } catch (NoSuchAlgorithmException e) {
                // When SHA-256 is unavailable, callers receive null rather than an exception.
                return null;
            }
        }
    }
}
