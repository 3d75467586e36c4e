/*
 * Declares one contract: an implementer exposes a string id that identifies it uniquely.
 */
package com.valdarel.partbuilding.im.msg.bean;

/**
 * 唯一标识接口
 *
 */
public interface ObjectStringIdentifier {
	String getId();
}
