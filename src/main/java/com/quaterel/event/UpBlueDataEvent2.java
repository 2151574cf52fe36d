/*
 * Another empty type with no fields; distinguishable from UpBlueDataEvent only by class.
 */
package com.quaterel.event;

public class UpBlueDataEvent2 {
}
