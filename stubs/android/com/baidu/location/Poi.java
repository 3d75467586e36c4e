package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK (not served by any registry): a place near a location fix,
 * with its name and address.
 */
public class Poi {
    private final String name;
    private final String addr;

    public Poi(String id, String name, double rank, String tags, String addr) {
        this.name = name;
        this.addr = addr;
    }

    public String getName() {
        return name;
    }

    public String getAddr() {
        return addr;
    }
}
