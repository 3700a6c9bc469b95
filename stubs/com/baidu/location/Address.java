package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's Address (not served by any registry): the address line
 * of a fix, null when none is known.
 */
public class Address {
    public final String address;

    Address(String address) {
        this.address = address;
    }
}
