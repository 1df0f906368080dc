/*
 * One ServiceLocator is created with the companion object, and the private constructor leaves
 * get() as the only way to reach it. Its Modules and StyleSetHolder are each built once, so every
 * get().getModules().getStyleSet().current() chain returns the same StyleSet instance.
 */
package services

import com.zenmebex.liveness.sdk.customization.StyleSet

/**
 * The SDK's service locator, written from its one call (a rule's animation: `get().getModules().getStyleSet()
 * .current()`): it holds the style set in use, the default [StyleSet], as nothing sets another.
 */
class ServiceLocator private constructor() {
    private val modules = Modules()

    fun getModules(): Modules = modules

    class Modules {
        private val styleSet = StyleSetHolder()

        fun getStyleSet(): StyleSetHolder = styleSet
    }

    class StyleSetHolder {
        private val current = StyleSet()

        fun current(): StyleSet = current
    }

    companion object {
        private val instance = ServiceLocator()

        @JvmStatic
        fun get(): ServiceLocator = instance
    }
}
