// Stand-in for LitePal's LitePalSupport (org.litepal.crud): save() inserts the model as a new row
// of its table (see org.litepal.LitePal).
package org.litepal.crud

import android.content.ContentValues
import org.litepal.LitePal

open class LitePalSupport {
    fun save(): Boolean {
        val values = ContentValues()
        LitePal.columns(javaClass).forEach { values.put(it.name, it.get(this) as String?) }
        // Always inserts a new row, even for a model saved before, unlike LitePal, which updates a
        // model that is already saved.
        return LitePal.table(javaClass).insert(LitePal.tableName(javaClass), null, values) != -1L
    }
}
