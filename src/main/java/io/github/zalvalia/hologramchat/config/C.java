/*
 * Lists the plugin's config options, each pairing a YAML key in config.yml with a default value;
 * Config writes the defaults for absent keys, and Variables caches the values by key.
 */
package io.github.zalvalia.hologramchat.config;

import java.util.Arrays;

public enum C {

    MIN_BLOCK_RANGE("min-block-range", 10),
    HEIGHT_ABOVE_HEAD("height-above-head", 0.30),
    DEFAULT_PREFIX("default-prefix", "&o"),
    LINE_LENGTH("line-lenght", 33),
    SEE_SELF_HOLOGRAMS("see-own-hologram", true),
    DISABLED_WORLDS("disabled-worlds", Arrays.asList("disabledworld1", "disabledworld2", "disabledworld3"));

    String field;
    Object def;

    C(String field, Object def) {
        this.field = field;
        this.def = def;
    }

    String getPath() {
        return field;
    }

    Object getDefault() {
        return def;
    }

}
