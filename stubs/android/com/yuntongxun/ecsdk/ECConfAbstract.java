package com.yuntongxun.ecsdk;

/**
 * Stand-in for the Yuntongxun ECSDK (not served by any registry): a conference's minutes.
 */
public class ECConfAbstract {
}
