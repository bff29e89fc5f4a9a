/*
 * Exposes a shared default configuration value as one static constant.
 */
package unnamed;

public abstract class ConfigDefaults {
    public static final ConfigValue DEFAULT = ConfigValue.DEFAULT_VALUE;
}
