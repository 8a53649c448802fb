/*
 * Plain title and int rawId pair; unlike the other entities, it does not extend LitePalSupport.
 */
package com.landelia.camera.entity

class VideoEntity(var title: String = "", var rawId: Int = 0) {


}
