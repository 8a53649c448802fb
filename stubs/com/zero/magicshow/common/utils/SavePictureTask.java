// Stand-in for MagicCamera's picture saving (com.zero.magicshow): its listener gets the taken picture.
package com.zero.magicshow.common.utils;

import com.zero.magicshow.common.entity.MagicShowResultEntity;

public class SavePictureTask {
    public interface OnPictureSaveListener {
        void onSaved(MagicShowResultEntity resultEntity);
    }
}
