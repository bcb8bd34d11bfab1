/*
 * Serializable holder for a new post's text and its list of photo strings; content starts as an
 * empty string and the list starts empty, not null.
 */
package com.galrotro.smart_monitor.entity

import java.io.Serializable
import java.util.ArrayList

class ReleaseNewPostEntity : Serializable {
    var content: String? = ""
    var photoDatas =  ArrayList<String>()

    override fun toString(): String {
        return "ReleaseNewPostEntity(content=$content, photoDatas=$photoDatas)"
    }


}
