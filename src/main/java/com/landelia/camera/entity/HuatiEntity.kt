/*
 * LitePalSupport record with FeicuiEntity's string fields except type, all empty by default.
 */
package com.landelia.camera.entity

import org.litepal.crud.LitePalSupport

class HuatiEntity(
    var content: String = "",
    var title: String = "",
    var desStr: String = "",
    var image: String = "",
    var sysId: String = "",
) : LitePalSupport() {

}
