// Stand-in for the Android keystore's self-signed key-pair certificate: a minimal
// DER-encoded X.509 v3 certificate signed with SHA256withRSA (no Bouncy Castle needed).
package keystore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import javax.security.auth.x500.X500Principal;

/**
 * Builds the certificate by hand as DER: the to-be-signed body is signed, wrapped with the
 * algorithm and signature, and then parsed back by the JDK's X.509 factory.
 */
final class SelfSignedCertificate {

    // AlgorithmIdentifier { sha256WithRSAEncryption (1.2.840.113549.1.1.11), NULL }
    private static final byte[] SHA256_WITH_RSA = tlv(0x30,
            new byte[] {0x06, 0x09, 0x2a, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xf7, 0x0d, 0x01, 0x01, 0x0b},
            new byte[] {0x05, 0x00});

    private SelfSignedCertificate() {
    }

    /** Builds, signs and parses back a certificate for pair's public key, issuer = subject. */
    static X509Certificate create(KeyPair pair, X500Principal subject, BigInteger serial,
            Date notBefore, Date notAfter) throws GeneralSecurityException {
        byte[] name = subject.getEncoded();
        byte[] tbs = tlv(0x30,
                tlv(0xa0, tlv(0x02, new byte[] {2})),  // [0] version v3
                tlv(0x02, serial.toByteArray()),
                SHA256_WITH_RSA,
                name,                                   // issuer
                tlv(0x30, time(notBefore), time(notAfter)),
                name,                                   // subject
                pair.getPublic().getEncoded());         // SubjectPublicKeyInfo
        // This always signs with SHA256withRSA through the JDK's SunRsaSign provider, so only an
        // RSA private key can sign here. Android's keystore also issues self-signed certificates
        // for EC key pairs.
        Signature signer = Signature.getInstance("SHA256withRSA", "SunRsaSign");
        signer.initSign(pair.getPrivate());
        signer.update(tbs);
        byte[] sig = signer.sign();
        byte[] bits = new byte[sig.length + 1];         // BIT STRING: 0 unused bits
        System.arraycopy(sig, 0, bits, 1, sig.length);
        byte[] der = tlv(0x30, tbs, SHA256_WITH_RSA, tlv(0x03, bits));
        return (X509Certificate) CertificateFactory.getInstance("X.509", "SUN")
                .generateCertificate(new ByteArrayInputStream(der));
    }

    // UTCTime for 1950..2049, GeneralizedTime otherwise (RFC 5280).
    private static byte[] time(Date date) {
        ZonedDateTime t = date.toInstant().atZone(ZoneOffset.UTC);
        boolean utc = t.getYear() >= 1950 && t.getYear() < 2050;
        String s = DateTimeFormatter.ofPattern(utc ? "yyMMddHHmmss'Z'" : "yyyyMMddHHmmss'Z'").format(t);
        return tlv(utc ? 0x17 : 0x18, s.getBytes(StandardCharsets.US_ASCII));
    }

    // DER tag-length-value over the concatenated parts.
    private static byte[] tlv(int tag, byte[]... parts) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            body.writeBytes(p);
        }
        int n = body.size();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        if (n < 0x80) {
            out.write(n);
        } else {
            int bytes = n > 0xffffff ? 4 : n > 0xffff ? 3 : n > 0xff ? 2 : 1;
            out.write(0x80 | bytes);
            for (int i = bytes - 1; i >= 0; i--) {
                out.write(n >>> (8 * i));
            }
        }
        out.writeBytes(body.toByteArray());
        return out.toByteArray();
    }
}
