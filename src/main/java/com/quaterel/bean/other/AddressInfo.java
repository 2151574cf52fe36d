package com.quaterel.bean.other;

/**
 * One item of the "List" array of the old address list reply. No field of it is read.
 */
public class AddressInfo {
}
