// Stand-in for MagicCamera's engine (com.zero.magicshow): new Builder().build(view) binds the
// preview, savePicture(file, listener) takes a picture into file, switchCamera() switches between
// the cameras, turnOffFlash() and turnOnFlash() set the flash.
package com.zero.magicshow.core;

import com.zero.magicshow.common.entity.MagicShowResultEntity;
import com.zero.magicshow.common.utils.SavePictureTask;
import com.zero.magicshow.core.widget.MagicCameraView;
import java.io.File;

public class MagicEngine {
    private final MagicCameraView view;

    private MagicEngine(MagicCameraView view) {
        this.view = view;
    }

    public void savePicture(File file, SavePictureTask.OnPictureSaveListener listener) {
        view.takePicture(file);
        listener.onSaved(new MagicShowResultEntity(file.getPath()));
    }

    public void switchCamera() {
        view.setFrontCamera(!view.isFrontCamera());
    }

    public void turnOffFlash() {
        view.setFlashOn(false);
    }

    public void turnOnFlash() {
        view.setFlashOn(true);
    }

    public static class Builder {
        public MagicEngine build(MagicCameraView view) {
            return new MagicEngine(view);
        }
    }
}
