/*
 * Stand-in for the maker's own ad library (com.advert), which is not served. It never has an ad:
 * each load reports an error to its listener on the main thread after the call returns.
 */
package com.advert.icongroup;

import java.util.ArrayList;
import java.util.List;

public class IconGroupManager {
    final List<IconViewGroup> groups = new ArrayList<>();

    public void addIconGroup(IconViewGroup group) {
        groups.add(group);
    }

    /** The stand-in never has ad info to bind to the groups. */
    public void loadAdInfo(List<Object> adInfoList) {
    }

    public void inflate() {
    }
}
