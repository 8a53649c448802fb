// Stand-in for LitePal (org.litepal), which no registry here serves: each LitePalSupport model is a
// SQLite table named after its class, with an autoincrement "id" and a TEXT column for each of its
// String fields, the only kind the app's models hold.
package org.litepal

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import org.litepal.crud.LitePalSupport
import java.lang.reflect.Field
import java.lang.reflect.Modifier

object LitePal {
    private var database: SQLiteDatabase? = null

    /** Opens the app's database; App calls it at start. */
    @JvmStatic
    fun initialize(context: Context) {
        val file = context.getDatabasePath("litepal.db")
        file.parentFile?.mkdirs()
        database = SQLiteDatabase.openOrCreateDatabase(file, null)
    }

    @JvmStatic
    fun order(orderBy: String) = Query(orderBy)

    class Query internal constructor(private val orderBy: String) {
        /** Every row of modelClass's table, in this query's order. */
        fun <T> find(modelClass: Class<T>): List<T> {
            val fields = columns(modelClass)
            table(modelClass).query(tableName(modelClass), null, null, null, null, null, orderBy).use { cursor ->
                val rows = ArrayList<T>()
                while (cursor.moveToNext()) {
                    val row = modelClass.getDeclaredConstructor().newInstance()
                    // Only String columns are read back, and the row's id is not set on the model,
                    // unlike LitePal, which also fills other field types and the id.
                    fields.forEach { it.set(row, cursor.getString(cursor.getColumnIndexOrThrow(it.name))) }
                    rows.add(row)
                }
                return rows
            }
        }
    }

    internal fun tableName(modelClass: Class<*>) = modelClass.simpleName.lowercase()

    /** The open database, with modelClass's table created if it is not there yet. */
    internal fun table(modelClass: Class<*>): SQLiteDatabase {
        val db = checkNotNull(database) { "LitePal.initialize was not called" }
        val columns = columns(modelClass).joinToString("") { ", ${it.name} TEXT" }
        db.execSQL("CREATE TABLE IF NOT EXISTS ${tableName(modelClass)} (id INTEGER PRIMARY KEY AUTOINCREMENT$columns)")
        return db
    }

    /** The String fields of modelClass and of its superclasses below LitePalSupport. */
    internal fun columns(modelClass: Class<*>): List<Field> {
        val fields = ArrayList<Field>()
        var type: Class<*>? = modelClass
        while (type != null && type != LitePalSupport::class.java) {
            type.declaredFields.filter { it.type == String::class.java && !Modifier.isStatic(it.modifiers) }
                .forEach { it.isAccessible = true; fields.add(it) }
            type = type.superclass
        }
        return fields
    }
}
