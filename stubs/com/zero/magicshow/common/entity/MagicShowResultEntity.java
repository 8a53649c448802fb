// Stand-in for MagicCamera's taken picture (com.zero.magicshow): getFilePath() is its file's path.
package com.zero.magicshow.common.entity;

public class MagicShowResultEntity {
    private final String filePath;

    public MagicShowResultEntity(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }
}
