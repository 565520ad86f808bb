/*
 * Supplies one value from a ClientSession chosen by kind. Kind 0 returns the cached snapshot data.
 * Any other kind builds a fresh ordered map of service resource attributes. The map starts from
 * the config's attributes and adds os.name and os.version from the observed properties.
 * service.name comes from the config, else $app_namespace, else "unknown_service". service.version
 * comes from the config, else $app_version. deployment.environment is added from the config alone.
 * Only String property values are used.
 */
package telemetry.stream;

import collections.EmptyMaps;
import common.LazyValue;
import config.ServiceConfig;
import properties.ObservableProperties;
import providers.ValueSupplier;
import streams.StreamKeys;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Supplies a value of a {@link ClientSession} selected by kind; the default kind builds the
 * service resource attributes from the session configuration and its observed properties.
 */
public final class ServiceAttributesProvider implements ValueSupplier {

	public final int kind;
	public final ClientSession session;

	public ServiceAttributesProvider(ClientSession session, int kind) {
		this.kind = kind;
		this.session = session;
	}

	@Override
	public Object get() {
		ClientSession session = this.session;
		switch (kind) {
		case 0:
			return session.cache.data;
		default:
			Set set = StreamKeys.KEYS;
			ServiceConfig config = session.config;

			Map map;
			ObservableProperties observableProperties = session.observableProperties;
			// Missing properties or a null lazy value both fall back to EmptyMaps.EMPTY, so the
			// lookups below need no null checks.
			if (observableProperties != null) {
				map = (Map) ((LazyValue) observableProperties.values).getValue();
			} else {
				map = null;
			}
			if (map == null) {
				map = EmptyMaps.EMPTY;
			}

			// Config attributes go in first, so a derived key with the same name overwrites them;
			// for example, a config attribute "os.name"="a" becomes "android" if $os_name is
			// "android".
			LinkedHashMap linkedHashMap = new LinkedHashMap();
			linkedHashMap.putAll(config.attributes);

			Object osNameValue = map.get("$os_name");
			String namespace = null;
			// A non-String value, such as a number under $os_name, is treated as absent and the
			// key is omitted.
			String osName = osNameValue instanceof String ? (String) osNameValue : null;
			if (osName != null) {
				linkedHashMap.put("os.name", osName);
			}
			Object osVersionValue = map.get("$os_version");
			String osVersion = osVersionValue instanceof String ? (String) osVersionValue : null;
			if (osVersion != null) {
				linkedHashMap.put("os.version", osVersion);
			}

			String serviceName = config.serviceName;
			// For example, with no config name and $app_namespace "shop", service.name is "shop";
			// with neither, it is "unknown_service", so service.name is always present.
			if (serviceName == null) {
				Object namespaceValue = map.get("$app_namespace");
				if (namespaceValue instanceof String) {
					namespace = (String) namespaceValue;
				}
				if (namespace == null) {
					namespace = "unknown_service";
				}
				serviceName = namespace;
			}
			linkedHashMap.put("service.name", serviceName);

			String serviceVersion = config.serviceVersion;
			if (serviceVersion == null) {
				Object appVersionValue = map.get("$app_version");
				String appVersion = appVersionValue instanceof String ? (String) appVersionValue : null;
				serviceVersion = appVersion;
			}
			// service.version is left out entirely when neither the config nor a String
			// $app_version provides one.
			if (serviceVersion != null) {
				linkedHashMap.put("service.version", serviceVersion);
			}

			String environment = config.environment;
			// The environment is read only from the config, never from observed properties.
			if (environment != null) {
				linkedHashMap.put("deployment.environment", environment);
			}
			return linkedHashMap;
		}
	}
}
