package app.types

import reflection.TypeTokens

object TypeHolder {

    @JvmField
    val objectType = object : TypeTokens.TypeToken<Any>() {}
}
