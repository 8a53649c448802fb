// Stand-in for Anko's startActivity (org.jetbrains.anko), which no registry here serves: opens T
// with each pair put into the Intent's extras.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import java.io.Serializable

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) {
    val intent = Intent(this, T::class.java)
    // Every value is cast to Serializable, so a Parcelable that is not Serializable fails here,
    // unlike Anko, which puts it in as a Parcelable.
    params.forEach { (key, value) -> intent.putExtra(key, value as Serializable?) }
    startActivity(intent)
}
