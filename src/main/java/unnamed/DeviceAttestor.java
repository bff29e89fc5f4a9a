/*
 * Combines three unrelated jobs: building signed installation payloads from a key held in the
 * Android keystore, loading emoji metadata on a background thread, and creating typefaces with
 * font variation settings. createSignedPayload makes an EC secp256r1 key under a fixed alias on
 * first use and signs a newline-separated text with SHA256withECDSA. That text holds the public
 * key, the time in seconds, a random nonce and an optional device hash, and the same fields are
 * returned as JSON. buildTrialPayload derives the device hash from the Android ID and passes it
 * in. The constructor's type only decides whether the given context or its application context is
 * kept.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.provider.Settings;
import android.security.keystore.KeyGenParameterSpec;
import android.util.Base64;

import androidx.compose.ui.unit.AndroidDensity_androidKt;
import androidx.compose.ui.unit.Density;
import androidx.emoji2.text.EmojiCompat;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.spec.ECGenParameterSpec;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.ranges.RangesKt;
import kotlin.text.Charsets;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceAttestor implements EmojiCompat.MetadataRepoLoader {
    public final Context context;

    public DeviceAttestor(Context context, int type) {
        switch (type) {
            case 1:
                this.context = context;
                break;
            case 2:
                this.context = context.getApplicationContext();
                break;
            default:
                this.context = context.getApplicationContext();
                break;
        }
    }

    public static JSONObject createSignedPayload(long timestampMillis, String deviceHash) throws IOException,
            InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException,
            NoSuchAlgorithmException, NoSuchProviderException, SignatureException,
            UnrecoverableKeyException, CertificateException, JSONException {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);

        // The key pair is generated only when the alias is missing and is reused after that, so
        // every payload from one keystore carries the same public key.
        if (!keyStore.containsAlias("acmelink-installation-p256-v1")) {
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("EC", "AndroidKeyStore");
            KeyGenParameterSpec parameterSpec = new KeyGenParameterSpec
                    .Builder("acmelink-installation-p256-v1", 4)
                    .setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1"))
                    .setDigests("SHA-256")
                    .build();
            keyPairGenerator.initialize(parameterSpec);
            keyPairGenerator.generateKeyPair();
        }

        // The public key is read from the certificate stored under the alias.
        byte[] publicKeyEncoded = keyStore.getCertificate("acmelink-installation-p256-v1")
                .getPublicKey()
                .getEncoded();
        String publicKeyBase64 = Base64.encodeToString(publicKeyEncoded, 11);

        // A fresh 32-byte nonce from SecureRandom makes each payload differ, even when two are
        // made within the same second.
        byte[] nonceBytes = new byte[32];
        new SecureRandom().nextBytes(nonceBytes);
        String nonceBase64 = Base64.encodeToString(nonceBytes, 11);

        // Integer division gives whole seconds; for example, 5999 ms becomes 5.
        long signedAt = timestampMillis / 1000;
        String payloadToSign;

        // Without a device hash, a version 1 text is built from the beta header, key, time and
        // nonce. With a hash, the version 2 text uses another header and adds the hash as a fifth
        // line.
        if (deviceHash == null) {
            payloadToSign = Closeables.appendWithSeparator(
                    new StringBuilder("ACMELINK-BETA-BOOTSTRAP-V1\n")
                            .append(publicKeyBase64)
                            .append("\n")
                            .append(signedAt),
                    "\n",
                    nonceBase64
            );
        } else {
            payloadToSign = "ACMELINK-BOOTSTRAP-V2\n" +
                    publicKeyBase64 + "\n" +
                    signedAt + "\n" +
                    nonceBase64 + "\n" +
                    deviceHash;
        }

        Signature signature = Signature.getInstance("SHA256withECDSA");
        // The key is fetched with a null password; the getClass call throws NullPointerException
        // if no key is stored under the alias.
        Key privateKey = keyStore.getKey("acmelink-installation-p256-v1", null);
        privateKey.getClass();
        signature.initSign((PrivateKey) privateKey);

        Charset utf8 = Charsets.UTF_8;
        // The text is signed as its UTF-8 bytes.
        byte[] payloadBytes = payloadToSign.getBytes(utf8);
        payloadBytes.getClass();
        signature.update(payloadBytes);
        byte[] signatureBytes = signature.sign();

        // version matches the text that was signed: 1 without a device hash and 2 with one.
        JSONObject jsonObject = new JSONObject()
                .put("version", deviceHash == null ? 1 : 2)
                .put("public_key", publicKeyBase64)
                .put("signed_at", signedAt)
                .put("nonce", nonceBase64);

        signatureBytes.getClass();
        JSONObject resultJson = jsonObject.put("signature", Base64.encodeToString(signatureBytes, 11));
        // device_hash is added to the JSON only for version 2.
        if (deviceHash != null) {
            resultJson.put("device_hash", deviceHash);
        }

        resultJson.getClass();
        return resultJson;
    }

    /**
     * The pool has no core threads, at most one worker and a 15 s keep-alive, so the worker ends
     * when idle; InitTask receives the pool along with the callback.
     */
    @Override
    public void load(EmojiCompat.MetadataRepoLoaderCallback callback) {
        NamedThreadFactory threadFactory = new NamedThreadFactory("EmojiCompatInitializer");
        LinkedBlockingDeque workQueue = new LinkedBlockingDeque();
        ThreadPoolExecutor threadPool = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, workQueue, threadFactory);
        threadPool.allowCoreThreadTimeOut(true);
        threadPool.execute(new InitTask(this, callback, threadPool, 2));
    }

    public JSONObject buildTrialPayload(long timestampMillis) throws IOException, InvalidAlgorithmParameterException,
            InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException,
            SignatureException, UnrecoverableKeyException, CertificateException, JSONException {
        // Only a present, non-blank Android ID that differs from one fixed excluded value yields a
        // payload. Otherwise a warning is logged and null is returned.
        String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");

        if (androidId != null && !StringSearch.isBlank(androidId) && !androidId.equals("9774d56d682e549c")) {
            MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
            // The hash input is a fixed header line followed by the ID. It is hashed with SHA-256
            // and turned into text by CollectionFactory.toHex.
            byte[] payloadBytes = "ACMELINK-TRIAL-DEVICE-V1\n".concat(androidId)
                    .getBytes(Charsets.UTF_8);

            payloadBytes.getClass();
            byte[] hashBytes = sha256.digest(payloadBytes);
            hashBytes.getClass();

            String hexHash = CollectionFactory.toHex(hashBytes, new Formatter(3));
            return createSignedPayload(timestampMillis, hexHash);
        }

        Logger.warn("Failed requirement.");
        return null;
    }

    /**
     * Returns null when the request cannot be resolved to a typeface, and the resolved typeface
     * unchanged when there are no variation axes.
     */
    public Typeface createTypeface(FontRequest request) {
        if (!(request instanceof FontRequest)) {
            return null;
        }

        Typeface baseTypeface = ResourceFontLoader.resolve(request, context);
        VariationSettings settings = request.variationSettings;

        {
            if (baseTypeface == null) {
                return null;
            }

            ArrayList axes = settings.axes;
            if (axes.isEmpty()) {
                return baseTypeface;
            }

            // A Paint cached for each thread in PaintCache.paintLocal is reused. Its variation
            // settings are cleared before the base typeface is set, so earlier settings do not
            // carry over.
            Paint paint = (Paint) PaintCache.paintLocal.get();
            if (paint == null) {
                paint = new Paint();
                PaintCache.paintLocal.set(paint);
            }

            paint.setFontVariationSettings(null);
            paint.setTypeface(baseTypeface);

            Density density = AndroidDensity_androidKt.Density(context);

            int adjustment;
            // From Android 12 the system font weight adjustment is applied, unless it is
            // undefined, which Configuration marks with Integer.MAX_VALUE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && context.getResources().getConfiguration().fontWeightAdjustment != Integer.MAX_VALUE) {
                adjustment = context.getResources().getConfiguration().fontWeightAdjustment;
            } else {
                adjustment = 0;
            }

            String variationString;
            if (adjustment == 0) {
                variationString = FontVariationUtils.joinToString(axes, null, new Formatter(density), 31);
            } else {
                float rawWeight = 400.0f;
                // With an adjustment, a 'wght' axis is appended with 400 plus the adjustment, kept
                // within 1 to 1000; for example, an adjustment of 300 gives 700.
                float adjustedWeight = RangesKt.coerceIn(rawWeight + adjustment, 1.0f, 1000.0f);
                String prefix = axes.isEmpty() ? "" : ",";
                variationString = FontVariationUtils.joinToString(axes, null, new Formatter(density), 31) + prefix + "'wght' " + adjustedWeight;
            }

            paint.setFontVariationSettings(variationString);
            // The typeface is read back from the paint after the settings are applied to it.
            return paint.getTypeface();
        }
    }
}
