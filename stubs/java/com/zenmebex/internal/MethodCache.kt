/*
 * Stand-in for the string decoders' hidden method payload (com.zenmebex.internal, NEEDS-INTERNAL).
 *
 * The first commit's string decoders call their per-character step methods by reflection: a step is looked up under
 * its numeric key, and when it isn't there yet it is loaded from a class that a key char, an offset and a length
 * select in a payload that the obfuscator hides in the app, by a name and parameter types. The payload is not in the
 * first commit and no hidden string is decoded here: no step is ever found, and loading one throws
 * NoSuchMethodException naming the key. The code reaches the loader under several names; each one below hands on to
 * [MethodCache].
 */
package com.zenmebex.internal

object MethodCache {
    @JvmStatic
    fun find(key: Int): Any? = null

    @JvmStatic
    fun load(keyChar: Char, offset: Int, length: Int, key: Int, flag: Boolean, name: String?, types: Array<out Class<*>?>): Any? =
        throw NoSuchMethodException("$name: key $key is in the hidden payload, which is absent")

    @JvmStatic fun get(key: Int): Any? = find(key)
    @JvmStatic fun cached(key: Int): Any? = find(key)
    @JvmStatic fun cachedMethod(key: Int): Any? = find(key)
    @JvmStatic fun getCached(key: Int): Any? = find(key)
    @JvmStatic fun lookup(key: Int): Any? = find(key)
    @JvmStatic fun lookupMethod(key: Int): Any? = find(key)

    @JvmStatic
    fun resolve(keyChar: Char, offset: Int, length: Int, key: Int, flag: Boolean, name: String?, types: Array<out Class<*>?>): Any? =
        load(keyChar, offset, length, key, flag, name, types)

    @JvmStatic
    fun lookupMethod(keyChar: Char, offset: Int, length: Int, key: Int, flag: Boolean, name: String?, types: Array<out Class<*>?>): Any? =
        load(keyChar, offset, length, key, flag, name, types)

    @JvmStatic
    fun resolveMethod(keyChar: Char, offset: Int, length: Int, key: Int, flag: Boolean, name: String?, types: Array<out Class<*>?>): Any? =
        load(keyChar, offset, length, key, flag, name, types)
}

object MethodRegistry {
    @JvmStatic fun find(key: Int): Any? = MethodCache.find(key)
    @JvmStatic fun findCached(key: Int): Any? = MethodCache.find(key)
    @JvmStatic fun getCached(key: Int): Any? = MethodCache.find(key)
    @JvmStatic fun cached(key: Int): Any? = MethodCache.find(key)
    @JvmStatic fun lookup(key: Int): Any? = MethodCache.find(key)

    @JvmStatic
    fun load(keyChar: Char, offset: Int, length: Int, key: Int, flag: Boolean, name: String?, types: Array<out Class<*>?>): Any? =
        MethodCache.load(keyChar, offset, length, key, flag, name, types)

    @JvmStatic
    fun resolve(keyChar: Char, offset: Int, length: Int, key: Int, flag: Boolean, name: String?, types: Array<out Class<*>?>): Any? =
        MethodCache.load(keyChar, offset, length, key, flag, name, types)
}

object ReflectionCache {
    @JvmStatic fun get(key: Int): Any? = MethodCache.find(key)
    @JvmStatic fun find(key: Int): Any? = MethodCache.find(key)
    @JvmStatic fun getCached(key: Int): Any? = MethodCache.find(key)
    @JvmStatic fun cached(key: Int): Any? = MethodCache.find(key)
    @JvmStatic fun lookup(key: Int): Any? = MethodCache.find(key)

    @JvmStatic
    fun load(keyChar: Char, offset: Int, length: Int, key: Int, flag: Boolean, name: String?, types: Array<out Class<*>?>): Any? =
        MethodCache.load(keyChar, offset, length, key, flag, name, types)

    @JvmStatic
    fun resolve(keyChar: Char, offset: Int, length: Int, key: Int, flag: Boolean, name: String?, types: Array<out Class<*>?>): Any? =
        MethodCache.load(keyChar, offset, length, key, flag, name, types)
}

object MethodResolver {
    @JvmStatic fun cached(key: Int): Any? = MethodCache.find(key)
    @JvmStatic fun lookup(key: Int): Any? = MethodCache.find(key)

    @JvmStatic
    fun resolve(keyChar: Char, offset: Int, length: Int, key: Int, flag: Boolean, name: String?, types: Array<out Class<*>?>): Any? =
        MethodCache.load(keyChar, offset, length, key, flag, name, types)
}

object MethodLookup {
    @JvmStatic fun cached(key: Int): Any? = MethodCache.find(key)
    @JvmStatic fun find(key: Int): Any? = MethodCache.find(key)
    @JvmStatic fun findCached(key: Int): Any? = MethodCache.find(key)
    @JvmStatic fun findMethod(key: Int): Any? = MethodCache.find(key)

    @JvmStatic
    fun findMethod(keyChar: Char, offset: Int, length: Int, key: Int, flag: Boolean, name: String?, types: Array<out Class<*>?>): Any? =
        MethodCache.load(keyChar, offset, length, key, flag, name, types)

    @JvmStatic
    fun resolve(keyChar: Char, offset: Int, length: Int, key: Int, flag: Boolean, name: String?, types: Array<out Class<*>?>): Any? =
        MethodCache.load(keyChar, offset, length, key, flag, name, types)
}

object ReflectCache {
    @JvmStatic fun lookup(key: Int): Any? = MethodCache.find(key)

    @JvmStatic
    fun resolve(keyChar: Char, offset: Int, length: Int, key: Int, flag: Boolean, name: String?, types: Array<out Class<*>?>): Any? =
        MethodCache.load(keyChar, offset, length, key, flag, name, types)
}

@Suppress("ClassName")
object getIndex {
    @JvmStatic fun AnalysisRequest(key: Int): Any? = MethodCache.find(key)

    @JvmStatic
    fun AnalysisRequest(keyChar: Char, offset: Int, length: Int, key: Int, flag: Boolean, name: String?, types: Array<out Class<*>?>): Any? =
        MethodCache.load(keyChar, offset, length, key, flag, name, types)
}
