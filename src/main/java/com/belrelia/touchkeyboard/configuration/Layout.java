package com.belrelia.touchkeyboard.configuration;

/**
 * One touch keyboard layout. XStream fills it by reflection; the id is its key in a layout map.
 */
public class Layout {

    private String id;

    public String getId() {
        return id;
    }
}
