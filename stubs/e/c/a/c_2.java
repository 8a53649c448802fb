// Stand-in for an XXPermissions-style permission group (obfuscated name as the app calls it): a is
// the storage group.
package e.c.a;

import android.Manifest;

public final class c_2 {
    public static final String[] a = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
}
