/*
 * Lists the modules whose logging OpenLogUtil toggles; each constant's ordinal is what gets sent.
 */
package com.baidu.mapcom;

public enum ModuleName {
	/**
	 * 瓦片图层
	 */
	TILE_OVERLAY_MODULE,
}
