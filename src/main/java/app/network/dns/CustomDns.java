package app.network.dns;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

/**
 * The API client's resolver: the system's answer with the IPv4 addresses first, so a network with
 * broken IPv6 does not wait for its timeouts.
 */
public class CustomDns implements Dns {

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        List<InetAddress> addresses = new ArrayList<>(Dns.SYSTEM.lookup(hostname));
        List<InetAddress> ordered = new ArrayList<>();
        for (InetAddress address : addresses) {
            if (address instanceof Inet4Address) ordered.add(address);
        }
        for (InetAddress address : addresses) {
            if (!(address instanceof Inet4Address)) ordered.add(address);
        }
        return ordered;
    }
}
