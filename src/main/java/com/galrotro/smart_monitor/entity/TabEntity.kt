/*
 * Feeds FlycoTabLayout's tab interface from three plain fields: a title and two icon resource ids,
 * one for the selected state and one for the unselected state. Any constructor argument left out
 * defaults to an empty title or an id of 0.
 */
package com.galrotro.smart_monitor.entity

import com.flyco.tablayout.listener.CustomTabEntity

class TabEntity : CustomTabEntity {
    var title: String? = ""
    var selectedIcon: Int = 0
    var unSelectedIcon: Int = 0

    constructor(title: String? = "", selectedIcon: Int = 0, unSelectedIcon: Int = 0) {
        this.title = title
        this.selectedIcon = selectedIcon
        this.unSelectedIcon = unSelectedIcon
    }

    override fun getTabTitle(): String? {
        return title
    }

    override fun getTabSelectedIcon(): Int {
        return selectedIcon
    }

    override fun getTabUnselectedIcon(): Int {
        return unSelectedIcon
    }
}
