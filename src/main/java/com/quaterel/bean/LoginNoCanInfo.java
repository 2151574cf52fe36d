/*
 * Serializable class holding one private int field and declaring no methods.
 */
package com.quaterel.bean;

import java.io.Serializable;

public class LoginNoCanInfo implements Serializable {
    /**
     *  id
     */
    private int ID;
}
