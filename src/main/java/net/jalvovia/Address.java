package net.jalvovia;

// Where a route leads: host and port.
public record Address(String host, int port) {
}
