// Stand-in for BaseRecyclerViewAdapterHelper's OnItemClickListener (com.chad.library, obfuscated).
package com.chad.library.a.a.d;

import android.view.View;
import com.chad.library.a.a.a;

public interface d_2 {
    void a(a<?, ?> adapter, View view, int position);
}
