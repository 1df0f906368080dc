package app.channel2

import app.config.Config

/**
 * Holds one Config, fixed at construction; the property is read-only.
 */
class ConfigHolder(val config: Config) {

    companion object
}
