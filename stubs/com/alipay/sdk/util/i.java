package com.alipay.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.interfaces.RSAPublicKey;

/** Stand-in for the payment SDK's helpers used by its auth page: URL check, user-agent suffix, an app's signing key. */
public final class i {
    /** An installed app's signing certificates. */
    public static final class a {
        public final Signature[] a;

        a(Signature[] signatures) {
            a = signatures;
        }
    }

    /** Whether the auth page may open this address: a web address. */
    public static boolean b(String url) {
        String scheme = url == null ? null : Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /** What the auth page's web view adds to its user agent: the SDK and the app it runs in. */
    public static String c(Context context) {
        return " sdklite (" + context.getPackageName() + ")";
    }

    /** The installed app's signing certificates, or null when the app is not installed. */
    public static a a(Context context, String packageName) {
        try {
            return new a(context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The hex modulus of the first certificate's RSA key, or null when there is none to read. */
    public static String a(Signature[] signatures) {
        try {
            PublicKey key = CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(signatures[0].toByteArray())).getPublicKey();
            return key instanceof RSAPublicKey ? ((RSAPublicKey) key).getModulus().toString(16) : null;
        } catch (Exception e) {
            return null;
        }
    }
}
