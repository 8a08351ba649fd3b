// Stand-in for ServerUtilities' serverutils.lib.config.ConfigValue: one rank value as text.
package serverutils.lib.config;

public class ConfigValue {
    private final String value;

    public ConfigValue(String value) { this.value = value; }

    public boolean isNull() { return value == null; }
    public boolean isEmpty() { return value == null || value.trim().isEmpty(); }

    public long getLong() {
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
