package config;

import java.util.Map;

// The service the resource attributes describe; null values fall back to the device's properties.
public final class ServiceConfig {
    public final Map attributes;
    public final String serviceName;
    public final String serviceVersion;
    public final String environment;

    /**
     * Nulls are stored as given; the fallback to device properties happens where the fields are
     * read.
     */
    public ServiceConfig(Map attributes, String serviceName, String serviceVersion, String environment) {
        this.attributes = attributes;
        this.serviceName = serviceName;
        this.serviceVersion = serviceVersion;
        this.environment = environment;
    }
}
