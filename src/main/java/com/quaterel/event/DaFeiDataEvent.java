/*
 * Field-less marker type; any instance is interchangeable with any other one.
 */
package com.quaterel.event;

public class DaFeiDataEvent {
}
