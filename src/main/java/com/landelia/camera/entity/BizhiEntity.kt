/*
 * LitePalSupport record holding an image and a name, both empty by default.
 */
package com.landelia.camera.entity

import org.litepal.crud.LitePalSupport

class BizhiEntity(var image: String = "", var name: String = "") : LitePalSupport() {

}
