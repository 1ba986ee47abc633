/*
 * Socket factory that builds a "TLS" SSLContext around a TlsTrustManager bound to this factory,
 * and sends each createSocket call to that context's factory. When sslContext is null, a call uses
 * the platform default SSLSocketFactory instead. Every public method is synchronized on the
 * instance, so socket creation through one factory runs one call at a time.
 */
package app.webview;

import android.content.Context;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class TlsSocketFactory extends SSLSocketFactory {
    /**
     * Written only in the constructor; it stays null when both getInstance attempts throw.
     */
    public volatile SSLContext sslContext;

    public TlsSocketFactory(Context context) {
        // The trust manager gets a reference to this factory before sslContext is set.
        TlsTrustManager trustManager = new TlsTrustManager(this);

        try {
            sslContext = SSLContext.getInstance("TLS");
            // A null key manager array means no client certificate is offered, and a null
            // SecureRandom lets the context pick its default source.
            sslContext.init(null, new TrustManager[]{trustManager}, null);
        } catch (Exception exception) {
            exception.printStackTrace();
            // Retries the whole setup once with the same trust manager; a second failure is only
            // printed.
            try {
                sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, new TrustManager[]{trustManager}, null);
            } catch (Exception exception2) {
                exception2.printStackTrace();
            }
        }
    }


    @Override
    public synchronized String[] getDefaultCipherSuites() {
        return null;
    }

    @Override
    public synchronized String[] getSupportedCipherSuites() {
        return null;
    }

    @Override
    public synchronized Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        if (sslContext != null) {
            // The layered form wraps an already open socket; autoClose decides whether closing the
            // TLS socket also closes that one.
            return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        } else {
            return SSLSocketFactory.getDefault().createSocket(host, port);
        }
    }

    @Override
    public synchronized Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        if (sslContext != null) {
            return sslContext.getSocketFactory().createSocket(host, port);
        } else {
            return SSLSocketFactory.getDefault().createSocket(host, port);
        }
    }

    @Override
    public synchronized Socket createSocket(InetAddress host, int port) throws IOException {
        if (sslContext != null) {
            return sslContext.getSocketFactory().createSocket(host, port);
        } else {
            return SSLSocketFactory.getDefault().createSocket(host, port);
        }
    }

    @Override
    public synchronized Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
        if (sslContext != null) {
            return sslContext.getSocketFactory().createSocket(host, port, localHost, localPort);
        } else {
            return SSLSocketFactory.getDefault().createSocket(host, port);
        }
    }

    @Override
    public synchronized Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        if (sslContext != null) {
            return sslContext.getSocketFactory().createSocket(address, port, localAddress, localPort);
        } else {
            // Unlike the other fallbacks, this one keeps the local address and port.
            return SSLSocketFactory.getDefault().createSocket(address, port, localAddress, localPort);
        }
    }

}
