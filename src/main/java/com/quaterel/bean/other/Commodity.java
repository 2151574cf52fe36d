package com.quaterel.bean.other;

/**
 * An item sent to the old shop upload (m_AddGoods) as JSON. No field of it is set.
 */
public class Commodity {
}
