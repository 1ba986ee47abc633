package app.webview;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * The trust manager of TlsSocketFactory: the platform's own certificate checks.
 */
public class TlsTrustManager implements X509TrustManager {
    public final TlsSocketFactory factory;
    public final X509TrustManager platform;

    public TlsTrustManager(TlsSocketFactory factory) {
        this.factory = factory;
        X509TrustManager found = null;
        try {
            // Initialising with a null KeyStore makes the factory use the platform's system CA
            // store.
            TrustManagerFactory trustFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustFactory.init((KeyStore) null);
            // The first trust manager is taken as the X509 one. If the lookup fails, the error is
            // only printed and platform is left null.
            found = (X509TrustManager) trustFactory.getTrustManagers()[0];
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        platform = found;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Passed through unchanged, so a chain the system does not trust throws
        // CertificateException here too.
        platform.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Same as the client check: the platform's verdict is the only one.
        platform.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return platform.getAcceptedIssuers();
    }
}
