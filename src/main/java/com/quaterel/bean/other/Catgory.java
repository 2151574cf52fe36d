package com.quaterel.bean.other;

/**
 * One item of the "List" array of the old category reply (m_GetCatgory). No field of it is read.
 */
public class Catgory {
}
