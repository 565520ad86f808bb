/*
 * Holds an address, proxy and socket address as one value. equals compares all three fields, and
 * hashCode combines the same three, so equal routes hash alike. toString shows only the socket
 * address.
 */
package net.jalvovia;

import kotlin.jvm.internal.Intrinsics;

import java.net.InetSocketAddress;
import java.net.Proxy;

public final class Route {
    public final Address address;
    public final InetSocketAddress socketAddress;
    public final Proxy proxy;

    public Route(Address address, Proxy proxy, InetSocketAddress socketAddress) {
        Intrinsics.checkNotNullParameter(socketAddress, "socketAddress");
        this.address = address;
        this.proxy = proxy;
        this.socketAddress = socketAddress;
    }

    public final boolean equals(Object obj) {
        if (obj instanceof Route) {
            Route route = (Route) obj;
            return Intrinsics.areEqual(route.address, this.address) && Intrinsics.areEqual(route.proxy, this.proxy) && Intrinsics.areEqual(route.socketAddress, this.socketAddress);
        }
        return false;
    }

    public final int hashCode() {
        // Starts from 17 (17 × 31 = 527) and folds in address, proxy and socketAddress with
        // multiplier 31. Address and proxy must be non-null here, since their hashCode is called
        // directly.
        return ((this.proxy.hashCode() + ((this.address.hashCode() + 527) * 31)) * 31) + this.socketAddress.hashCode();
    }

    public final String toString() {
        return "Route{" + this.socketAddress + "}";
    }
}
