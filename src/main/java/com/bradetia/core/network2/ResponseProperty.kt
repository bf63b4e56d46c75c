/*
 * Describes where and how to read one field of a JSON response, and how to hand its value to a
 * callback. Each subclass's pullValue reads through a ValueProvider and passes the result to the
 * setter; the provider runs the reading lambda only once. Builder collects a path of enclosing
 * object names with inObject. It then creates properties that carry that path, the field name and
 * the callback. The subclasses differ only in how they consume the reader: a scalar read, a loop
 * over an array that drops nulls, or a factory the caller supplies.
 */
package com.bradetia.core.network2

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken

sealed class ResponseProperty<out T>(
    internal val path: List<String>,
    internal val name: String,
    internal val setter: (@UnsafeVariance T) -> Unit,
    internal val isObject: Boolean = false,
    internal val isObjectArray: Boolean = false
) {
    /**
     * Reads this property's value from the provider and passes it to the setter.
     */
    internal abstract fun pullValue(provider: ValueProvider)

    class LongResponseProperty(
        path: List<String>,
        name: String,
        setter: (Long) -> Unit
    ) : ResponseProperty<Long>(path, name, setter) {
        override fun pullValue(provider: ValueProvider) {
            setter(provider.getValue { r -> r.nextLong() })
        }
    }

    class LongListResponseProperty(
        path: List<String>,
        name: String,
        setter: (List<Long>) -> Unit
    ) : ResponseProperty<List<Long>>(path, name, setter, isObjectArray = true) {
        override fun pullValue(provider: ValueProvider) {
            setter(provider.getValue { r ->
                val ids = arrayListOf<Long>()
                // The reader must stand on an array start. Null elements are skipped, so [1, null,
                // 3] gives [1, 3], and endArray consumes the closing bracket so the reader ends up
                // after the array.
                r.beginArray()
                while (r.hasNext()) {
                    if (r.peek() == JsonToken.NULL)
                    {
                        r.skipValue()
                        continue
                    }
                    ids.add(r.nextLong())
                }
                r.endArray()

                ids
            })
        }
    }

    class BooleanResponseProperty(
        path: List<String>,
        name: String,
        setter: (Boolean) -> Unit
    ) : ResponseProperty<Boolean>(path, name, setter) {
        override fun pullValue(provider: ValueProvider) {
            setter(provider.getValue { r -> r.nextBoolean() })
        }
    }

    class StringResponseProperty(
        path: List<String>,
        name: String,
        setter: (String) -> Unit
    ) : ResponseProperty<String>(path, name, setter) {
        override fun pullValue(provider: ValueProvider) {
            setter(provider.getValue { r -> r.nextString() })
        }
    }

    class StringListResponseProperty(
        path: List<String>,
        name: String,
        setter: (List<String>) -> Unit
    ) : ResponseProperty<List<String>>(path, name, setter, isObjectArray = true) {
        override fun pullValue(provider: ValueProvider) {
            setter(provider.getValue { r ->
                val entities = arrayListOf<String>()
                // This is the same loop as the long list, but it reads strings, and nulls are
                // dropped rather than stored.
                r.beginArray()
                while (r.hasNext()) {
                    if (r.peek() == JsonToken.NULL)
                    {
                        r.skipValue()
                        continue
                    }
                    entities.add(r.nextString())
                }
                r.endArray()

                entities
            })
        }
    }

    class TypedResponseProperty<out T>(
        path: List<String>,
        name: String,
        private val typeFactory: (JsonReader) -> T,
        setter: (T) -> Unit
    ) : ResponseProperty<T>(path, name, setter, isObject = true) {
        override fun pullValue(provider: ValueProvider) {
            setter(provider.getValue { r ->
                typeFactory(r)
            })
        }
    }

    /**
     * Unlike the other list properties, this one calls no beginArray, so the factory gets the
     * reader at the array itself and has to consume the whole array, brackets included.
     */
    class TypedListResponseProperty<out T>(
        path: List<String>,
        name: String,
        private val typeFactory: (JsonReader) -> T,
        setter: (T) -> Unit
    ) : ResponseProperty<T>(path, name, setter, isObjectArray = true) {
        override fun pullValue(provider: ValueProvider) {
            setter(provider.getValue { r ->
                typeFactory(r)
            })
        }
    }

    class Builder {
        /**
         * Each property built receives this same list rather than a copy, so a later inObject call
         * also changes the path of properties built earlier.
         */
        private val _path = mutableListOf<String>()

        fun inObject(name: String) = apply {
            _path.add(name)
        }

        fun boolean(name: String, callBack: (Boolean) -> Unit): ResponseProperty<Boolean> =
            BooleanResponseProperty(_path, name, callBack)
        fun long(name: String, callBack: (Long) -> Unit): ResponseProperty<Long> = LongResponseProperty(_path, name, callBack)
        fun boolean_(name: String, callBack: (Boolean) -> Unit) = boolean(name, callBack)
        fun long_(name: String, callBack: (Long) -> Unit) = long(name, callBack)
        fun string(name: String, callBack: (String) -> Unit): ResponseProperty<String> =
            StringResponseProperty(_path, name, callBack)

        /**
         * Returns a continuation: the caller names the field here and supplies the factory and
         * setter in a second call to of.
         */
        fun array(name: String) = object : BuilderObjectArrayContinuation{
            override fun <T> of(typeFactory: (JsonReader) -> List<T>, setter: (List<T>) -> Unit): ResponseProperty<List<T>> =
                TypedListResponseProperty(_path, name, typeFactory, setter)
        }

        interface BuilderObjectArrayContinuation
        {
            fun <T> of(typeFactory: (JsonReader) -> List<T>, setter: (List<T>) -> Unit) : ResponseProperty<List<T>>
        }

        fun `object`(name: String) = object : BuilderObjectContinuation{
            override fun <T> of(typeFactory: (JsonReader) -> T, setter: (T) -> Unit): ResponseProperty<T> =
                TypedResponseProperty(_path, name, typeFactory, setter)
        }

        interface BuilderObjectContinuation
        {
            fun <T> of(typeFactory: (JsonReader) -> T, setter: (T) -> Unit) : ResponseProperty<T>
        }

        fun arrayOfLong(name: String, callBack: (List<Long>) -> Unit): ResponseProperty<List<Long>> =
            LongListResponseProperty(_path, name, callBack)
        fun arrayOfString(name: String, callBack: (List<String>) -> Unit): ResponseProperty<List<String>> =
            StringListResponseProperty(_path, name, callBack)
    }
}
