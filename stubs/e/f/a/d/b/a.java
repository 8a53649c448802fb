// Stand-in for MagicCamera's taken picture (com.zero.magicshow, obfuscated): a() is its file's path.
package e.f.a.d.b;

public class a {
    private final String path;

    public a(String path) {
        this.path = path;
    }

    public String a() {
        return path;
    }
}
