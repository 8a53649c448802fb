// Stand-in for MagicCamera's engine (com.zero.magicshow, obfuscated names as the app calls them):
// a() makes it, a(view) binds the preview, c(file, callback) takes a picture into file, d() switches
// between the cameras, e() turns the flash off and f() on.
package e.f.a.e;

import com.zero.magicshow.core.widget.MagicCameraView;
import e.f.a.d.d.g_2;
import java.io.File;

public class b_2 {
    private MagicCameraView view;

    public static b_2 a() {
        return new b_2();
    }

    public b_2 a(MagicCameraView view) {
        this.view = view;
        return this;
    }

    public void c(File file, g_2.a callback) {
        view.takePicture(file);
        callback.a(new e.f.a.d.b.a(file.getPath()));
    }

    public void d() {
        view.setFrontCamera(!view.isFrontCamera());
    }

    public void e() {
        view.setFlashOn(false);
    }

    public void f() {
        view.setFlashOn(true);
    }
}
