// Stand-in for MagicCamera's picture callback holder (com.zero.magicshow, obfuscated).
package e.f.a.d.d;

public class g_2 {
    public interface a {
        void a(e.f.a.d.b.a imageFile);
    }
}
