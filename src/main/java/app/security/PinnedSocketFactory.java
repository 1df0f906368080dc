/*
 * Wraps the platform's default TLS socket factory and narrows every socket it creates to TLS 1.2
 * and 1.3. Each createSocket overload forwards its arguments unchanged to the delegate and then
 * passes the result through restrict, so every way of creating a socket gets the protocol limit.
 * Cipher suite choice is left entirely to the delegate.
 */
package app.security;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * The socket factory of the report connections: the platform's TLS sockets, limited to TLS 1.2
 * and 1.3. The server's keys are pinned afterwards by PinningHelper.
 */
public class PinnedSocketFactory extends SSLSocketFactory {

    /**
     * These are the only protocol names restrict will enable, matched exactly as the platform
     * spells them.
     */
    private static final List<String> PROTOCOLS = Arrays.asList("TLSv1.2", "TLSv1.3");

    private final SSLSocketFactory delegate;

    public PinnedSocketFactory() throws NoSuchAlgorithmException, KeyManagementException {
        SSLContext context = SSLContext.getInstance("TLS");
        // Null key managers, trust managers and random source make the context use the platform
        // defaults, so server chains are still checked against the system trust store during the
        // handshake.
        context.init(null, null, null);
        delegate = context.getSocketFactory();
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        return restrict(delegate.createSocket(socket, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return restrict(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return restrict(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return restrict(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return restrict(delegate.createSocket(address, port, localAddress, localPort));
    }

    /**
     * Keeps the supported protocols that appear in PROTOCOLS, in the platform's own order. For
     * example, supported [TLSv1, TLSv1.1, TLSv1.2] gives enabled [TLSv1.2]. A platform supporting
     * neither leaves the socket with no enabled protocol, so its handshake cannot succeed. A
     * socket that is not an SSLSocket is returned untouched.
     */
    private Socket restrict(Socket socket) {
        if (socket instanceof SSLSocket) {
            SSLSocket sslSocket = (SSLSocket) socket;
            List<String> enabled = new ArrayList<>();
            for (String protocol : sslSocket.getSupportedProtocols()) {
                if (PROTOCOLS.contains(protocol)) {
                    enabled.add(protocol);
                }
            }
            sslSocket.setEnabledProtocols(enabled.toArray(new String[0]));
        }
        return socket;
    }
}
