package com.quaterel.ssp;

/**
 * Scan-gun key input helper of the main screen. MainActivity only declares a field of this type
 * and never creates or calls it, so the class has no members.
 */
public class ScanGunKeyEventHelper {
}
