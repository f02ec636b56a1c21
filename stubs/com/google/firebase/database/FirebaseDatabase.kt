// Stand-in for Firebase Realtime Database (not served by the registry): one JSON tree kept in a file
// on this machine (system property firebase.database.file, default in java.io.tmpdir). Values are
// written and read under their path; objects are stored as maps of their fields, calendars as
// {"timeInMillis": ...}, enums by name; whole numbers read back as Long, as Firebase gives them.
package com.google.firebase.database

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class FirebaseDatabase private constructor() {
    private val file = File(System.getProperty("firebase.database.file")
        ?: File(System.getProperty("java.io.tmpdir"), "firebase-database.json").path)

    val reference: DatabaseReference get() = DatabaseReference(this, emptyList())

    @Synchronized
    internal fun read(path: List<String>): Any? {
        var node: Any? = if (file.exists()) fromJson(JSONObject(file.readText())) else null
        for (key in path) node = (node as? Map<*, *>)?.get(key)
        return node
    }

    @Synchronized
    internal fun write(path: List<String>, value: Any?) {
        val root = (read(emptyList()) as? MutableMap<String, Any?>) ?: mutableMapOf()
        var node = root
        for (key in path.dropLast(1)) {
            @Suppress("UNCHECKED_CAST")
            node = node.getOrPut(key) { mutableMapOf<String, Any?>() } as MutableMap<String, Any?>
        }
        if (value == null) node.remove(path.last()) else node[path.last()] = value
        file.writeText(JSONObject(root).toString())
    }

    companion object {
        private val instance = FirebaseDatabase()
        @JvmStatic fun getInstance(): FirebaseDatabase = instance

        private fun fromJson(value: Any?): Any? = when (value) {
            is JSONObject -> value.keys().asSequence().associateWith { fromJson(value.get(it)) }.toMutableMap()
            is JSONArray -> (0 until value.length()).map { fromJson(value.get(it)) }
            JSONObject.NULL -> null
            is Int -> value.toLong()
            else -> value
        }
    }
}

class DatabaseReference internal constructor(private val db: FirebaseDatabase, private val path: List<String>) {
    /**
     * Splits on '/' and drops empty segments, but checks no characters; Firebase's child throws
     * DatabaseException for '.', '#', '$', '[' or ']'.
     */
    fun child(pathString: String) = DatabaseReference(db, path + pathString.split('/').filter { it.isNotEmpty() })

    /**
     * Writes the file synchronously and returns an already completed task; Firebase completes it
     * only after the server confirms the write.
     */
    fun setValue(value: Any?): Task<Void?> = try {
        db.write(path, toTree(value))
        Tasks.forResult(null)
    } catch (e: Exception) {
        Tasks.forException(e)
    }

    /**
     * Reads the file at once, without the server round trip that Firebase's get makes.
     */
    fun get(): Task<DataSnapshot> = try {
        Tasks.forResult(DataSnapshot(db.read(path)))
    } catch (e: Exception) {
        Tasks.forException(e)
    }

    private fun toTree(value: Any?): Any? = when (value) {
        null, is String, is Boolean, is Number -> value
        is Enum<*> -> value.name
        is android.icu.util.Calendar -> mapOf("timeInMillis" to value.timeInMillis)
        is Map<*, *> -> value.entries.associate { it.key.toString() to toTree(it.value) }
        is Collection<*> -> value.map { toTree(it) }
        else -> fields(value.javaClass).associate { it.name to toTree(it.get(value)) }
    }
}

class DataSnapshot internal constructor(val value: Any?) {
    fun <T> getValue(valueType: Class<T>): T? {
        @Suppress("UNCHECKED_CAST")
        return convert(value, valueType) as T?
    }

    private fun convert(value: Any?, type: Type): Any? {
        if (value == null) return null
        val raw = (if (type is ParameterizedType) type.rawType else type) as Class<*>
        return when {
            raw == Int::class.javaObjectType || raw == Int::class.javaPrimitiveType -> (value as Number).toInt()
            raw == Long::class.javaObjectType || raw == Long::class.javaPrimitiveType -> (value as Number).toLong()
            raw == Float::class.javaObjectType || raw == Float::class.javaPrimitiveType -> (value as Number).toFloat()
            raw == Double::class.javaObjectType || raw == Double::class.javaPrimitiveType -> (value as Number).toDouble()
            raw == Boolean::class.javaPrimitiveType -> value as Boolean
            // An unknown enum name throws NoSuchElementException here, where Firebase reports a
            // DatabaseException.
            raw.isEnum -> raw.enumConstants!!.first { (it as Enum<*>).name == value }
            List::class.java.isAssignableFrom(raw) -> (value as List<*>).map {
                convert(it, (type as? ParameterizedType)?.actualTypeArguments?.get(0) ?: Any::class.java)
            }
            Map::class.java.isAssignableFrom(raw) -> HashMap(value as Map<*, *>)
            raw.isInstance(value) -> value
            // Sets the declared fields directly, private ones included; Firebase maps values
            // through public fields and setters.
            value is Map<*, *> -> raw.getDeclaredConstructor().newInstance().also { target ->
                for (field in fields(raw)) {
                    if (value.containsKey(field.name)) field.set(target, convert(value[field.name], field.genericType))
                }
            }
            else -> throw DatabaseException("Can't convert $value to $raw")
        }
    }
}

class DatabaseException(message: String) : RuntimeException(message)

private fun fields(type: Class<*>) = type.declaredFields
    .filter { !Modifier.isStatic(it.modifiers) && !it.isSynthetic }
    .onEach { it.isAccessible = true }
