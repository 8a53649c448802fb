/*
 * LitePal model with path as its only column; LitePalSupport gives it save and query methods, and
 * Serializable lets it go into an Intent or Bundle.
 */
package com.landelia.camera.entity;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;

/**
 * A picture by its file's path: saved by the camera, listed in "my works", handed back by the
 * picker.
 */
public class PictureModel extends LitePalSupport implements Serializable {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
