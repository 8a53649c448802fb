// Stand-in for an XXPermissions-style permission callback (obfuscated name as the app calls it):
// b gets the granted permissions and whether all were, a the refused ones and whether any was refused
// for good.
package e.c.a;

import java.util.List;

public interface b_2 {
    void b(List<String> granted, boolean all);

    void a(List<String> denied, boolean never);
}
