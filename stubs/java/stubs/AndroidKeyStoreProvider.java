// Stand-in for Android's AndroidKeyStore provider, which Robolectric lacks: a JCA provider named "AndroidKeyStore"
// whose EC key pair generator makes real P-256 keys (through the JDK) under the KeyGenParameterSpec's alias and keeps
// them in memory; the key store answers containsAlias, getCertificate(alias).getPublicKey() and getKey(alias, null).
// A test calls AndroidKeyStoreProvider.install() before the app code touches the key store.
package stubs;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidParameterException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStoreSpi;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.ECGenParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AndroidKeyStoreProvider extends Provider {
    public static final String NAME = "AndroidKeyStore";

    /** Keys by alias, shared by every KeyStore and KeyPairGenerator of this provider (the device's key store). */
    static final Map<String, Entry> ENTRIES = new ConcurrentHashMap<>();

    public AndroidKeyStoreProvider() {
        super(NAME, "1.0", "Stand-in for Android's AndroidKeyStore (in-memory P-256 keys)");
        put("KeyStore." + NAME, Store.class.getName());
        put("KeyPairGenerator.EC", EcGenerator.class.getName());
    }

    /**
     * Adds the provider once. A provider of that name from another class loader (an earlier Robolectric sandbox)
     * is replaced, so the KeyGenParameterSpec class the app passes is the one this provider knows.
     */
    public static synchronized void install() {
        Provider current = Security.getProvider(NAME);
        if (current instanceof AndroidKeyStoreProvider) {
            return;
        }
        if (current != null) {
            Security.removeProvider(NAME);
        }
        Security.addProvider(new AndroidKeyStoreProvider());
    }

    static final class Entry {
        final PrivateKey privateKey;
        final Certificate certificate;
        final Date created = new Date();

        Entry(KeyPair keyPair) {
            this.privateKey = keyPair.getPrivate();
            this.certificate = new PublicKeyCertificate(keyPair.getPublic());
        }
    }

    /** A certificate that only carries the public key (Android wraps it in a self-signed X.509 certificate). */
    static final class PublicKeyCertificate extends Certificate {
        private final PublicKey publicKey;

        PublicKeyCertificate(PublicKey publicKey) {
            super("X.509");
            this.publicKey = publicKey;
        }

        @Override
        public PublicKey getPublicKey() {
            return publicKey;
        }

        @Override
        public byte[] getEncoded() {
            // Returns the public key's own encoding; a certificate from Android's key store
            // returns the DER bytes of an X.509 certificate here.
            return publicKey.getEncoded();
        }

        @Override
        public void verify(PublicKey key) {
            throw new UnsupportedOperationException("stand-in certificate");
        }

        @Override
        public void verify(PublicKey key, String sigProvider) {
            throw new UnsupportedOperationException("stand-in certificate");
        }

        @Override
        public String toString() {
            return "PublicKeyCertificate[" + publicKey.getAlgorithm() + "]";
        }
    }

    /** KeyPairGenerator "EC": initialized with a KeyGenParameterSpec, generates under its keystore alias. */
    public static final class EcGenerator extends KeyPairGeneratorSpi {
        private KeyGenParameterSpec spec;
        private SecureRandom random;

        @Override
        public void initialize(int keysize, SecureRandom random) {
            throw new InvalidParameterException("AndroidKeyStore needs a KeyGenParameterSpec");
        }

        @Override
        public void initialize(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            if (!(params instanceof KeyGenParameterSpec)) {
                throw new InvalidAlgorithmParameterException("AndroidKeyStore needs a KeyGenParameterSpec");
            }
            this.spec = (KeyGenParameterSpec) params;
            this.random = random;
        }

        @Override
        public KeyPair generateKeyPair() {
            if (spec == null) {
                throw new IllegalStateException("not initialized");
            }
            // Only the spec's parameter spec and alias are read. With none set, the curve is
            // always P-256, while Android chooses the curve from the spec's key size and also
            // enforces the spec's purposes and digests.
            AlgorithmParameterSpec curve = spec.getAlgorithmParameterSpec();
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
                generator.initialize(curve != null ? curve : new ECGenParameterSpec("secp256r1"),
                        random != null ? random : new SecureRandom());
                KeyPair keyPair = generator.generateKeyPair();
                ENTRIES.put(spec.getKeystoreAlias(), new Entry(keyPair));
                return keyPair;
            } catch (java.security.GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** KeyStore "AndroidKeyStore" over the shared in-memory entries; load(null) is the only load. */
    public static final class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            Entry entry = ENTRIES.get(alias);
            // Gives the JDK's private key, whose encoded bytes can be read; private keys from
            // Android's key store return no encoded form.
            return entry == null ? null : entry.privateKey;
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            Entry entry = ENTRIES.get(alias);
            return entry == null ? null : new Certificate[] {entry.certificate};
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            Entry entry = ENTRIES.get(alias);
            return entry == null ? null : entry.certificate;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            Entry entry = ENTRIES.get(alias);
            return entry == null ? null : entry.created;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            // Android's key store accepts imported keys and certificates through these calls; this
            // stub refuses every import.
            throw new UnsupportedOperationException("keys are made by the AndroidKeyStore KeyPairGenerator");
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException("keys are made by the AndroidKeyStore KeyPairGenerator");
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException("keys are made by the AndroidKeyStore KeyPairGenerator");
        }

        @Override
        public void engineDeleteEntry(String alias) {
            ENTRIES.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(ENTRIES.keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return ENTRIES.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return ENTRIES.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return ENTRIES.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            for (Map.Entry<String, Entry> e : ENTRIES.entrySet()) {
                if (e.getValue().certificate.equals(cert)) {
                    return e.getKey();
                }
            }
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException("AndroidKeyStore is not stored to a stream");
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
            if (stream != null) {
                throw new IllegalArgumentException("AndroidKeyStore loads only with load(null)");
            }
        }
    }
}
