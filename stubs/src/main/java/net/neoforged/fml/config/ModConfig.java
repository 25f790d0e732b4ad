// Stand-in for NeoForge 21.1.
package net.neoforged.fml.config;

public record ModConfig(Type type, IConfigSpec spec, String fileName) {
    public enum Type {
        COMMON, CLIENT, SERVER, STARTUP;

        /**
         * Lowercases with the default locale, where NeoForge lowercases with a fixed root locale;
         * they can differ under locales such as Turkish.
         */
        public String extension() { return name().toLowerCase(); }
    }
}
