/*
 * LitePalSupport record of six string fields, including sysId and type, all empty by default.
 */
package com.landelia.camera.entity

import org.litepal.crud.LitePalSupport

class FeicuiEntity(
    var content: String = "",
    var title: String = "",
    var desStr: String = "",
    var image: String = "",
    var sysId: String = "",
    var type: String = "",
) : LitePalSupport() {

}
