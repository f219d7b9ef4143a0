// Stand-in for the start-up SDK's configuration hook that App sets (the SDK itself is not known).
package appconfig

object AppConfig {
    var config: Config? = null
}

class Config
